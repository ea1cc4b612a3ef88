/*
 * Shows a logistics timeline where each row has a time, a status icon and content text in which
 * phone-like numbers become tappable. Tapping a number opens a bottom popup with three entries:
 * the number itself, a call option and a copy option. Calling shows a rationale dialog when
 * CALL_PHONE is not yet granted, then asks through the caller-supplied RxPermissions, then starts
 * an ACTION_CALL intent. The Activity is kept because the popup is anchored on its window's decor
 * view.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.LogisticsDetailsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.adapter.ListPopupWindowRecyclerAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.ListPopupWindowBuilder;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 物流动态
 */
public class LogisticsDetailsAdapter extends BaseQuickAdapter<LogisticsDetailsModel, LogisticsDetailsAdapter.ViewHolder> {
    /**
     * Used as the popup's builder context and for its anchor view.
     */
    private Activity mActivity;
    private RxPermissions rxPermissions;

    public LogisticsDetailsAdapter(Activity activity, RxPermissions rxPermissions) {
        super(R.layout.item_recycler_logistics_details, null);
        this.mActivity = activity;
        this.rxPermissions = rxPermissions;
    }

    @Override
    protected void convert(ViewHolder holder, LogisticsDetailsModel item) {
        //特殊处理 当前物流
        if (holder.getLayoutPosition() == 1) {
            // The row at layout position 1 is drawn as the current step, with no top connector
            // line and the current-step icon. Every other row gets a visible line and the normal
            // icon. Both branches set these so recycled rows don't keep the wrong look.
            holder.mVLogisticsTopLine.setVisibility(View.INVISIBLE);
            holder.mImgLogisticsThis.setImageResource(R.mipmap.icon_logistics_process_current);
        } else {
            holder.mVLogisticsTopLine.setVisibility(View.VISIBLE);
            holder.mImgLogisticsThis.setImageResource(R.mipmap.icon_logistics_process);
        }
        ViewSetTextUtils.setTextViewText(holder.mTvLogisticsTime, item.getTime());

        // getContext here returns the step's text, not an Android Context.
        initText(holder, item.getContext());
    }


    /**
     * Each match of the phone pattern is wrapped in a ClickableSpan that captures that match's own
     * text, so every number dials itself. LinkMovementMethod is required for the spans to receive
     * taps. For the text "联系13812345678", the span covers exactly the 11 digits.
     */
    private void initText(ViewHolder holder, String content) {
        SpannableString spanString = new SpannableString(content);
        Pattern patternPhone = buildPhonePattern();
        Matcher matcherPhone = patternPhone.matcher(content);
        while (matcherPhone.find()) {
            String phone = matcherPhone.group();
            int start = matcherPhone.start();
            int end = matcherPhone.end();
            // Uses the default ClickableSpan drawing, so matched numbers keep the platform link
            // style.
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    //点击事件
                    getClick(phone);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.mTvLogisticsContent.setText(spanString);
        holder.mTvLogisticsContent.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 获取匹配电话
     */
    private Pattern buildPhonePattern() {
        // Three alternatives, each fenced by digit lookarounds so no match starts or ends inside a
        // longer digit run. A mobile number is 1, then 3–9, then nine digits, as in 13812345678. A
        // landline is 0 plus two or three digits, an optional hyphen, then seven or eight digits
        // not starting with 0, as in 010-12345678. A hotline is any run of five or more digits.
        // Alternatives are tried in order at each position.
        return Pattern.compile(
                "(?<!\\d)1[3-9]\\d{9}(?!\\d)" +  //国内手机
                        "|(?<!\\d)(0\\d{2,3}-?[1-9]\\d{6,7})(?!\\d)" + //座机
                        "|(?<!\\d)\\d{5,}(?!\\d)"); //服务热线

    }

    /**
     * Forwards taps to the given listener and draws the text in colorPrimary without an underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * 重写父类updateDrawState
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Runs after the default styling so these two settings override it.
            ds.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
    }

    /**
     * The popup list order is fixed: index 0 is the number, 1 is call and 2 is copy. Both actions
     * read the number back from item 0, so the order must not change. Tapping index 0 does
     * nothing.
     */
    private void getClick(String phone) {
        List<String> list = new ArrayList<>();
        list.add(phone);
        list.add("拨打电话");
        list.add("复制文本");
        ListPopupWindowRecyclerAdapter mListPopupWindowRecyclerAdapter = new ListPopupWindowRecyclerAdapter(0);
        CommonPopupWindow mPopupWindow = new ListPopupWindowBuilder(mActivity).setLiatData(list)
                .setmBaseQuickAdapter(mListPopupWindowRecyclerAdapter)
                .build();
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        mListPopupWindowRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 1) {
                    mPopupWindow.dismiss();
                    callPhone(mListPopupWindowRecyclerAdapter.getItem(0));

                } else if (position == 2) {
                    mPopupWindow.dismiss();
                    // Copies the number under the label "电话号码", then shows a short success toast.
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("电话号码", mListPopupWindowRecyclerAdapter.getItem(0)));
                    T.showShort("复制成功！");
                }
            }
        });
    }

    /**
     * 拨打电话逻辑
     */
    private void callPhone(final String phone) {
        // When CALL_PHONE is missing, a dialog explains why first. "取消" only closes it, while
        // "去授权" goes on to the system request. When the permission is already held, the request
        // step runs directly.
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(mContext)
                    .setTitle("温馨提示")
                    .setMessage("授权青禾拨打电话权限,方便您在APP上直接联系商家门店客服")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    requestCallPhone(phone);
                }
            }).create().show();
        } else {
            requestCallPhone(phone);
        }
    }

    /**
     * 申请拨号权限后拨打电话
     */
    private void requestCallPhone(final String phone) {
        // The result arrives in the subscriber. Granted with an empty number shows phone_error
        // instead of dialing, and refusal shows get_power_refuse.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) { // 在android 6.0之前会默认返回true
                // 已经获取权限
                if (TextUtils.isEmpty(phone)) {
                    T.showShort(mContext.getString(R.string.phone_error));
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // The flag lets startActivity run even when mContext is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                // 未获取权限
                T.showShort(mContext.getString(R.string.get_power_refuse));
            }
        });
    }

    /**
     * Caches the connector lines, status icon, content text and time views for one timeline row.
     */
    public static class ViewHolder extends BaseViewHolder {
        private View mVLogisticsTopLine;
        private ImageView mImgLogisticsThis;
        private View mVLogisticsLine;
        private TextView mTvLogisticsContent, mTvLogisticsTime;

        public ViewHolder(View view) {
            super(view);
            mVLogisticsTopLine = view.findViewById(R.id.v_logistics_top_line);
            mImgLogisticsThis = view.findViewById(R.id.img_logistics_this);
            mVLogisticsLine = view.findViewById(R.id.v_logistics_line);
            mTvLogisticsContent = view.findViewById(R.id.tv_logistics_content);
            mTvLogisticsTime = view.findViewById(R.id.tv_logistics_time);
        }
    }
}
