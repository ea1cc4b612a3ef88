/*
 * Runs a dialog in which a distributor applies to join a store. show builds the dialog once, fills
 * the distributor name and mobile from the logged-in user, and clears the previous choice. Tapping
 * the inviter row opens a two-column drop-down of the list set through setmInviterModels, and
 * picking an entry records it and closes the drop-down. The apply button needs a chosen inviter
 * and passes its invite id and the remark to the registered listener, while a text watcher caps
 * the remark at a weighted length of 60.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.InviterModel;
import com.bridevio.icar.mvp.ui.adapter.InviterAdapter;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.ListPopupWindowBuilder;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

public class AddStoreDialog implements View.OnClickListener, TextWatcher {
    private Activity mActivity;
    private int themeResId;
    private View layout;
    private Dialog mDialog;

    private TextView tvDistributionName;
    private TextView tvDistributionPhoneNumber;
    private ImageView ivClose;
    private RelativeLayout rlSelectInviter;
    private TextView tvInviter;
    private ImageView ivPullDown;
    private EditText etRemark;
    private TextView tvApplyToLoin;
    private LinearLayout llSelectInviter;
    private CommonPopupWindow mPopupWindow;
    private InviterAdapter mInviterAdapter;
    private List<InviterModel> mInviterModels;
    private AddStoreDialogListListener mAddStoreDialogListListener;
    /**
     * Inviter picked in the drop-down. It is null until one is chosen and is reset to null by
     * every show, which is how the apply button knows nothing is selected.
     */
    private InviterModel mSelectInviterModel;

    public AddStoreDialog(Activity activity) {
        this(activity, R.style.CustomDialog, LayoutInflater.from(activity).inflate(R.layout.dialog_add_store, null));
    }

    /**
     * Only stores the arguments. No view is looked up and no dialog is built until the first show.
     */
    public AddStoreDialog(Activity activity, int themeResId, View layout) {
        this.mActivity = activity;
        this.themeResId = themeResId;
        this.layout = layout;
    }

    public void show() {
        // The dialog and its view lookups are created only on the first call. Later calls reuse
        // them and just refresh the texts and the selection state.
        if (mDialog == null) {
            mDialog = new DialogBuilder(mActivity, themeResId, layout)
                    .setAnimationsId(R.style.dialog_animation)
                    .setFullScreen(false)
                    .setDialogWidth(DensityUtils.dp2px(mActivity, 310))
                    .build();
            findInputDialogLayout(layout);
            mDialog.setOnDismissListener(onDismissListener);
        }
        ViewSetTextUtils.setTextViewText(tvDistributionName, getDistributorName());
        ViewSetTextUtils.setTextViewText(tvDistributionPhoneNumber, UserServiceUtil.getUser().getMobile());
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

        // Runs after showing, so a reopened dialog starts with the placeholder inviter text, an
        // empty remark and no selection.
        initData();
    }

    private void initData() {
        ViewSetTextUtils.setTextViewText(tvInviter, "请选择邀请人");
        ViewSetTextUtils.setEditText(etRemark, "");
        mSelectInviterModel = null;
    }

    /**
     * Only logs. Closing the dialog keeps the selection until the next show resets it.
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            L.i("弹窗关闭");
        }
    };

    /**
     * Rebuilds the popup on every open, so the adapter is handed the current selection and the
     * current inviter list.
     */
    private void showInviterWindow() {
        initInviterWindow();
        mPopupWindow.showAsDropDown(llSelectInviter, 0, 0, Gravity.BOTTOM);
        // The arrow flips up while the list is open, and dismissListener flips it back.
        ivPullDown.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_up_arrow));
    }

    private void initInviterWindow() {
        // The popup is 310 by 147 dp, the same width as the dialog, with a two-column grid. It
        // shows mInviterModels as set at the time of opening.
        mInviterAdapter = new InviterAdapter(mSelectInviterModel);
        (mPopupWindow = new ListPopupWindowBuilder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.popup_invitees, null))
                .setLiatData(mInviterModels)
                .setmBaseQuickAdapter(mInviterAdapter)
                .setWidthAndHeight(DensityUtils.dp2px(mActivity, 310), DensityUtils.dp2px(mActivity, 147))
                .setLayoutManager(new GridLayoutManager(mActivity, 2))
                .setBackground(R.color.transparent)
                .build())
                .setOnDismissListener(dismissListener);
        mInviterAdapter.setOnItemClickListener(onItemClickListener);

    }

    /**
     * Fires on any popup dismissal, including the one after an item pick, so the arrow returns to
     * pointing down.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            ivPullDown.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.icon_down_arrow));
        }
    };

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position is used as an index into mInviterModels, the same list handed to the popup
            // builder.
            mSelectInviterModel = mInviterModels.get(position);
            ViewSetTextUtils.setTextViewText(tvInviter ,mSelectInviterModel.getName());
            mPopupWindow.dismiss();
        }
    };


    public List<InviterModel> getmInviterModels() {
        return mInviterModels;
    }

    /**
     * Keeps the list by reference. The next open of the drop-down shows whatever the list holds at
     * that moment.
     */
    public void setmInviterModels(List<InviterModel> mInviterModels) {
        this.mInviterModels = mInviterModels;
    }

    public AddStoreDialogListListener getAddStoreDialogListListener() {
        return mAddStoreDialogListListener;
    }

    public void setAddStoreDialogListListener(AddStoreDialogListListener addStoreDialogListListener) {
        this.mAddStoreDialogListListener = addStoreDialogListListener;
    }

    /**
     * Receives the chosen inviter's invite_id and the remark text exactly as typed, untrimmed.
     */
    public interface AddStoreDialogListListener {
        void applyJoinStore(int invite_id, String remark);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_select_inviter:
                showInviterWindow();
                break;
            case R.id.tv_apply_to_join:
                // Without a selection, a toast asks for an inviter and nothing is sent. After a
                // successful apply the dialog stays open, and the caller closes it with dismiss.
                if (mSelectInviterModel == null) {
                    T.showShort("请选择邀请人");
                    return;
                }
                if (mAddStoreDialogListListener != null) {
                    mAddStoreDialogListListener.applyJoinStore(mSelectInviterModel.getInvite_id(),etRemark.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing if show has never built the dialog.
     */
    public void dismiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * 需要限制的长度( 60 , 一个汉字占两个字符)
     */

    private int setLength = 60;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Measures the trimmed text. Each char from 0x20 to 0x7a (space, digits, ASCII letters and
        // most punctuation) adds 1, and any other char adds 2. The text is cut at the first char
        // that pushes the total past setLength. For example, "abc" followed by 29 Chinese
        // characters reaches 61 units at index 31, so the first 31 chars (59 units) are kept.
        Editable editable = etRemark.getText();
        // 原字符串
        String str = editable.toString().trim();
        // 光标的位置
        int selEndIndex = Selection.getSelectionEnd(editable);
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i); // 根据字符做长度的加减
            if (c >= 0x20 && c <= 0x7a) {
                // 英文字符长度为1
                len += 1;
            } else {
                // 其他字符包括中文长度为2
                len += 2;
            }
            // 超过限制长度时截取字符串
            if (len > setLength) {
                // 截取字符串
                String newStr = str.substring(0, i);
                // 把原的字符干掉
                etRemark.setText(newStr);
                //以下两个步骤是为了把光标定位到正确的位置上
                // 重新获取
                editable = etRemark.getText();
                // 新字符串的长度
                int newLen = editable.length();
                /// 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    // The old cursor position is kept unless it lies past the end of the shortened
                    // text, in which case the cursor moves to the end.
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
                // The toast shows setLength and setLength / 2, that is 60 characters or 30 Chinese
                // characters.
                T.showShort("最大长度为" + setLength + "个字符或" + setLength / 2 + "个汉字！");
                // Counting stops here. The setText above has already re-entered this watcher with
                // the shortened text, which fits within setLength and so is left unchanged.
                break;

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Runs only once, from the first show. Calling it again would register this text watcher a
     * second time, so it would run twice for every edit.
     */
    private void findInputDialogLayout(View layout) {
        tvDistributionName = layout.findViewById(R.id.tv_distribution_name);
        tvDistributionPhoneNumber = layout.findViewById(R.id.tv_distribution_phone_number);
        ivClose = layout.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        rlSelectInviter = layout.findViewById(R.id.rl_select_inviter);
        rlSelectInviter.setOnClickListener(this);
        tvInviter = layout.findViewById(R.id.tv_inviter);
        ivPullDown = layout.findViewById(R.id.ivPullDown);
        etRemark = layout.findViewById(R.id.et_remark);
        etRemark.addTextChangedListener(this);
        tvApplyToLoin = layout.findViewById(R.id.tv_apply_to_join);
        tvApplyToLoin.setOnClickListener(this);
        llSelectInviter = layout.findViewById(R.id.ll_select_inviter);
    }

    /**
     * Returns empty when the user is not a distributor, so the name field shows blank instead of
     * reading distribution info.
     */
    private String getDistributorName() {
        if (UserServiceUtil.isDistribution()) {
            return UserServiceUtil.getUser().getDistribution_info().getDistributor_name();
        }
        return "";
    }
}
