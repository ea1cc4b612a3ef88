/*
 * Builds a shareable invitation poster and lets the user copy the text, share a link or save the
 * poster as an image. loadData asks the presenter for the invitation content while a skeleton
 * placeholder covers the layout. The reply lands in
 * distributionPromoteGetInvitationContentSuccess, which stores the PosterStyleModel, fills the
 * poster-style list, caption and QR code, and hides the skeleton. Sharing goes through
 * ShareOperationParameter, whose splicingParameterSuccess callback opens a share popup; the wechat
 * broadcasts and onDestroy dismiss it. Saving first passes through storage-permission checks that
 * differ by Android version, then hands the rlCode view to DownloadSaveImg.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.PosterStyleModel;
import com.bridevio.icar.mvp.presenter.contact.InviteNowContact;
import com.bridevio.icar.mvp.presenter.contact.ShareParameterContact;
import com.bridevio.icar.mvp.presenter.presenter.InviteNowPresenter;
import com.bridevio.icar.mvp.presenter.presenter.ShareOperationParameter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.PosterStyleAdapter;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StarServiceRecyclerViewItemDecoration;
import com.welbetix.public_library.mvp.data.bean.ShareModel;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.welbetix.public_library.mvp.ui.popup_window.SharePopupWindowBuilder;
import com.welbetix.public_library.mvp.utils.DownloadSaveImg;
import com.welbetix.public_library.mvp.utils.QRUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 功能描述： 立即邀请
 */
public class InviteNowActivity extends BaseActivity<InviteNowContact.presenter> implements View.OnClickListener, InviteNowContact.view, ShareParameterContact.view {

    /**
     * Request code passed to startActivityForResult when opening the all-files-access settings
     * page.
     */
    private static final int REQUEST_MANAGE_FILES_ACCESS = 2;

    private LinearLayout llTotal, llCopywriting;
    private ImageView imgPoster, imgCode;
    private RecyclerView rvPosterStyle;
    private PosterStyleAdapter mPosterStyleAdapter;
    private TextView tvCopyCopywriting, tvCopywriting, tvShareUrl, tvPreservationPicture, tvIdentificationCode;
    private SkeletonScreen skeletonScreen;
    private RelativeLayout rlCode;
    /**
     * Never changed in the code shown. It is passed both to splicingParameter and to
     * SharePopupWindowBuilder.
     */
    private boolean isShareWXMiniProgramObject = false;
    private CommonPopupWindow mPopupWindow;
    /**
     * Built in a field initializer with this activity and used for the storage permission requests
     * on API levels below 33.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Null until the invitation content arrives. setViewHeight and the share click check for null
     * before using it.
     */
    PosterStyleModel mPosterStyleModel;


