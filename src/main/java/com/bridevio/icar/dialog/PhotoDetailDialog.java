/*
 * Shows a list of image URLs as a swipeable full-screen gallery with a row of dot indicators under
 * it. The constructor stores the URLs and start index, then builds the pager, its adapter and the
 * dots before the dialog is shown. The inner adapter creates one ImageView per URL, and each page
 * change rebuilds the dots so the selected one is highlighted. Any tap on the root layout closes
 * the dialog.
 */
package com.bridevio.icar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridevio.common.util.PixelFormat;
import com.bridevio.icar.R;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailDialog extends Dialog implements ViewPager.OnPageChangeListener , View.OnClickListener
{

	private ViewPager vp_content;
	/**
	 * Read by the adapter for the page count and by the dot builder. It is used as given and never
	 * copied.
	 */
	private List<String> urls;
	private PhotoDetailPagerAdapter photoDetailPagerAdapter;
	private LinearLayout ll_poiters;
	/**
	 * Index of the page to open on. It must be set before init runs because init uses it to place
	 * the pager and the dots.
	 */
	private int curPosition;
	private Context mContext;
	private RelativeLayout rl_root;

	public PhotoDetailDialog(Context context,List<String> urls,int position)
	{
		super(context, R.style.DialogStyle);
		this.urls = urls;
		mContext = context;
		curPosition = position;
		init(context);
	}

	private void init(Context context)
	{
		View dialog_view = View.inflate(context, R.layout.dialog_photo_detail, null);
		vp_content = (ViewPager) dialog_view.findViewById(R.id.vp_content);
		ll_poiters = (LinearLayout) dialog_view.findViewById(R.id.ll_point);
		rl_root = (RelativeLayout) dialog_view.findViewById(R.id.rl_root);
		// The pager is sized to the full screen width and two thirds of the screen height, so a
		// 1920 px tall screen gives a 1280 px tall pager.
		RelativeLayout.LayoutParams rlp = (android.widget.RelativeLayout.LayoutParams) vp_content.getLayoutParams();
		rlp.width = DensityUtil.getScreenWidth(context);
		rlp.height = DensityUtil.getScreenHeight(context)*2/3;
		vp_content.setLayoutParams(rlp);
		photoDetailPagerAdapter = new PhotoDetailPagerAdapter();
		// Keeps up to five pages on each side of the current one attached, so nearby images are
		// not recreated while swiping.
		vp_content.setOffscreenPageLimit(5);
		vp_content.setAdapter(photoDetailPagerAdapter);
		vp_content.addOnPageChangeListener(this);
		rl_root.setOnClickListener(this);
		// The dots are built here directly because the starting selection is set in code, not by a
		// swipe. If setCurrentItem also reports onPageSelected, the dots are rebuilt with the same
		// result.
		initPoits(curPosition);
		vp_content.setCurrentItem(curPosition);
		setContentView(dialog_view);
		
		Window dialogWindow = PhotoDetailDialog.this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window is widened to match the parent after the content is set, so the dark backdrop
		// and root click area cover the whole screen.
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(lp);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int position)
	{
		// Rebuilds every dot rather than recolouring two of them, which keeps the row simple at
		// the cost of new views on each swipe.
		initPoits(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	/**
	 * Clears the indicator row and adds one 10 dp dot per URL, with a 15 dp left margin on all but
	 * the first. The dot at position gets the red drawable and the others get the white one. For
	 * example, three URLs and position 1 give white, red, white. With zero or one URL the size
	 * check stops the loop at once, so no dots are shown.
	 */
	private void initPoits(int position)
	{
		ll_poiters.removeAllViews();
		for (int i = 0; i < urls.size() && urls.size()>1; i++)
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PixelFormat.formatDipToPx(mContext, 10),
					PixelFormat.formatDipToPx(mContext, 10));
			View view = new View(mContext);
			view.setLayoutParams(lp);
			if (i != 0)
			{
				lp.leftMargin = PixelFormat.formatDipToPx(mContext, 15);
			}
			
			if (i == position)
			{
				view.setBackgroundResource(R.drawable.shape_red_circle_poiter);
			}
			else
			{
				
				view.setBackgroundResource(R.drawable.shape_white_circle_poiter);
			}
			
			ll_poiters.addView(view, lp);
		}
	}

	/**
	 * Turns each URL into its own page. The page object is the ImageView itself, which is why
	 * isViewFromObject compares by identity.
	 */
	class PhotoDetailPagerAdapter extends PagerAdapter
	{

		@Override
		public int getCount()
		{
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Detaches the page from the pager and drops it from the views list, so that list
			// holds only attached pages.
			container.removeView((View) object);
			views.remove(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Each page is given the same size as the pager. FIT_XY stretches the image to fill it
			// whatever its aspect ratio.
			ImageView iv = new ImageView(mContext);
			ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
			lp.width = DensityUtil.getScreenWidth(mContext);
			lp.height = DensityUtil.getScreenHeight(mContext)*2/3;
			iv.setLayoutParams(lp);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			MyImageLoader.getLoaer(mContext).displayImage(urls.get(position), iv);
			if (!views.contains(iv))
			{
				views.add(iv);
			}
			container.addView(iv);
			return iv;
		}

		/**
		 * ImageViews that are currently instantiated, added in instantiateItem and removed in
		 * destroyItem.
		 */
		List<ImageView> views = new ArrayList<ImageView>();
	}

	@Override
	public void onClick(View v)
	{
		dismiss();
	}

}
