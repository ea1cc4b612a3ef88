/*
 * Supplies exactly two pages of service details from mServiceDetailsModel. Page 0 is the
 * introduction: estimated time and period, description text, a column of images scaled to the
 * screen width, and before/after comparison images. Page 1 is the process text. Each built page is
 * added to the container, registered with the WrapContentViewPager under its position, and used as
 * its own key. Because of that, the model and the pager must be set before pages are built, and
 * setServiceDetailsModel does not notify.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ServiceDetailsModel;
import com.welbetix.public_library.mvp.ui.view.WrapContentViewPager;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.List;

/**
 * 服务详情viewpager适配器
 */
public class ServiceDetailsPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Needed by instantiateItem for setObjectForPosition on every page, so it must be set before
     * the first page is built.
     */
    private WrapContentViewPager vpServiceDetails;

    private ServiceDetailsModel mServiceDetailsModel;

    public ServiceDetailsPagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setVpServiceDetails(WrapContentViewPager vpServiceDetails) {
        this.vpServiceDetails = vpServiceDetails;

    }

    public void setServiceDetailsModel(ServiceDetailsModel mServiceDetailsModel) {
        this.mServiceDetailsModel = mServiceDetailsModel;
    }

    @Override
    public int getCount() {
        // The page count is fixed at 2 and does not depend on the model.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page view is its own key, which is why instantiateItem returns the view it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Without a context or model nothing is inflated, and the container is returned as the
        // key.
        if (mContext == null || mServiceDetailsModel == null) {
            return container;
        }
        View pageView;
        if (position == 0) {
            // Inflated with no parent; container.addView attaches it further down.
            pageView = LayoutInflater.from(mContext).inflate(R.layout.view_service_introduction, null);

            LinearLayout llServiceEstimatedTimeAndPeriod = pageView.findViewById(R.id.ll_service_estimated_time_and_period);
            TextView mTvServiceEstimatedTime = pageView.findViewById(R.id.tv_service_estimated_time);
            TextView mTvServicePeriod = pageView.findViewById(R.id.tv_service_period);
            // The block is first hidden when both values are empty, and each non-empty value below
            // shows it again. With time "2" and no period, the block shows "预估耗时：2小时" and the
            // period line is hidden.
            if (TextUtils.isEmpty(mServiceDetailsModel.getService_estimated_time()) && TextUtils.isEmpty(mServiceDetailsModel.getService_period())) {
                llServiceEstimatedTimeAndPeriod.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mServiceDetailsModel.getService_estimated_time())){
                llServiceEstimatedTimeAndPeriod.setVisibility(View.VISIBLE);
                mTvServiceEstimatedTime.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvServiceEstimatedTime, "预估耗时：" + mServiceDetailsModel.getService_estimated_time() + "小时");
            }else {
                mTvServiceEstimatedTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mServiceDetailsModel.getService_period())){
                llServiceEstimatedTimeAndPeriod.setVisibility(View.VISIBLE);
                mTvServicePeriod.setVisibility(View.VISIBLE);
                ViewSetTextUtils.setTextViewText(mTvServicePeriod, "建议服务周期：" + mServiceDetailsModel.getService_period() );
            }else {
                mTvServicePeriod.setVisibility(View.GONE);
            }

            LinearLayout llTitleWxserviceDescriptionWximgFileId = pageView.findViewById(R.id.ll_title_wxservice_description_wximg_file_id);
            TextView mTvWxserviceDescription = pageView.findViewById(R.id.tv_wxservice_description);
            TextView mTvWxserviceDescriptionNoText = pageView.findViewById(R.id.tv_wxservice_description_no_text);
            LinearLayout llWximgFileId = pageView.findViewById(R.id.ll_wximg_file_id);

            // With no introduction object, only the no-text placeholder is shown.
            if (mServiceDetailsModel.getService_introduce() != null) {
                if (TextUtils.isEmpty(mServiceDetailsModel.getService_introduce().getWxservice_description())) {
                    mTvWxserviceDescription.setVisibility(View.GONE);
                } else {
                    mTvWxserviceDescription.setVisibility(View.VISIBLE);
                    ViewSetTextUtils.setTextViewText(mTvWxserviceDescription, mServiceDetailsModel.getService_introduce().getWxservice_description());
                }

                List<String> list = mServiceDetailsModel.getService_introduce().getWximg_file_id();
                // Images are added only when Arith.hasList accepts the list; otherwise the image
                // container is hidden.
                if (Arith.hasList(list)) {
                    llWximgFileId.setVisibility(View.VISIBLE);
                    for (int i = 0; i < list.size(); i++) {
                        // Each image view is appended in list order, and its bitmap and size are
                        // set when the image finishes loading.
                        ImageView mImg = new ImageView(mContext);
                        mImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Starts at height 0, so an image takes no space until its bitmap arrives.
                        llWximgFileId.addView(mImg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                        Glide.with(mContext).asBitmap()
                                .load(list.get(i))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        mImg.setImageBitmap(bitmap);

                                        // The height cap is 1000dp, converted to pixels for this
                                        // device.
                                        int imgMaxHeight = DensityUtils.dp2px(mContext, 1000f);

                                        // Scales the bitmap to the full screen width and keeps its
                                        // aspect ratio. On a 1080px screen, a 540x800 bitmap gives
                                        // 1080/540*800 = 1600px, which at 3x density is below the
                                        // 3000px cap, so the row gets 1600px.
                                        int height = (int) ((float) ScreenUtils.getScreenWidth(mContext) / bitmap.getWidth() * bitmap.getHeight());

                                        LinearLayout.LayoutParams params;
                                        // A taller image is capped, and FIT_CENTER then fits the
                                        // scaled bitmap inside the shorter row.
                                        if (height > imgMaxHeight) {
                                            params = new LinearLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT, imgMaxHeight
                                            );
                                        } else {
                                            params = new LinearLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT, height
                                            );
                                        }
                                        mImg.setLayoutParams(params);


                                    }


                                });


                    }
                } else {
                    llWximgFileId.setVisibility(View.GONE);
                }

                // These checks read the visibility set above: the placeholder shows when there is
                // neither text nor images; otherwise the section title is shown.
                if (mTvWxserviceDescription.getVisibility() == View.GONE && llWximgFileId.getVisibility() == View.GONE) {
                    mTvWxserviceDescriptionNoText.setVisibility(View.VISIBLE);
                } else {
                    llTitleWxserviceDescriptionWximgFileId.setVisibility(View.VISIBLE);
                }
            } else {
                mTvWxserviceDescriptionNoText.setVisibility(View.VISIBLE);
            }

            LinearLayout llTitleServiceContrastImg = pageView.findViewById(R.id.ll_title_service_contrast_img);
            LinearLayout llServiceContrastImg = pageView.findViewById(R.id.ll_service_contrast_img);
            ImageView ivFrontImg = pageView.findViewById(R.id.iv_front_img);
            ImageView ivLaterImg = pageView.findViewById(R.id.iv_later_img);
            // The comparison section depends only on the front image; the later image is loaded
            // whatever its value.
            if (mServiceDetailsModel.getService_contrast_img() != null && !TextUtils.isEmpty(mServiceDetailsModel.getService_contrast_img().getFront_img())) {
                llTitleServiceContrastImg.setVisibility(View.VISIBLE);
                llServiceContrastImg.setVisibility(View.VISIBLE);
                GlideImgManager.glideLoader(mContext, mServiceDetailsModel.getService_contrast_img().getFront_img(), ivFrontImg);
                GlideImgManager.glideLoader(mContext, mServiceDetailsModel.getService_contrast_img().getLater_img(), ivLaterImg);
            } else {
                llTitleServiceContrastImg.setVisibility(View.GONE);
                llServiceContrastImg.setVisibility(View.GONE);
            }
            container.addView(pageView);
            // Registers the page with the pager under its position before it is returned as the
            // key.
            vpServiceDetails.setObjectForPosition(pageView, position);
            return pageView;
        } else {
            pageView = LayoutInflater.from(mContext).inflate(R.layout.view_service_guidelines, null);
            container.addView(pageView);
            TextView mTvServiceGuidelines = pageView.findViewById(R.id.tv_service_guidelines);
            // Page 1 shows only service_process as its text.
            ViewSetTextUtils.setTextViewText(mTvServiceGuidelines, mServiceDetailsModel.getService_process());
            vpServiceDetails.setObjectForPosition(pageView, position);
            return pageView;
        }


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view itself, so removing it takes the page out of the pager.
        container.removeView((View) object);
    }
}
