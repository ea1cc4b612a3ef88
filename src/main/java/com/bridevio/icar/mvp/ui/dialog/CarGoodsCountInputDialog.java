/*
 * Adapts the shared count-input dialog to one shopping-cart line. show stores the cart model and
 * opens the dialog with its current quantity. The add, reduce and confirm hooks hand the typed
 * text to a GoodsBuyCountPresenter. The presenter's view callbacks then update the shown count, or
 * pass the confirmed count on and close the dialog.
 */
package com.bridevio.icar.mvp.ui.dialog;

import android.content.Context;

import com.bridevio.icar.mvp.presenter.contact.GoodsBuyCountContact;
import com.bridevio.icar.mvp.presenter.presenter.GoodsBuyCountPresenter;
import com.welbetix.public_library.mvp.data.bean.ShoppingCarModel;

public class CarGoodsCountInputDialog  extends CountInputBaseDialog implements GoodsBuyCountContact.view {

    /**
     * The presenter is given this dialog as its view.
     */
    private GoodsBuyCountPresenter mGoodsBuyCountPresenter = new GoodsBuyCountPresenter(this);

    public CarGoodsCountInputDialog(Context context) {
        super(context);
    }

    private ShoppingCarModel mShoppingCarModel;

    /**
     * Call this rather than the inherited show, so mShoppingCarModel is set before clickAdd,
     * determine or the success callback read it.
     */
    public void show(int position, ShoppingCarModel shoppingCarModel) {
        this.mShoppingCarModel = shoppingCarModel;
        super.show(position, shoppingCarModel.getGoods_num());
    }

    @Override
    protected void clickAdd() {
        // Reads the text currently in the field rather than the stored count, so hand-typed edits
        // are included before adding.
        count =  mGoodsBuyCountPresenter.getEditTextValue(mEtDialogCarGoodsCount.getText().toString());
        mGoodsBuyCountPresenter.addGoodsCount(mContext.getApplicationContext(), position, count, mShoppingCarModel);
    }

    @Override
    protected void clickReduce() {
        count =  mGoodsBuyCountPresenter.getEditTextValue(mEtDialogCarGoodsCount.getText().toString());
        mGoodsBuyCountPresenter.reduceGoodsCount(mContext.getApplicationContext(), position, count);
    }

    @Override
    protected void determine() {
        mGoodsBuyCountPresenter.getEditTextBuyConut(mEtDialogCarGoodsCount.getText().toString() ,mShoppingCarModel);
    }

    @Override
    public void reduceGoodsCount(int position, int count) {
        this.count = count;
        setCount(count);
    }

    @Override
    public void addGoodsCount(int position, int count) {
        this.count = count;
        setCount(count);
    }

    @Override
    public void getEditTextBuyConutSuccess(int count) {
        if (mCountInputDialogListener != null) {
            // Passes the confirmed count together with the model's goods_num as the model holds
            // it, then closes the dialog.
            mCountInputDialogListener.determine(position, count ,mShoppingCarModel.getGoods_num());
        }
        this.dismiss();
    }
}
