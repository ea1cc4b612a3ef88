/*
 * Shows a list of image strings in a swipeable, zoomable pager with an "n/total" counter. In
 * delete mode it lets the user remove images and returns the shortened list to the caller. The
 * static starters pack the list, the start index and the delete flag into the Intent, and initView
 * unpacks them, builds the pager and sets the counter. The activity and its adapter share one List
 * object, so deleteImg edits that list and then refreshes the adapter. The back key and the title
 * back button both leave through setResult, which returns the list only when its size changed.
 */
package com.welbetix.public_library.mvp.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.R;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.image_utils.imgSelected.PhotoView;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class PreviewActivity extends BaseActivity {

    /**
     * Also the extra key of the result Intent, so callers read the returned list under this key.
     */
    public static final String LIST = "list";
    private static final String POSITION = "position";
    private static final String REQUEST_CODE = "request_code";
    private static final String IS_SHOW_DELETE = "is_show_delete";

    /**
     * Launches only when FastClick.isFastClick() returns true, otherwise the call does nothing.
     * The list must really be Serializable, such as an ArrayList, or the cast throws
     * ClassCastException.
     */
    public static void start(Context context, List<String> list, int position) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(context, PreviewActivity.class);
            intent.putExtra(LIST, (Serializable) list);
            intent.putExtra(POSITION, position);
            context.startActivity(intent);
        }
    }

    /**
     * Fragment variant. The result goes to the fragment with request_code, and RESULT_OK comes
     * back only when isShowDelete is true and the number of images changed.
     */
    public static void startActivityForResultCustom(Fragment fragment, List<String> list, int position, int request_code, boolean isShowDelete) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(fragment.getContext(), PreviewActivity.class);
            intent.putExtra(LIST, (Serializable) list);
            intent.putExtra(POSITION, position);
            intent.putExtra(IS_SHOW_DELETE, isShowDelete);
            fragment.startActivityForResult(intent, request_code);
        }
    }

    /**
     * Activity variant with the same result rule as the fragment starter.
     */
    public static void startActivityForResultCustom(Activity activity, List<String> list, int position, int request_code, boolean isShowDelete) {
        if (FastClick.isFastClick()) {
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra(LIST, (Serializable) list);
            intent.putExtra(POSITION, position);
            intent.putExtra(IS_SHOW_DELETE, isShowDelete);
            activity.startActivityForResult(intent, request_code);
        }
    }

    private ViewPager mPager;
    private ViewPagerAdapter mViewPagerAdapter;
    private TextView tv_img_position; //张数
    private int showPosition = 0;//显示位置
    /**
     * Index that the counter and the delete button act on, updated only through
     * setImgShowPosition.
     */
    private int thisPosition = 0;//当前显示  第几张
    private int requestCode = -1;
    private boolean isShowDelete = false;//是否展示"删除"按钮
    /**
     * Size at opening, which setResult compares against to detect deletions.
     */
    private int listCount = 0;//当前图片 数量
    private List<String> list = new ArrayList<>();
    /**
     * Result Intent, which only ever receives the LIST extra.
     */
    private Intent intent = new Intent();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_preview;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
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
        mPager = findViewById(R.id.preview_pager);
        tv_img_position = findViewById(R.id.tv_img_position);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);
        Intent mIntent = getIntent();
        // Unchecked cast of the list sent by the starter. Deletions edit this object, and the
        // adapter is then given the same object.
        list = (List<String>) mIntent.getSerializableExtra(LIST);//数据复制
        showPosition = getIntent().getIntExtra(POSITION, 0);//初始化   显示第一张图片
        requestCode = getIntent().getIntExtra(REQUEST_CODE, -1);
        isShowDelete = getIntent().getBooleanExtra(IS_SHOW_DELETE, false);
        // Recorded before any deletion so setResult can tell whether the list shrank.
        listCount = getListSize();
        if (isShowDelete) {
            fl_base_title_right.setVisibility(View.VISIBLE);
            img_base_title_right.setVisibility(View.VISIBLE);
            img_base_title_right.setImageResource(R.mipmap.ic_del);
            fl_base_title_right.setOnClickListener(this);
            ll_base_title_left.setOnClickListener(this);
        } else {
            fl_base_title_right.setVisibility(View.GONE);
            img_base_title_right.setVisibility(View.GONE);
        }
        // Converts a 15 dp gap between pages into pixels, for example 45 px at density 3.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        // The adapter is built without data and filled through setData on the next line, which
        // also calls notifyDataSetChanged.
        mViewPagerAdapter = new ViewPagerAdapter(mContext, null);
        mViewPagerAdapter.setData(list);
        mPager.setAdapter(mViewPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setImgShowPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the requested page only when the index is below the list size.
        if (showPosition < getListSize()) {
            mPager.setCurrentItem(showPosition);
        }
        // The counter is set explicitly for the first page because onPageSelected is not relied on
        // for the initial position.
        setImgShowPosition(showPosition);
    }


    /**
     * Builds one zoomable, rotatable PhotoView per page and loads the image string into it with
     * Glide.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private Context mContext;
        List<String> data = new ArrayList<>();

        public ViewPagerAdapter(Context context, List<String> data) {
            this.data = data;
            mContext = context;
        }

        @Override
        public int getCount() {
            // Resolves to the adapter's own getListSize over data, not the activity's method. The
            // two sizes agree because setData receives the activity's list.
            return getListSize();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be recreated on notifyDataSetChanged, so after a
            // deletion the pager does not keep showing the removed image.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photo = new PhotoView(mContext);
            photo.enableRotate();
            photo.enable();
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideImgManager.glideLoader(mContext, data.get(position), photo);
            container.addView(photo);
            return photo;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the PhotoView that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        public void setData(List<String> list) {
            data = list;
            notifyDataSetChanged();
        }

        private int getListSize() {
            if (Arith.hasList(data)) {
                return data.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Removes the current image. With two or more images it removes the image at once and
     * refreshes. For the last image it asks for confirmation first, then clears the list and
     * leaves through setResult.
     */
    private void deleteImg() {
        // Returns without action when the stored index does not point into the current list.
        if (thisPosition < 0 || thisPosition >= getListSize()) {
            return;
        }
        if (getListSize() <= 1) {
            new DialogBuilder(mContext).message("这是最后一张了，确定要删除？").cancelText("取消").sureText("确定").
                    setSureOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            list.clear();
                            setResult();
                        }
                    }).build().show();
            return;
        } else {
            // Example: images A, B, C with B showing at index 1. Removing B leaves A, C, the
            // counter reads "2/2", and setData rebuilds the pages so C appears at index 1.
            list.remove(thisPosition);
            setImgShowPosition(thisPosition);
            mViewPagerAdapter.setData(list);
        }
    }

    private void setResult() {
        // Example: opened with 4 images and one deleted, so 3 != 4 and the list returns with
        // RESULT_OK. With no deletions no result is set. finish runs in every case.
        if (isShowDelete && getListSize() != listCount) {
            intent.putExtra(LIST, (Serializable) list);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void setImgShowPosition(int i) {
        thisPosition = i;
        // The counter is 1-based, for example index 0 of 5 images shows "1/5".
        ViewSetTextUtils.setTextViewText(tv_img_position, (i + 1) + "/" + getListSize());
    }


    private int getListSize() {
        if (Arith.hasList(list)) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * The back key is consumed so that leaving always goes through setResult and a shortened list
     * is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // These click listeners are registered only in delete mode in initView.
        if (v.getId() == R.id.fl_base_title_right) { //删除
            deleteImg();
        } else if (v.getId() == R.id.ll_base_title_left) { //返回
            setResult();
        }
    }

    @Override
    public void unLogin() {

    }
}
