/*
 * Shows a list of image addresses as swipeable, zoomable full-screen pages, starting at a chosen
 * index, with a "current/total" counter, and lets a long press save the image on screen. start()
 * puts the list and index into the Intent. initView reads them back, hands the list to the inner
 * ViewPagerAdapter and keeps the counter in step through onPageSelected. A tap on a page finishes
 * the activity. A long press asks for confirmation, then checkSaveImgPermission and startSaveImg
 * run the storage checks for the running Android version before asking the presenter for the
 * image's file in Glide's cache. The presenter answers through getImagePathForGlideCacheSuccess,
 * which copies the file and reports the path, or through getImagePathForGlideCacheFail.
 */
package com.car.car_im_view_ibrary.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.car.car_im_view_ibrary.presenter.contact.PreviewForImContact;
import com.car.car_im_view_ibrary.presenter.presenter.PreviewForImPresenter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.R;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.debug_util.ToastUtil;
import com.example.mvplibrary.utils.image_utils.FileManipulationUtils;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.image_utils.imgSelected.PhotoView;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewForImActivity extends BaseActivity<PreviewForImContact.presenter> implements PreviewForImContact.view {
    private static final String POSITION = "position";

    public static final String LIST = "list";

    /**
     * The activity opens only when FastClick.isFastClick() returns true, so a tap repeated too
     * quickly may do nothing. The list is cast to Serializable to fit putExtra, so it must be a
     * serializable implementation such as ArrayList, or the cast throws.
     */
    public static void start(Context context, List<String> list, int position) {
        if (FastClick.isFastClick()) {
            Intent starter = new Intent(context, PreviewForImActivity.class);
            starter.putExtra(LIST, (Serializable) list);
            starter.putExtra(POSITION, position);
            context.startActivity(starter);
        }
    }

    private ViewPager mPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private TextView tv_img_position;
    /**
     * Index the caller asked to open, read from the POSITION extra with 0 as the default.
     */
    private int showPosition = 0;
    /**
     * Index of the page the counter last showed; setImgShowPosition updates it on every page
     * selection.
     */
    private int thisPosition = 0;
    private int listCount = 0;
    private List<String> list = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_preview;
    }

    @Override
    public PreviewForImContact.presenter initPresenter() {
        return new PreviewForImPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getTitleText() {
        return "图片详情";
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        mPager = (ViewPager) findViewById(R.id.preview_pager);
        tv_img_position = findViewById(R.id.tv_img_position);
        StatusBarUtils.setWindowStatusBarTransparent(this);
        // Reads the extra that start() stores under LIST, using the same "list" key written out.
        list = (List<String>) getIntent().getSerializableExtra("list");
        showPosition = getIntent().getIntExtra(POSITION, 0);

        listCount = getListSize();

        // Converts 15 dp to pixels for the gap between pages; at a density of 3.0 this is 45 px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        // The adapter is built with no data, and setData then supplies the list and notifies
        // before the adapter is attached to the pager.
        mViewPagerAdapter = new ViewPagerAdapter(mContext, null);
        mViewPagerAdapter.setData(list);
        mPager.setAdapter(mViewPagerAdapter);
        //图片滑动监听
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setImgShowPosition(position);
            }
        });

        // The index goes to the pager only when it is inside the list, so an out-of-range extra
        // leaves the pager on its first page.
        if (showPosition < getListSize()) {
            mPager.setCurrentItem(showPosition);
        }
        // The counter is set directly because the pager does not raise onPageSelected when the
        // current item does not change, for example when opening at index 0.
        setImgShowPosition(showPosition);
    }

    private void setImgShowPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        // The label is 1-based: index 2 in a list of 5 shows "3/5".
        ViewSetTextUtils.setTextViewText(tv_img_position, (thisPosition + 1) + "/" + getListSize());
    }

    private int getListSize() {
        if (Arith.hasList(list)) {
            return list.size();
        }
        return 0;
    }

    /**
     * Shared by every page, so a single tap on any image closes the preview.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The tag is the page index that instantiateItem stored, so the index chooses which
            // list entry gets saved.
            int position = (int) v.getTag();
            new DialogBuilder(mContext)
                    .message("是否要保存图片")
                    .sureText("是")
                    .cancelText("否")
                    .setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Saving starts only from the dialog's "yes" button; "no" just closes
                            // the dialog.
                            checkSaveImgPermission(position);
                        }
                    })
                    .build().show();
            return true;
        }
    };

    /**
     * The presenter reports the image file found through Glide's cache. The toast shows the path
     * copyAndUpdateMediaScanner returns for the copied file, or that the copy failed.
     */
    @Override
    public void getImagePathForGlideCacheSuccess(File resource) {
        String path = FileManipulationUtils.copyAndUpdateMediaScanner(getApplicationContext(), resource);
        T.showShort(path.isEmpty() ? "图片保存失败！" : "图片保存在" + path);
    }

    @Override
    public void getImagePathForGlideCacheFail() {
        T.showShort("保存失败，网络不稳定/图片地址失效");
    }

    /**
     * 判断是否支持全部文件管理存储权限
     */
    private void checkSaveImgPermission(int position) {
        // On Android 11 (R) and later this needs all-files access. Without it, the dialog sends
        // the user to this package's system settings page, and this call does not save the image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                new DialogBuilder(mContext)
                        .setTouchOutside(false)
                        .title("温馨提示")
                        .setCancelable(false)
                        .message("授权示例应用允许访问以管理所有文件权限，方便您下载安装包并更新版本，APP彻底关闭的时候不会进行文件存储操作")
                        .sureText("去授权").cancelText("取消").setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // The result comes back under REQUEST_MANAGE_FILES_ACCESS; nothing in this
                        // method waits for it.
                        startActivityForResult(intent, REQUEST_MANAGE_FILES_ACCESS);
                    }
                }).setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showShort("权限拒绝");
                    }
                })
                        .build().show();
            } else {
                startSaveImg(position);
            }
        } else {
            startSaveImg(position);
        }
    }

    private static final int REQUEST_MANAGE_FILES_ACCESS = 2;

    /**
     * 获取存储的权限
     */
    private void startSaveImg(int position) {
        // On Android 13 (TIRAMISU) and later, no storage permission is requested, and the URL goes
        // straight to the presenter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Bounds check, so a stale index from a page tag never reaches list.get.
            if (position < list.size()) {
                presenter.getImagePathForGlideCache(list.get(position));
            }
        } else {
            // Below Android 13, a missing write permission first brings up an explanatory dialog,
            // and only its confirm button starts the system request. Cancel closes the dialog and
            // does nothing else.
            if (mContext.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                new DialogBuilder(mContext)
                        .setTouchOutside(false)
                        .title("温馨提示")
                        .setCancelable(false)
                        .message("授权示例应用存储权限，方便您存储图片，APP彻底关闭的时候不会进行文件存储操作")
                        .sureText("去授权").cancelText("取消").setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(b -> {
                                            if (b) {// 在android 6.0之前会默认返回true
                                                // 已经获取权限
                                                if (position < list.size()) {
                                                    presenter.getImagePathForGlideCache(list.get(position));
                                                }
                                            } else {
                                                T.showShort("权限拒绝");
                                                // 权限拒绝
                                            }
                                        }
                                );
                    }
                }).setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                        .build().show();
            } else {
                // With the permission already granted, the same request runs without the dialog,
                // so both paths reach the presenter through one kind of subscriber.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(b -> {
                                    if (b) {// 在android 6.0之前会默认返回true
                                        // 已经获取权限
                                        if (position < list.size()) {
                                            presenter.getImagePathForGlideCache(list.get(position));
                                        }
                                    } else {
                                        T.showShort("权限拒绝");
                                        // 权限拒绝
                                    }
                                }
                        );
            }

        }
    }


    /**
     * Created when the activity is constructed, with the activity as host, so it is ready before
     * any long press.
     */
    private final RxPermissions rxPermissions = new RxPermissions(this);


    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }


    @Override
    public void unLogin() {
    }


    /**
     * Inner class, so its pages can share the activity's tap and long-press listeners.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        List<String> data = new ArrayList<>();
        private Context mContext;

        public ViewPagerAdapter(Context mContext, List<String> data) {
            // The constructor stores whatever list is passed, null at the only call shown, until
            // setData replaces it.
            this.data = data;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // Counts the adapter's own data, not the activity's list, though both point to the
            // same list after setData.
            return getListSize();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new PhotoView with rotation and zoom enabled, fitted to the center
            // and loaded through GlideImgManager.
            PhotoView view = new PhotoView(mContext);
            view.enableRotate();
            view.enable();
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The position tag is what onLongClickListener reads to find the image to save.
            view.setTag(position);
            GlideImgManager.glideLoader(mContext, data.get(position), view);
            view.setOnClickListener(onClickListener);
            view.setOnLongClickListener(onLongClickListener);
            container.addView(view);
            // The view itself is the page's key object, which isViewFromObject compares by
            // identity and destroyItem removes from the container.
            return view;
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        private int getListSize() {
            if (Arith.hasList(data)) {
                return data.size();
            }
            return 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;//不重载这个函数，用notifyDataSetChanged是不能对视图页的项进行更新的
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
