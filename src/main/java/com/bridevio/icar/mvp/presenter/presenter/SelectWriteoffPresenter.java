/*
 * Drives a two-level write-off picker: service plans, each with a header row followed by its
 * detail rows, shown in one flat adapter list. getServicePlanList fetches a page of plans, and
 * formatData turns them into the flat entity list. itemChildClick and itemChildClickForInputCount
 * map a clicked flat position back to a plan and one of its rows. Quantity and selection changes
 * are made on the row objects in place. recordSelectItem then rebuilds a separate selection list
 * of copied plans that hold only the chosen rows, capped at five plans, and reports it to the
 * view.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.SelectWriteoffFirstModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffModel;
import com.bridevio.icar.mvp.data.bean.SelectWriteoffSecondModel;
import com.bridevio.icar.mvp.presenter.contact.SelectWriteoffContact;
import com.bridevio.icar.mvp.ui.adapter.SelectWriteoffAdapter;
import com.welbetix.public_library.model.Api;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.common.Contants;
import com.welbetix.public_library.mvp.data.common.PublicParameterUtil;
import com.welbetix.public_library.mvp.utils.IntIdUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.mvplibrary.mvpbase.model.ResponseModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelectWriteoffPresenter extends BasePresenterImpl<SelectWriteoffContact.view> implements SelectWriteoffContact.presenter{

    /**
     * Click kinds passed as viewType to itemChildClick: toggle a row, step its quantity down or
     * up, or set a quantity typed in directly. Any other value leaves the row unchanged but still
     * refreshes the plan.
     */
    public static final int SELECT = 0x00;
    public static final int REDUCE = 0x01;
    public static final int ADD = 0x02;
    public static final int UPDATE_QUANTITY = 0x03;

    public SelectWriteoffPresenter(SelectWriteoffContact.view view) {
        super(view);
    }

    /**
     * The parsed SelectWriteoffModel goes to the view as received; flattening it is a separate
     * call to formatData.
     */
    @Override
    public void getServicePlanList(String sstore_id, String service_plan_order_id, String page) {
        Consumer<ResponseModel> consumer = new Consumer<ResponseModel>() {
            @Override
            public void accept(ResponseModel baseModel) throws Exception {
                if (isViewAttached()) {
                    view.dismissLoadingDialog();
                    checkResponseLoginState(baseModel);
                    if (isReturnOk(baseModel)) {
                        SelectWriteoffModel model = getModelData(baseModel, SelectWriteoffModel.class);
                        view.getServicePlanListSuccess(model);
                    } else {
                        showErrorMsg(baseModel);
                    }
                }
            }
        };

        HashMap headerMap = PublicParameterUtil.getHeaderMap(mContext);
        HashMap map = new HashMap<>();
        map.put("sstore_id", IntIdUtil.getSstore_id(sstore_id));
        map.put("service_plan_order_id", service_plan_order_id);
        map.put("page", page);
        map.put("pagesize", Contants.PAGE_SIZE + "");
        map.putAll(PublicParameterUtil.putPublicParameter(mContext));

        unifiedGetDataRequest(Api.getInstance().getServicePlanList(headerMap, formatBaseRequestParameter(map)), consumer);
    }

    /**
     * item 里面 View 的点击回调事件
     */
    @Override
    public void itemChildClick(SelectWriteoffAdapter adapter, int position, int viewType, int selectCount, List<SelectWriteoffFirstModel> selectList) {
        // 获取父item的位置
        int firstPosition = getFirstItemTruePosition(adapter, position);
        // The adapter list is flat, with a plan followed by its rows when it is expanded, so the
        // row index is the distance from the plan minus one. For a plan at position 3, a click at
        // position 5 gives row index 1, the first detail after the header row that formatData puts
        // at index 0.
        SelectWriteoffFirstModel firstModel = (SelectWriteoffFirstModel) adapter.getItem(firstPosition);
        // 通过一级item的位置，得到二级item的位置
        int secondPosition = position - firstPosition - 1;
        List<SelectWriteoffSecondModel> secondList = firstModel.getSubItems();
        SelectWriteoffSecondModel secondModel = null;
        switch (viewType) {
            case SELECT:
                // At most five plans may be in the selection list, but a row of a plan already in
                // it can always be toggled. When the cap blocks and the view is attached, the
                // method returns before touching the row.
                if (selectList.size() >= 5 && !selectList.contains(firstModel)) {
                    if (isViewAttached()) {
                        view.itemChildClickOutOfRange();
                        return;
                    }
                } else {
                    secondModel = clickSelect(secondList.get(secondPosition));
                }
                break;
            case REDUCE:
                secondModel = clickReduce(secondList.get(secondPosition));
                break;
            case ADD:
                secondModel = clickAdd(secondList.get(secondPosition));
                break;
            case UPDATE_QUANTITY:
                secondModel = secondList.get(secondPosition);
                // Rejects a positive count that would newly select a row of a plan missing from a
                // full selection list. The view is told only if it is attached, but the method
                // returns either way.
                if (selectCount >= 1 && !secondModel.isSelect()
                        && selectList.size() >= 5 && !selectList.contains(firstModel)) {
                    if (isViewAttached()) {
                        view.itemChildClickOutOfRange();
                    }
                    return;
                }
                // The count is stored first, and the selection flag then follows it, selected for
                // 1 or more. The selection list is rebuilt only when the flag actually flips. For
                // example, entering 0 on a selected row deselects it, and its plan is removed if
                // no other row remains chosen.
                secondModel.setNumber(selectCount);
                if (selectCount < 1) {
                    L.i("小于1");
                    if (secondModel.isSelect()) {
                        secondModel.setSelect(false);
                        recordSelectItem(selectList, firstPosition, firstModel);
                    }
                } else {
                    if (!secondModel.isSelect()) {
                        secondModel.setSelect(true);
                        recordSelectItem(selectList, firstPosition, firstModel);
                    }
                }
                break;
            default:
                secondModel = secondList.get(secondPosition);
                break;
        }
        // Within this method only UPDATE_QUANTITY rebuilds the selection list; the other kinds
        // change the row alone. The row is written back and the view refreshes the plan at its
        // flat position.
        secondList.set(secondPosition, secondModel);
        firstModel.setSubItems(secondList);
        if (isViewAttached()) {
            view.itemChildClickSuccess(firstPosition, firstModel);
        }
    }

    /**
     * Resolves the clicked row the same way as itemChildClick and hands the view the flat position
     * and that row, changing nothing.
     */
    @Override
    public void itemChildClickForInputCount(SelectWriteoffAdapter adapter, int position) {
        // 获取父item的位置
        int firstPosition = getFirstItemTruePosition(adapter, position);
        SelectWriteoffFirstModel firstModel = (SelectWriteoffFirstModel) adapter.getItem(firstPosition);
        // 通过一级item的位置，得到二级item的位置
        int secondPosition = position - firstPosition - 1;
        List<SelectWriteoffSecondModel> secondList = firstModel.getSubItems();
        L.i("itemChildClickForInputCount:position=" + position + " fitstPosition="
                + firstPosition + " secondPosition=" + secondPosition + " second=" +
                secondList.get(secondPosition) + " secondList=" + secondList);
        if (isViewAttached()) {
            view.itemChildClickForInputCountSuccess(position, secondList.get(secondPosition));
        }
    }

    @Override
    public void recordSelectItem(List<SelectWriteoffFirstModel> selectList, int firstPosition, SelectWriteoffFirstModel firstModel) {

        // The work runs inside subscribeActual, so nothing happens until unifiedGetDataRequest
        // subscribes. The emitted value is the same selectList object, mutated in place.
        Observable observable = new Observable<List<SelectWriteoffFirstModel>>() {

            @Override
            protected void subscribeActual(Observer<? super List<SelectWriteoffFirstModel>> observer) {
                List<SelectWriteoffSecondModel> secondList = firstModel.getSubItems();
                List<SelectWriteoffSecondModel> selectSecondList = new ArrayList<>();
                // 当子item不为空时
                if (Arith.hasList(secondList)) {
                    // Index 0 is the header row and is always kept. Other rows are kept and
                    // counted only when they are selected with a quantity above 0. For rows
                    // [header, A selected 2, B unselected 3, C selected 0], the kept list is
                    // [header, A] and selectCount is 1.
                    int selectCount = 0;
                    for (int i = 0; i < secondList.size(); i++) {
                        if (i == 0) {
                            selectSecondList.add(secondList.get(0));
                        } else {
                            int number = secondList.get(i).getNumber();
                            if (secondList.get(i).isSelect() && number > 0) {
                                selectCount += 1;
                                selectSecondList.add(secondList.get(i));
                            }
                        }
                    }

                    if (selectCount > 0) {
                        // 创建一个新的对象
                        SelectWriteoffFirstModel tempModel = MyJsonUtils.JsonO(MyJsonUtils.toJson(firstModel), SelectWriteoffFirstModel.class);
                        // The copy is collapsed and given only the filtered rows, while the
                        // adapter's plan keeps all of its rows.
                        tempModel.setExpanded(false);
                        tempModel.setSubItems(selectSecondList);
                        tempModel.setOldPosition(firstPosition);
                        tempModel.setSelectCount(selectCount);
                        // Entries are JSON copies rather than the adapter's objects, so contains
                        // and indexOf match through equals. An existing entry is replaced at its
                        // index; a new one is appended and the list is re-sorted by the plan's
                        // natural order.
                        if (selectList.contains(tempModel)) {
                            int position = selectList.indexOf(tempModel);
                            selectList.set(position, tempModel);
                        } else {
                            selectList.add(tempModel);
                            Collections.sort(selectList);
                        }
                    } else if (selectList.contains(firstModel)){
                        int position = selectList.indexOf(firstModel);
                        selectList.remove(position);
                    }

                }
                // Emitted even when the plan has no rows, in which case the list is unchanged.
                observer.onNext(selectList);
                observer.onComplete();
            }
        };

        Consumer<List<SelectWriteoffFirstModel>> successConsumer = new Consumer<List<SelectWriteoffFirstModel>>() {
            @Override
            public void accept(List<SelectWriteoffFirstModel> selectWriteoffFirstModels) throws Exception {
                if (isViewAttached()) {
                    view.recordSelectItemSuccess(selectWriteoffFirstModels);
                }
            }
        };

        Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only logged; the view is not notified.
                L.i(throwable.getMessage());
            }
        };

        Consumer<Disposable> disposableConsumer = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        };

        // Identity mapping, since the unifiedGetDataRequest overload used here takes a function;
        // the list passes through unchanged.
        Function<List<SelectWriteoffFirstModel>, List<SelectWriteoffFirstModel>> function = new Function<List<SelectWriteoffFirstModel>, List<SelectWriteoffFirstModel>>() {
            @Override
            public List<SelectWriteoffFirstModel> apply(List<SelectWriteoffFirstModel> selectWriteoffFirstModels) throws Exception {
                return selectWriteoffFirstModels;
            }
        };

        unifiedGetDataRequest(observable, function, disposableConsumer, successConsumer, errorConsumer);
    }

    @Override
    public void formatData(SelectWriteoffModel model) {
        // Each plan with detail rows gets a fresh row flagged with setHead(true) as sub item 0,
        // followed by its details in order. That is why recordSelectItem keeps index 0
        // unconditionally. Plans without details are still listed, with no sub items added.
        List<MultiItemEntity> list = new ArrayList<>();
        if (model!= null && Arith.hasList(model.getService_plan_list())) {
            List<SelectWriteoffFirstModel> firstList = model.getService_plan_list();
            for (int i = 0; i < firstList.size(); i++) {
                SelectWriteoffFirstModel firstModel = firstList.get(i);
                if (firstModel != null && Arith.hasList(firstModel.getService_plan_detailed())) {
                    SelectWriteoffSecondModel secondModel = new SelectWriteoffSecondModel();
                    secondModel.setHead(true);
                    firstModel.addSubItem(secondModel);
                    for (int j = 0; firstModel != null && j < firstModel.getService_plan_detailed().size(); j++) {
                        firstModel.addSubItem(firstModel.getService_plan_detailed().get(j));
                    }
                }
                list.add(firstModel);
            }
        }
        if (isViewAttached()) {
            view.formatDataSucces(list);
        }
    }

    /**
     * Deselecting keeps the stored quantity. Selecting needs a surplus above 0, parsed from the
     * surplus_quantity string, and raises the quantity to at least 1. With no surplus the row
     * stays unselected and the view is told.
     */
    private SelectWriteoffSecondModel clickSelect(SelectWriteoffSecondModel secondModel) {
        if (secondModel.isSelect()) {
            secondModel.setSelect(false);
        } else {
            int surplus = IsNumber.StringToNumber(secondModel.getSurplus_quantity());
            if (surplus > 0) {
                secondModel.setSelect(true);
                int number = secondModel.getNumber();
                if (number < 1) {
                    number = 1;
                }
                secondModel.setNumber(number);

            } else {
                if (isViewAttached()) {
                    view.itemChildClickInsufficient();
                }
            }
        }
        return secondModel;
    }

    /**
     * Steps down by one without going below 0, then sets the flag from the result. A row at 1
     * becomes 0 and unselected, and a row already at 0 stays 0 and unselected.
     */
    private SelectWriteoffSecondModel clickReduce(SelectWriteoffSecondModel secondModel) {
        int number = secondModel.getNumber();
        if (number > 0) {
            number -= 1;
            secondModel.setNumber(number);
        }
        if (number <= 0) {
            secondModel.setSelect(false);
        } else {
            secondModel.setSelect(true);
        }
        return secondModel;
    }

    /**
     * Steps up only while below the parsed surplus, so with a surplus of 3 a quantity of 3 stays
     * 3. The flag is set whenever the quantity is above 0 and is never cleared here.
     */
    private SelectWriteoffSecondModel clickAdd(SelectWriteoffSecondModel secondModel) {
        int number = secondModel.getNumber();
        int surplus = IsNumber.StringToNumber(secondModel.getSurplus_quantity());
        if (number < surplus) {
            number += 1;
            secondModel.setNumber(number);
        }

        if (number > 0) {
            secondModel.setSelect(true);
        }
        return secondModel;
    }


    /**
     * Maps any flat position to the flat position of its parent plan through the adapter.
     */
    private int getFirstItemTruePosition(SelectWriteoffAdapter adapter, int position) {
        MultiItemEntity entity = adapter.getItem(position);
        return adapter.getParentPosition(entity);
    }
}
