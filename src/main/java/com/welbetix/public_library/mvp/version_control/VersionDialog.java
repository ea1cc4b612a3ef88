/*
 * Shows a prompt dialog that either offers a new version or asks to install a downloaded one. It
 * reuses the layout of the download progress dialog but shows its tip card instead. Both public
 * entry points pass a type to versionTip, which picks the title, body and button texts from it.
 * The model's force-upgrade flag decides whether the user can back out. Button clicks go to the
 * callback stored in a static field, and each button then cancels the dialog.
 */
package com.welbetix.public_library.mvp.version_control;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welbetix.public_library.R;
import com.welbetix.public_library.mvp.data.bean.VersionModel;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.StringOperationUtil;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class VersionDialog {

    /**
     * @param versionModel 版本更新数据模型
     * @Description 更新APP，版本提示
     */
    public static void updataVersionTip(Context context, VersionModel versionModel, VersionCallback callback){
        versionTip(context,versionModel,0,callback);
    }

    /**
     * @param versionModel 版本更新数据模型
     * @Description 安装版本提示
     */
    public static void installVersionTip(Context context, VersionModel versionModel, VersionCallback callback){
        versionTip(context,versionModel,1,callback);
    }

    /**
     * Static and overwritten by every prompt. Buttons read this field at click time, so the
     * buttons of an older dialog that is still open call whichever callback was stored last.
     */
    public static VersionCallback mVersionCallback;

    /**
     * @param type title类型，1：安装，0：版本
     * @Description 版本提示
     */
    private static void versionTip(Context context, VersionModel versionModel, int type, VersionCallback callback) {
        mVersionCallback = callback;
        //创建Dialog对象
        final Dialog mDialog = new Dialog(context, R.style.translucent);
        //获取Dialog的视图填充到Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_version, null);
        //还原Dialog根布局的内边距
        mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //设置宽度
        mDialog.getWindow().getAttributes().width = DensityUtils.dp2px(context, 300);
        mDialog.setContentView(dialogView);
        mDialog.show();
        // Touching outside never closes the prompt; whether the back key does depends on the force
        // flag set below. Closing with the back key calls neither callback, since no cancel
        // listener is set.
        mDialog.setCanceledOnTouchOutside(false);
        //版本提示
        CardView cv_version_tip = dialogView.findViewById(R.id.cv_version_tip);
        //更新标题
        TextView tv_version_title = dialogView.findViewById(R.id.tv_version_title);
        //更新内容
        TextView tv_version_content = dialogView.findViewById(R.id.tv_version_content);
        //下次
        TextView tv_version_not = dialogView.findViewById(R.id.tv_version_not);
        //立即更新
        TextView tv_version_yes = dialogView.findViewById(R.id.tv_version_yes);
        //下载状态提示
        CardView cv_version_down_state = dialogView.findViewById(R.id.cv_version_down_state);
        //更新的版本名
        TextView tv_version_name = dialogView.findViewById(R.id.tv_version_name);
        //设置Dialog可见性
        cv_version_tip.setVisibility(View.VISIBLE);
        cv_version_down_state.setVisibility(View.GONE);
        // Only the exact string "1" counts as forced. Null or any other value leaves the dialog
        // cancelable with the skip button shown.
        if (TextUtils.equals(versionModel.getForce_upgrade(),"1")){
            //强制更新
            tv_version_not.setVisibility(View.GONE);
            mDialog.setCancelable(false);
        }else {
            //非强制更新
            tv_version_not.setVisibility(View.VISIBLE);
            mDialog.setCancelable(true);
        }
        // The texts start empty, so a type other than 0 or 1 shows a dialog with a blank title,
        // body and buttons.
        String title = "";
        String content = "";
        String no = "";
        String yes = "";
        if (type == 0) {//更新
            //标题，自动拼装版本信息
            title = StringOperationUtil.appendString(context.getString(R.string.version_title));
            // In update mode the body is the model's description, rendered as HTML below so its
            // tags can format the text. Install mode uses fixed resource strings.
            content = versionModel.getDescription();
            no = context.getString(R.string.version_no);
            yes = context.getString(R.string.version_yes);
        } else if (type == 1) {//安装
            title = context.getString(R.string.down_complete);
            content = context.getString(R.string.install_tip);
            no = context.getString(R.string.install_no);
            yes = context.getString(R.string.install_yes);
        }
        //更新内容 自动换行支持html
        tv_version_content.setText(Html.fromHtml(content));
        ViewSetTextUtils.setTextViewText(tv_version_title, title);
        ViewSetTextUtils.setTextViewText(tv_version_not,no);
        ViewSetTextUtils.setTextViewText(tv_version_yes,yes);
        //更新的版本名
        ViewSetTextUtils.setTextViewText(tv_version_name,"示例应用v",versionModel.getLatest_version());
        tv_version_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVersionCallback != null){
                    mVersionCallback.cancelCallback();
                }
                mDialog.cancel();
            }
        });
        tv_version_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVersionCallback != null){
                    mVersionCallback.sureCallback();
                }
                mDialog.cancel();
            }
        });
    }

    public interface VersionCallback{
        void cancelCallback();
        void sureCallback();
    }
}
