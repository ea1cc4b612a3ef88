/*
 * Shows a full-screen share sheet and sends the chosen share to WeChat through its open SDK. The
 * caller sets a ShareModel, an optional Moments callback and the save-QR flag, then calls build().
 * build() sets up the header and wires each button. The friend button shares a mini program or a
 * webpage, depending on the constructor flag. The Moments button shares a webpage unless the
 * callback replaces it. performShare and performShareMiniProgramObject both read the model when
 * clicked. Both pick a thumbnail in the same priority order and shorten titles and descriptions
 * before sending. The static zoomImg overloads scale a bitmap from a file path, an asset or memory
 * to an exact size.
 */
package com.welbetix.public_library.mvp.ui.popup_window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbetix.public_library.R;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.utils.QRUtil;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.CommonUtil;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.FileManipulationUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SharePopupWindowBuilder {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_MINI_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID";
    private static final String TAG = "MicroMsg.SDK.WXMediaMessage";

    /**
     * Read lazily by the click handlers and both share methods, so it may be set or replaced after
     * build(); when it is still null, the share methods show a toast and return without sending.
     */
    private ShareModel mShareModel;
    /**
     * When set, this takes over the Moments button entirely and the built-in timeline share is
     * skipped.
     */
    private View.OnClickListener mWechatCircleOnClickListener;
    //是否显示保存二维码的按钮
    private boolean isShowSaveQrButton = false;

    //是否分享微信小程序
    private boolean isShareWXMiniProgramObject = false;
    private View layout;
    private Activity mActivity;

    /**
     * The flag is fixed here and only affects the WeChat friend button; Moments always goes
     * through performShare.
     */
    public SharePopupWindowBuilder(Activity mActivity, View layout, boolean isShareWXMiniProgramObject) {
        this.isShareWXMiniProgramObject = isShareWXMiniProgramObject;
        this.mActivity = mActivity;
        this.layout = layout;
    }

    /**
     * The layout is inflated once per builder, and build() passes that same view to the popup, so
     * a second build() would reuse a view that is already attached.
     */
    public SharePopupWindowBuilder(Activity mActivity, boolean isShareWXMiniProgramObject) {
        this(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.popup_window_share, null), isShareWXMiniProgramObject);
    }

    public SharePopupWindowBuilder setWechatCircleOnClickListener(View.OnClickListener wechatCircleOnClickListener) {
        this.mWechatCircleOnClickListener = wechatCircleOnClickListener;
        return this;
    }

    public SharePopupWindowBuilder setShareModel(ShareModel shareModel) {
        mShareModel = shareModel;

        return this;
    }

    /**
     * 设置是否显示保存二维码的按钮
     */
    public SharePopupWindowBuilder setShowSaveQrButton(boolean showSaveQrButton) {
        isShowSaveQrButton = showSaveQrButton;
        return this;
    }

    /**
     * Header text and the save-QR button are set from the model and flag as they stand at this
     * call. The click handlers read the model and listener later, on each click.
     */
    public CommonPopupWindow build() {
        // Measures the layout before the popup is created; the popup then opens full screen,
        // MATCH_PARENT in both directions, no matter what was measured.
        CommonUtil.measureWidthAndHeight(layout);
        final CommonPopupWindow mCommonPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnclickListener((CommonPopupWindow.ViewInterface) null)
                .create();

        RelativeLayout rlShare = layout.findViewById(R.id.rl_share);
        TextView tv_share_estimated_commission = layout.findViewById(R.id.tv_share_estimated_commission);
        LinearLayout llShareWechat = layout.findViewById(R.id.ll_share_wechat);
        LinearLayout llShareWechatCircle = layout.findViewById(R.id.ll_share_wechat_circle);
        LinearLayout llShareQq = layout.findViewById(R.id.ll_share_qq);
        LinearLayout llShareQzone = layout.findViewById(R.id.ll_share_qzone);
        LinearLayout llSaveQrImg = layout.findViewById(R.id.ll_save_qr_img);
        TextView tvShareCancel = layout.findViewById(R.id.tv_share_cancel);
        LinearLayout ll_share_distribution = layout.findViewById(R.id.ll_share_distribution);
        TextView tv_share_title = layout.findViewById(R.id.tv_share_title);
        LinearLayout ll_share_title = layout.findViewById(R.id.ll_share_title);

        // Distribution mode shows the distribution block and hides the plain title. Without a
        // model, or with the flag off, the title row is shown.
        if (null != mShareModel && mShareModel.isDistributionTipText()) {
            ll_share_distribution.setVisibility(View.VISIBLE);
            ll_share_title.setVisibility(View.GONE);


            if (!TextUtils.isEmpty(mShareModel.getCommission())) {
                //预估佣金
                tv_share_estimated_commission.setVisibility(View.VISIBLE);
                // The text is built from three pieces: the commission label, the currency symbol
                // padded with a space on each side, and the commission value.
                ViewSetTextUtils.setTextViewText(tv_share_estimated_commission, mActivity.getString(R.string.estimated_commission), " " + mActivity.getString(R.string.rmb_symbol) + " ", mShareModel.getCommission());
            } else {
                tv_share_estimated_commission.setVisibility(View.GONE);
            }
        } else {
            ll_share_distribution.setVisibility(View.GONE);
            ll_share_title.setVisibility(View.VISIBLE);
            // Falls back to the share_to string when there is no model or its popup title is
            // empty. For example, a model with title "" shows share_to.
            ViewSetTextUtils.setTextViewText(tv_share_title, null == mShareModel || TextUtils.isEmpty(mShareModel.getPopupWindowTitle()) ? mActivity.getString(R.string.share_to) : mShareModel.getPopupWindowTitle());
        }

        //点击遮罩dismiss
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root layout fills the screen, so a tap on any area not taken by a child view
                // dismisses the popup.
                mCommonPopupWindow.dismiss();
            }
        });
        //微信
        llShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享小程序
                if (isShareWXMiniProgramObject) {
                    // Neither share path dismisses the popup, so it stays open after the request
                    // goes to WeChat.
                    performShareMiniProgramObject();
                } else {
                    performShare(SendMessageToWX.Req.WXSceneSession);
                }
            }
        });
        //朋友圈
        llShareWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mWechatCircleOnClickListener) {
                    mWechatCircleOnClickListener.onClick(v);
                } else {
                    performShare(SendMessageToWX.Req.WXSceneTimeline);
                }
            }
        });
        //QQ
        llShareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //QQ空间
        llShareQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //保存二维码
        if (isShowSaveQrButton) {
            // The listener is attached only when the flag was true at build time; calling
            // setShowSaveQrButton after build() does not change this popup.
            llSaveQrImg.setVisibility(View.VISIBLE);
            llSaveQrImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a model or a share URL there is nothing to encode, so only the
                    // invalid-content toast is shown.
                    if (null != mShareModel && !TextUtils.isEmpty(mShareModel.getShareUrl())) {
                        // Encodes the share URL into an 800 by 800 QR bitmap, which is then
                        // written to the gallery.
                        Bitmap qrBitmap = QRUtil.createQRCodeBitmap(mShareModel.getShareUrl(), 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);

                        String fileName = FileManipulationUtils.saveBtitmapToGallery(mActivity.getApplicationContext(), qrBitmap);
                        // An empty returned file name counts as a failed save.
                        if (!TextUtils.isEmpty(fileName)) {
                            T.showShort(mActivity.getString(R.string.save_success));
                        } else {
                            T.showShort(mActivity.getString(R.string.save_fail));
                        }
                    } else {
                        T.showShort(mActivity.getString(R.string.share_content_invalid));
                    }
                }
            });
        } else {
            llSaveQrImg.setVisibility(View.GONE);
        }

        //取消分享
        tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonPopupWindow.dismiss();
            }
        });

        return mCommonPopupWindow;
    }

    /**
     * Despite its name, the parameter is the target scene. WXSceneSession gets a title and a
     * description; any other value gets the Moments text as its only title.
     */
    protected void performShare(int wxSceneTimeline) {
        if (null == mShareModel) {
            T.showShort("请先设置分享内容");
            return;
        }

        //创建微信API实例
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, WX_APP_ID);

        //初始化webpage 对象
        WXWebpageObject webpage = new WXWebpageObject();
        // The same share URL is used in both scenes; only the text fields differ.
        webpage.webpageUrl = mShareModel.getShareUrl();

        //构建WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (wxSceneTimeline == SendMessageToWX.Req.WXSceneSession) {//分享给好友

            String shareTitle = mShareModel.getShareTitle();
            if (!TextUtils.isEmpty(shareTitle)) {
                // Keeps the first 60 characters, so a 75-character title is sent as characters 0
                // to 59. Null or empty titles pass through unchanged.
                if (shareTitle.length() > 60) {
                    shareTitle = shareTitle.substring(0, 60);
                }
            }

            String shareWechatMoments = mShareModel.getDescription();
            if (!TextUtils.isEmpty(shareWechatMoments)) {
                // Descriptions are cut to 120 characters the same way.
                if (shareWechatMoments.length() > 120) {
                    shareWechatMoments = shareWechatMoments.substring(0, 120);
                }
            }

            msg.title = shareTitle;
            msg.description = shareWechatMoments;
        } else {//朋友圈
            // Moments shares use a separate field from the model as the title and set no
            // description.
            String shareWechatMoments = mShareModel.getShareWechatMoments();
            if (!TextUtils.isEmpty(shareWechatMoments)) {
                if (shareWechatMoments.length() > 120) {
                    shareWechatMoments = shareWechatMoments.substring(0, 120);
                }
            }
            msg.title = shareWechatMoments;
        }
        Bitmap thumbBmp;
        // Thumbnail priority: ready-made bytes are sent as they are. Otherwise a file path wins
        // over a supplied Bitmap, and the app's square logo is the final fallback. Only the path
        // case is rescaled, to 300 by 300.
        if (null != mShareModel.getThumbBmpByte()) {
            msg.thumbData = mShareModel.getThumbBmpByte();
        } else {
            if (!TextUtils.isEmpty(mShareModel.getImgFilePath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(mShareModel.getImgFilePath());
                thumbBmp = createBitmapThumbnail(bitmap, true);
            } else if (null != mShareModel.getThumbBmp()) {
                thumbBmp = mShareModel.getThumbBmp();
            } else {
                thumbBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_logo_square);
            }
            // Any exception while compressing is logged and swallowed, leaving thumbData unset;
            // the request is still sent.
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //压缩缩略图
                thumbBmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                msg.thumbData = baos.toByteArray();
                baos.close();
            } catch (Exception e) {
                Log.e(TAG, "setThumbImage exception:" + e.getMessage());
            }
        }
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every webpage share uses the same transaction string.
        req.transaction = "apk_share";//唯一标识一个请求
        req.message = msg;
        req.scene = wxSceneTimeline;//分享场景
        req.userOpenId = WX_APP_ID;
        //向微信发送请求
        api.sendReq(req);
    }

    protected void performShareMiniProgramObject() {
        if (null == mShareModel) {
            T.showShort("请先设置分享内容");
            return;
        }
        //创建微信API实例
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, WX_APP_ID);

        // A mini program share always targets the release build and is sent only to a chat
        // (WXSceneSession). The webpage URL goes along with it as well.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = mShareModel.getShareUrl(); // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = WX_MINI_PROGRAM_ID;     // 小程序原始id
        miniProgramObj.path = mShareModel.getPath();            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //设置小程序的标题
        String title = mShareModel.getShareTitle();
        // Title and description are cut to 60 and 120 characters, as in a friend share.
        if (!TextUtils.isEmpty(title)) {
            if (title.length() > 60) {
                title = title.substring(0, 60);
            }
        }
        //设置小程序的描述
        String description = mShareModel.getDescription();
        if (!TextUtils.isEmpty(description)) {
            if (description.length() > 120) {
                description = description.substring(0, 120);
            }
        }
        msg.title = title;
        msg.description = description;

        Bitmap thumbBmp;
        // Uses the same thumbnail priority as performShare, but compresses to PNG at setting 85
        // instead of JPEG at 50.
        if (null != mShareModel.getThumbBmpByte()) {
            msg.thumbData = mShareModel.getThumbBmpByte();
        } else {
            if (!TextUtils.isEmpty(mShareModel.getImgFilePath())) {
                Bitmap bitmap = BitmapFactory.decodeFile(mShareModel.getImgFilePath());
                thumbBmp = createBitmapThumbnail(bitmap, true);
            } else if (null != mShareModel.getThumbBmp()) {
                thumbBmp = mShareModel.getThumbBmp();
            } else {
                thumbBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon_logo_square);
            }
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                //压缩缩略图
                thumbBmp.compress(Bitmap.CompressFormat.PNG, 85, baos);
                msg.thumbData = baos.toByteArray();
                baos.close();
            } catch (Exception e) {
                Log.e(TAG, "setThumbImage exception:" + e.getMessage());
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram_share";
        req.message = msg;
        // The scene is fixed to a chat, whatever the caller intended.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //向微信发送请求
        api.sendReq(req);
    }

    /**
     * 生成缩略图
     */
    private Bitmap createBitmapThumbnail(Bitmap bitmap, boolean ifrecycle) {
        // A null input is logged and returned as null rather than scaled.
        if (null == bitmap) {
            L.i("图片为空");
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Width and height are scaled on their own, so the result is always 300 by 300 and the
        // aspect ratio is not kept. A 600 by 400 source gets scales 0.5 and 0.75.
        float newWidth = 300;
        float newHeight = 300;
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        // With the flag set, the source is recycled, and the caller must not touch the original
        // bitmap afterwards; both callers pass true.
        if (ifrecycle) {
            bitmap.recycle();
        }
        return bitmap2;
    }

    /**
     * 将图片缩放到指定大小
     *
     * @param imgPath 图片的绝对路径eg./mnt/sdcard/68/Cache/avatar.jpg
     * @param dstWidth 目标宽度
     * @param dstHeight 目标高度
     */
    public static Bitmap zoomImg(String imgPath, int dstWidth, int dstHeight) {
        // Returns null when the file cannot be decoded instead of throwing.
        Bitmap src = BitmapFactory.decodeFile(imgPath);// 获取原图
        if (src != null) {
            return zoomImg(src, dstWidth, dstHeight);
        }
        return null;
    }

    /**
     * 将图片缩放到指定大小
     *
     * @param filename  asset下的文件名
     * @param dstWidth  目标宽度
     * @param dstHeight 目标高度
     */
    public static Bitmap zoomImg(Context context, String filename, int dstWidth, int dstHeight) {
        Bitmap src = null;
        try {
            // An asset that fails to open is logged through printStackTrace, and the method
            // returns null.
            src = BitmapFactory.decodeStream(context.getAssets().open(filename));
            if (src != null) {
                return zoomImg(src, dstWidth, dstHeight);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将图片缩放到指定大小
     *
     * @param src       源图片对象
     * @param dstWidth  目标宽度
     * @param dstHeight 目标高度
     */
    public static Bitmap zoomImg(Bitmap src, int dstWidth, int dstHeight) {
        // 获得图片的宽高
        int width = src.getWidth();
        int height = src.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) dstWidth) / width;
        // Each axis is scaled on its own, so 1000 by 500 to 200 by 200 uses scales 0.2 and 0.4,
        // which distorts non-matching shapes. The source is not recycled.
        float scaleHeight = ((float) dstHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        return dst;
    }
}
