/*
 * Shows one full-screen guide image per page of a guide pager and decides, on tap, whether to go
 * to the next page or leave the guide. newInstance packs the image resource, page position,
 * last-page position and a new-version flag into the arguments. init reads them back, loads the
 * image with Glide and sets up the tap handler. On the last page a tap clears the first-launch
 * preference, and in new-version mode also the new-version flag, then jumps on and finishes the
 * host. On earlier pages it asks a NewVersionGuideActivity host to show its next page.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.NewVersionGuideActivity;
import com.bridevio.icar.mvp.utils.FirstNewVersionUtil;
import com.bridevio.icar.mvp.utils.assist.JumpUtil;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;

public class GuideFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and init; each value must be written and read under the
     * same key.
     */
    public static final String GUIDE_POSITION = "guide_position";
    public static final String GUIDE_POSITION_SIZE = "guide_position_size";
    public static final String GUIDE_RESOURCE = "guide_resource";
    public static final String GUIDE_IS_NEW_VERSION = "guide_is_new_version";
    /**
     * True when the guide is shown as a new-version tip; in that mode the height scaling is
     * skipped and the new-version flag is also cleared on exit.
     */
    private boolean isNewVersionTip = false;
    private ImageView img_guide;
    private int imgResource;
    private int guidePosition;
    private int guidePositionSize;

    public static GuideFragment newInstance(int resource, int position, int positionSize, boolean isNewVersion) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GUIDE_RESOURCE, resource);
        bundle.putInt(GUIDE_POSITION, position);
        bundle.putInt(GUIDE_POSITION_SIZE, positionSize);
        bundle.putBoolean(GUIDE_IS_NEW_VERSION, isNewVersion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void init() {
        img_guide = (ImageView) view.findViewById(R.id.img_guide);

        imgResource = getArguments().getInt(GUIDE_RESOURCE);
        guidePosition = getArguments().getInt(GUIDE_POSITION);
        guidePositionSize = getArguments().getInt(GUIDE_POSITION_SIZE);
        isNewVersionTip = getArguments().getBoolean(GUIDE_IS_NEW_VERSION);
        GlideImgManager.glideLoaderDrawable(getContext(), imgResource, img_guide);
        //动态设置图片的高度
        if (!isNewVersionTip) {
            // Only the normal first-launch guide takes its image height from the screen width. For
            // a width of 1080 px this gives floor(1.778 × 1080) = floor(1920.24) = 1920 px.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img_guide.getLayoutParams();
            layoutParams.height = (int) Math.floor(1.778 * ScreenUtils.getScreenWidth(mContext));
        }

        img_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last page is the one whose position equals positionSize, so callers must
                // pass matching values for that page.
                if (guidePosition == guidePositionSize) {
                    // The first-launch flag is turned off before leaving, so it is already false
                    // when the next screen starts.
                    SPUtils.putBoolean(CommonParams.SP_IS_FIRST, false);
                    if (isNewVersionTip) {
                        //点击新版本标识
                        FirstNewVersionUtil.setFirstNewVersion(getContext().getApplicationContext(), false);
                        JumpUtil.jumpActivity(getActivity());
                    } else {
                        JumpUtil.jumpActivity(getActivity());
                    }
                    // Finishing the host after the jump removes the guide from the back stack.
                    getActivity().finish();
                } else {
                    // In any other host a tap on a page that is not the last does nothing.
                    if (getActivity() instanceof NewVersionGuideActivity) {
                        ((NewVersionGuideActivity) getActivity()).nextPage();
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void firstLoad() {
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
    public void unLogin() {

    }

}
