/*
 * Chooses and validates the payment method on a payment page, then decides what happens when the
 * user taps pay. formatPayModeData sets the first selection and selectPayMode moves it when the
 * user taps an entry. Both rely on isSupportDebitCard to grade a stored-value card entry, and both
 * change the select flags of the same list in place before passing it to the view's Complete
 * callbacks. checkCanPay acts on the chosen method: it starts WeChat payment, asks the user to
 * confirm a stored-value deduction, or, for an order already paid, routes to order details or the
 * completed page. afterPaymentCheckOrderState handles the result of the order check that follows
 * payment.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.PayMethodModel;
import com.bridevio.icar.mvp.data.bean.PaymentAllModel;
import com.bridevio.icar.mvp.presenter.contact.ChoicePaymentomdeLocaContact;
import com.bridevio.icar.mvp.utils.WechatOperationUtil;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.T;

import java.util.List;

public class ChoicePaymentomdeLocaPresenter extends BasePresenterImpl<ChoicePaymentomdeLocaContact.view> implements ChoicePaymentomdeLocaContact.presenter {
    public ChoicePaymentomdeLocaPresenter(ChoicePaymentomdeLocaContact.view view) {
        super(view);
    }

    /**
     * 处理不支持的借记卡、余额不足的借记卡
     */
    @Override
    public void formatPayModeData(List<PayMethodModel> models) {
        // Nothing is selected or reported while the view is detached. When Arith.hasList rejects
        // the list, the view still receives it, with a null selection.
        if (isViewAttached()) {
            PayMethodModel selectPayMethodModel = null;
            if (Arith.hasList(models)) {
                int pos = 0;
                boolean isSelectDebitcard = false;
                // One pass does two jobs: every DEBITCARD entry graded 1 is marked selected, with
                // the last such entry becoming selectPayMethodModel, and pos records the index of
                // the last WEIXIN_PAY entry.
                for (int i = 0; i < models.size(); i++) {
                    if (isSupportDebitCard(models.get(i)) == 1) {//借记卡支持、支付金额可以-借记卡默认选中
                        models.get(i).setSelect(true);
                        selectPayMethodModel = models.get(i);
                        isSelectDebitcard = true;
                    }
                    if (TextUtils.equals(models.get(i).getPay_type_code(), "WEIXIN_PAY")) {
                        pos = i;
                    }
                }

                // WeChat is the fallback. pos stays 0 when there is no WEIXIN_PAY entry, so the
                // first entry is chosen. Example: [DEBITCARD with is_debit 0, WEIXIN_PAY] grades
                // the card -2, sets pos to 1 and selects the WeChat entry.
                if (!isSelectDebitcard) {
                    models.get(pos).setSelect(true);
                    selectPayMethodModel = models.get(pos);
                }
            }

            view.formatPayModeDataComplete(models, selectPayMethodModel);
        }
    }

    /**
     * 检查是否选中被禁止的支付状态
     */
    @Override
    public void selectPayMode(Context context, List<PayMethodModel> models, PayMethodModel selectPayMethodModel, int pos) {
        if (isViewAttached()) {
            // A position past the end of the list is ignored.
            if (pos >= models.size()) return;
            // Tapping the method that is already selected (same pay_type_id) changes nothing and
            // sends no callback to the view.
            if (selectPayMethodModel != null && selectPayMethodModel.getPay_type_id() == models.get(pos).getPay_type_id())
                return;
            // A refused card leaves the previous selection untouched, because the method returns
            // after the toast and the loop below never runs.
            if (isSupportDebitCard(models.get(pos)) == -2) {
                T.showShort(context.getString(R.string.not_support_debit_card));
                return;
            }

            if (isSupportDebitCard(models.get(pos)) == -1) {
                T.showShort(context.getString(R.string.balance_insufficient));
                return;
            }


            // Selection is exclusive: only the tapped index ends true and every other entry is set
            // false.
            PayMethodModel selected = null;
            for (int i = 0; i < models.size(); i++) {
                if (pos == i) {
                    models.get(i).setSelect(true);
                    selected = models.get(i);
                } else
                    models.get(i).setSelect(false);
            }

            view.selectPayModeComplete(models, selected);
        }
    }

    @Override
    public void checkCanPay(Context context, boolean isPayed, PayMethodModel selectPayMethodModel, PaymentAllModel paymentModel, boolean isGetingPayMoney) {
        // All three inputs are required. When only the context is present the user sees a generic
        // order error; with no context there is nothing to show.
        if (context == null || paymentModel == null || selectPayMethodModel == null) {
            if (context != null)
                T.showShort(context.getString(R.string.order_error_please_try_again_later));
            return;
        }

        if (isViewAttached()) {
            // Unpaid orders start a payment, while paid orders skip payment and route to the next
            // page instead.
            if (!isPayed) {
                switch (selectPayMethodModel.getPay_type_code()) {
                    case "WEIXIN_PAY"://微信支付
                        // WeChat needs its client installed. While payment information is still
                        // being fetched (isGetingPayMoney), a tap only shows a wait message and
                        // initiateWechatPayment is not called.
                        if (WechatOperationUtil.isWeixinAvilible()) {
                            if (!isGetingPayMoney)
                                view.initiateWechatPayment();
                            else
                                T.showShort(context.getString(R.string.getting_payment_information_please_wait));
                        } else {
                            T.showShort(context.getString(R.string.please_install_wechat_client_first));
                            return;
                        }
                        break;
                    case "DEBITCARD"://储蓄卡支付
                        // The order price is formatted into the deduction prompt. The view is told
                        // to pay by stored-value card only when the sure button is pressed; cancel
                        // does nothing further here.
                        String tip = String.format(context.getResources().getString(R.string.deduction_from_stored_value_card_tip), paymentModel.getOrder_price());
                        new DialogBuilder(context)
                                .title(context.getString(R.string.reminder))
                                .message(tip)
                                .cancelText(context.getString(R.string.dialog_cancel))
                                .sureText(context.getString(R.string.dialog_sure))
                                .setSureOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        view.checkCanPayByStoredValueCard();
                                    }
                                })
                                .build().show();
                        break;
                    default:
                        T.showShort(context.getString(R.string.payment_method_not_supported));
                        break;
                }
            } else {
                // For a paid order, WeChat orders go to order details and stored-value orders go
                // to the completed page. Other types only get the toast.
                switch (selectPayMethodModel.getPay_type_code()) {
                    case "WEIXIN_PAY"://微信支付
                        T.showShort(context.getString(R.string.the_order_has_been_paid_you_can_view_the_order_directly));
                        view.checkCanGoOrderDetails();
                        break;
                    case "DEBITCARD"://储蓄卡支付
                        T.showShort(context.getString(R.string.the_order_has_been_paid));
                        view.checkCanGoPayCompleted();
                        break;
                    default:
                        T.showShort(context.getString(R.string.the_order_has_been_paid));
                        break;
                }


            }
        }
    }

    @Override
    public void afterPaymentCheckOrderState(Context context, boolean isCanGoPayCompletedPage) {
        if (context == null) {
            // 没有 context 时无法提示
            return;
        }

        if (isViewAttached()) {
            // A failed post-payment check only shows a toast, and a passed check moves to the
            // completed page.
            if (!isCanGoPayCompletedPage) {

                T.showShort(context.getString(R.string.order_payment_failed_please_try_again_later));
            } else {
                view.checkCanGoPayCompleted();
            }

        }
    }

    @Override
    public int isSupportDebitCard(PayMethodModel payModel) {
        // Grades a payment entry: 0 for any type other than DEBITCARD, -2 when is_debit is 0, -1
        // when the balance is not enough, and 1 otherwise. is_debit is checked first, so a card
        // failing both checks reports -2.
        if (TextUtils.equals(payModel.getPay_type_code(), "DEBITCARD")) {
            if (payModel.getIs_debit() == 0) return -2;
            if (payModel.getIs_balance_enough() == 0) return -1;
            return 1;
        }
        return 0;
    }
}