    private ShareModel mShareModel;

    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent mIntent = new Intent(context, InviteNowActivity.class);
            context.startActivity(mIntent);
        }
    }

    @Override
    public InviteNowContact.presenter initPresenter() {
        return new InviteNowPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invite_now;
    }

    @Override
    protected String getTitleText() {
        return "立即邀请";
    }

    @Override
    protected void loadData() {
        presenter.distributionPromoteGetInvitationContentPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        // The share helper reports back through splicingParameterSuccess on this activity. It is
        // detached in onDestroy.
        mShareOperationParameter = new ShareOperationParameter(this);
        mShareOperationParameter.setContext(mContext);

        llTotal = findViewById(R.id.ll_total);
        llCopywriting = findViewById(R.id.ll_copywriting);
        imgPoster = findViewById(R.id.img_poster);
        rvPosterStyle = findViewById(R.id.rv_poster_style);
        tvCopyCopywriting = findViewById(R.id.tv_copy_copywriting);
        tvCopyCopywriting.setOnClickListener(this);
        tvCopywriting = findViewById(R.id.tv_copywriting);
        tvShareUrl = findViewById(R.id.tv_share_url);
        tvShareUrl.setOnClickListener(InviteNowActivity.this);
        tvPreservationPicture = findViewById(R.id.tv_preservation_picture);
        tvPreservationPicture.setOnClickListener(InviteNowActivity.this);
        rlCode = findViewById(R.id.rl_code);
        imgCode = findViewById(R.id.img_code);
        tvIdentificationCode = findViewById(R.id.tv_identification_code);
        // Shows the user's distribution id, or an empty string when
        // UserServiceUtil.isDistribution() is false.
        ViewSetTextUtils.setTextViewText(tvIdentificationCode, getDistributionId());


        // A horizontal list of poster thumbnails with a 5 dp item decoration between them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvPosterStyle.setLayoutManager(layoutManager);
        rvPosterStyle.addItemDecoration(new StarServiceRecyclerViewItemDecoration(mContext, DensityUtils.dp2px(mContext, 5)));
        rvPosterStyle.setNestedScrollingEnabled(true);
        mPosterStyleAdapter = new PosterStyleAdapter();
        rvPosterStyle.setAdapter(mPosterStyleAdapter);

        // A tap loads that poster URL into the large preview and moves the adapter's selection.
        // notifyDataSetChanged redraws every item, so the old selection loses its highlight too.
        mPosterStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GlideImgManager.glideLoader(mContext, mPosterStyleAdapter.getItem(position),
                        imgPoster);
                mPosterStyleAdapter.setSelectState(position);
                mPosterStyleAdapter.notifyDataSetChanged();

            }
        });

        // The skeleton stays over llTotal until distributionPromoteGetInvitationContentSuccess
        // hides it.
        showViewSkeleton();
    }

    /**
     * Only reads the user's distribution_info when isDistribution() is true; otherwise it returns
     * an empty string.
     */
    private String getDistributionId() {
        if (UserServiceUtil.isDistribution()) {
            return UserServiceUtil.getUser().getDistribution_info().getDistribution_id();
        } else {
            return "";
        }
    }

    private void showViewSkeleton() {

        // Draws the item_invite_now_skeleton layout over llTotal with no shimmer and a 1000 ms
        // duration.
        skeletonScreen = Skeleton.bind(llTotal)
                .load(R.layout.item_invite_now_skeleton)
                .duration(1000)
                .shimmer(false)
                .color(R.color.shimmer_color)
                .angle(0)
                .show();
    }

    /**
     * Called only after mPosterStyleModel has been set. It replaces the list data and the caption,
     * and previews the first poster when the image list is not empty. setViewHeight then resizes
     * the views and draws the QR code.
     */
    private void setUpdateUi() {

        mPosterStyleAdapter.setNewData(mPosterStyleModel.getImg_list());

        ViewSetTextUtils.setTextViewText(tvCopywriting, mPosterStyleModel.getContent());
        if (mPosterStyleModel.getImg_list().size() > 0) {
            GlideImgManager.glideLoader(mContext, mPosterStyleAdapter.getItem(0),
                    imgPoster);
        }
        setViewHeight();
    }

    /**
     * Sizes are recomputed on every focus change. Once the model has arrived, this also
     * regenerates the QR bitmap each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setViewHeight();
    }

    /**
     * The container is the screen width minus 15.6% on each side, the height is width / 0.6, the
     * poster matches the container, and the QR side is 28.9% of the width. For a 1080 px screen:
     * 1080 − 336.96 = 743.04, so the width is 743, the height is 1238 (from 1238.4) and the QR
     * side is 214 (from 214.7).
     */
    private void setViewHeight() {
        LinearLayout.LayoutParams rlCodeParams = (LinearLayout.LayoutParams) rlCode.getLayoutParams();
        double parentViewExactWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.getScreenWidth(mContext) * 0.156 * 2;
        int parentViewWidth = (int) parentViewExactWidth;
        rlCodeParams.width = parentViewWidth;
        //因为是长方形 所以长宽比例为0.6

        int parentViewHeight = (int) (parentViewExactWidth / 0.6);
        rlCodeParams.height = parentViewHeight;

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) imgPoster.getLayoutParams();
        mParams.width = parentViewWidth;
        mParams.height = parentViewHeight;

        LinearLayout.LayoutParams mCodeParams = (LinearLayout.LayoutParams) imgCode.getLayoutParams();
        int v = (int) (parentViewExactWidth * 0.289);
        mCodeParams.width = v;
        mCodeParams.height = v;
        // The QR code encodes the model's H5 URL as an 800 × 800 black-on-white bitmap, which is
        // then scaled into the smaller imgCode view.
        if (mPosterStyleModel != null) {
            Bitmap bitmap = QRUtil.createQRCodeBitmap(mPosterStyleModel.getH5_url(), 800, 800, "UTF-8",
                    "H", "4",
                    Color.BLACK, Color.WHITE);
            imgCode.setImageBitmap(bitmap);
        }

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {

        // Both the share-success and authorization-error actions close the share popup if one has
        // been built.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "wechat_share_success":
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        break;
                    case "wechat_empower_error":
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {

        // Declares the two action strings that the receiver above switches on.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("wechat_share_success");
        mIntentFilter.addAction("wechat_empower_error");
        return mIntentFilter;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_copywriting://复制文案
                ClipboardManager copywritingCm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData copywritingData = null;
                // The copy is the content of the loaded model. The clipboard label "copy from
                // demo" is only a description attached to the clip.
                copywritingData = ClipData.newPlainText("copy from demo", mPosterStyleModel.getContent());
                copywritingCm.setPrimaryClip(copywritingData);
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_share_url:
                if (mPosterStyleModel != null) {
                    // The share title is passed as both the first and fourth arguments. The helper
                    // answers asynchronously through splicingParameterSuccess, which builds the
                    // popup.
                    mShareOperationParameter.splicingParameter(mPosterStyleModel.getShare_title(), mPosterStyleModel.getShare_img(),
                            mPosterStyleModel.getShare_text(), mPosterStyleModel.getShare_title(),
                            mPosterStyleModel.getH5_url(), isShareWXMiniProgramObject);
                }

                break;
            case R.id.tv_preservation_picture:
                checkPermissions();
                break;
            default:
                break;
        }
    }

    /**
     * On Android 11 (API 30) and above, saving requires all-files access. If it is missing, a
     * dialog that cannot be dismissed by touch or back offers to open this package's settings page
     * or to show a refusal toast. Below API 30, and when access is already granted, it goes
     * straight to the save step.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                new DialogBuilder(mContext)
                        .setTouchOutside(false)
                        .title("温馨提示")
                        .setCancelable(false)
                        .message("授权枫车养车允许访问以管理所有文件权限，方便您下载安装包并更新版本，APP彻底关闭的时候不会进行文件存储操作")
                        .sureText("去授权")
                        .cancelText("取消")
                        .setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent, REQUEST_MANAGE_FILES_ACCESS);
                            }
                        })
                        .setCancelOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ToastUtil.showShort("权限拒绝");
                            }
                        }).build().show();

            } else {
                startDownloadSaveImg();
            }

        } else {
            startDownloadSaveImg();
        }
    }


    /**
     * On Android 13 (API 33) and above, it saves rlCode, the container holding the poster and QR
     * code, straight away. Below that, a missing WRITE_EXTERNAL_STORAGE permission first shows an
     * explanatory dialog whose confirm button requests read and write storage. When the permission
     * is already granted, the same request runs with no dialog. Either way, a grant saves the
     * image and a refusal shows the get_power_refuse string.
     */
    private void startDownloadSaveImg() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            DownloadSaveImg.startDownload(mContext, rlCode);
        } else {
            if (mContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new DialogBuilder(mContext)
                        .setTouchOutside(false)
                        .title("温馨提示")
                        .setCancelable(false)
                        .message("授权枫车养车存储权限，方便您存储图片，APP彻底关闭的时候不会进行文件存储操作")
                        .sureText("去授权")
                        .cancelText("取消")
                        .setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                DownloadSaveImg.startDownload(mContext, rlCode);
                                            } else {
                                                T.showShort(getString(R.string.get_power_refuse));
                                            }
                                        });
                            }
                        })
                        .setCancelOnClickListener(new View.OnClickListener() {
                            // Cancelling this dialog does nothing, so no save happens and no
                            // message is shown.
                            @Override
                            public void onClick(View view) {

                            }
                        }).build().show();


            } else {
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                DownloadSaveImg.startDownload(mContext, rlCode);
                            } else {
                                T.showShort(getString(R.string.get_power_refuse));
                            }
                        });
            }
        }


    }

    /**
     * Assigned in initView; the null check in onDestroy covers the case where initView never ran.
     */
    private ShareOperationParameter mShareOperationParameter;

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * Stores the model before setUpdateUi, because that method and setViewHeight read it. The
     * skeleton is hidden only after the real content has been bound.
     */
    @Override
    public void distributionPromoteGetInvitationContentSuccess(PosterStyleModel posterStyleModel) {
        mPosterStyleModel = posterStyleModel;
        setUpdateUi();
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void splicingParameterSuccess(ShareModel shareModel) {
        // The popup is kept in a field so the wechat broadcasts and onDestroy can dismiss it. It
        // is anchored to the bottom of the window's decor view.
        mPopupWindow = new SharePopupWindowBuilder(this, isShareWXMiniProgramObject).setShareModel(shareModel).build();
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Closes any open popup and detaches the share helper before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (mShareOperationParameter != null) {
            mShareOperationParameter.detach();
        }
        super.onDestroy();
    }
}
