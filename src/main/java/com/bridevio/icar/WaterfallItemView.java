/*
 * A card in a waterfall list that shows an image, an author icon and text, either in one fixed
 * layout or as several swipeable image pages in a ViewPager. The two-argument constructor picks
 * single mode and the three-argument one picks pager mode; childViewType records the choice, and
 * each image setter checks it. In pager mode the setters act on the page at currentPage. Selecting
 * a page whose isPageDataLoaded flag is false calls the NoticeLoadListener, and setImageByBitmap
 * sets or clears that flag. The page dots are redrawn on each selection.
 */
package com.bridevio.icar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WaterfallItemView extends FrameLayout implements View.OnClickListener,View.OnLongClickListener{
	private Context myContext;
	private View view;
	private int itemid;
	private int childViewType=0; // 0:single view mode;1:Viewpager mode
	private int viewHeight=0;
	private int viewWidth=0;
	private boolean isImageViewEmpty=true;
	private boolean isUsericonEmpty=true;
	/**
	 * Lets the inner page listener pass this card to loadPage.
	 */
	private WaterfallItemView self=this;
	private ViewPager viewPager;
	/**
	 * Filled once in the pager constructor; the adapter adds and removes these same views and
	 * never creates new ones.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private int pageNum;
	private int currentPage=0;
	/**
	 * One flag per page, indexed like pageViews.
	 */
	private boolean isPageDataLoaded[];
	/**
	 * Only stores the context; no layout is inflated, so view stays null.
	 */
	public WaterfallItemView(Context context) {	
		super(context);
		myContext=context;
	}

    /**
     * Single mode: inflates the one-image layout into this frame and keeps id as itemid.
     */
    public WaterfallItemView(Context context,int id) {
		super(context);
		
		myContext=context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		view=inflater.inflate(R.layout.item_waterfall_view, this);
		itemid=id;
		
		setOnClickListener(this);
		setOnLongClickListener(this);		
		
		childViewType=0;
	}
	
	/**
	 * Pager mode with viewnum pages. viewnum must be at least 1, since setPageIndicator reads page
	 * 0 of pageViews.
	 */
	public WaterfallItemView(Context context,int id,int viewnum) {
		super(context);
		
		myContext=context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		view=inflater.inflate(R.layout.item_waterfall_viewpager, this);
		itemid=id;
		
		setOnClickListener(this);
		setOnLongClickListener(this);	
		 isPageDataLoaded=new boolean[viewnum];
		Arrays.fill(isPageDataLoaded, false);
    	 
    	 View viewgroup;
    	 for(int i=0;i<viewnum;i++){
    		 viewgroup=inflater.inflate(R.layout.image_in_viewpager, null);
    		 pageViews.add(viewgroup);
    	 }
    	 // The adapter is set after pageViews is filled, because getCount reads its size.
    	 viewPager=(ViewPager)view.findViewById(R.id.id_pages);
		viewPager.setAdapter(new MyPageAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		childViewType=1;
		setPageIndicator(0);
	}
    
	/**
	 * Serves the prebuilt page views by position. The page object is the view itself, so
	 * isViewFromObject compares by identity.
	 */
	class MyPageAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		@Override
	    public int getItemPosition(Object object) {
	        return super.getItemPosition(object);
	    }
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}
		/**
		 * No pager state is saved, and restoreState ignores what it receives.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
			
		}
		@Override
		public void finishUpdate(View container) {
			
		}
	}
	class MyPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int pos) {
			// currentPage must change first, because the loadPage call, setPageIndicator and the
			// image setters all read it.
			currentPage=pos;
			Debug.out("onPageSelected():currentPage=",currentPage);
			if(!isPageDataLoaded[currentPage]){
				Debug.out("go loadlistener()....call");
				// The flag stays false, and loadPage is called again on each later selection of
				// this page, until setImageByBitmap gets a non-null bitmap for it.
				loadListener.loadPage(self, currentPage);
			}
			setPageIndicator(currentPage);
		}
	}		
	
	/**
	 * Tags the image overlay with itemid so one shared listener can tell cards apart. In pager
	 * mode only the page at currentPage gets the listener.
	 */
	public void setImageClickLisenter(View.OnClickListener imageClickLisenter){
		LinearLayout imageLayer;
		if(childViewType==0){
			 imageLayer=(LinearLayout)view.findViewById(R.id.id_picture_bar);
		}else{
			View pageview=pageViews.get(currentPage);
			imageLayer=(LinearLayout)pageview.findViewById(R.id.id_picture_barlayout);
		}
		imageLayer.setTag(itemid);
		imageLayer.setOnClickListener(imageClickLisenter);
		
	}
	@Override
	public boolean onLongClick(View v) {
		
		return false;
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Gives one size to the image, its overlay and, in pager mode, the ViewPager, whose params are
	 * cast to LinearLayout.LayoutParams. In pager mode only the current page's image and overlay
	 * are resized.
	 */
	public void setImageWidthAndHeight(int width,int height){	
		ImageView imageview;
		if(childViewType==0){
			 imageview=(ImageView)view.findViewById(R.id.id_picture);
		}else{
			View pageview=pageViews.get(currentPage);
			imageview=(ImageView)pageview.findViewById(R.id.id_picture);
		}			
		FrameLayout.LayoutParams params2=(FrameLayout.LayoutParams)imageview.getLayoutParams();		 
		params2.height=height;
		params2.width=width;
		imageview.setLayoutParams(params2);
		LinearLayout imageLayer;
		if(childViewType==0){
			 imageLayer=(LinearLayout)view.findViewById(R.id.id_picture_bar);
		}else{
			View pageview=pageViews.get(currentPage);
			imageLayer=(LinearLayout)pageview.findViewById(R.id.id_picture_barlayout);
		}	
		  
		FrameLayout.LayoutParams params3=(FrameLayout.LayoutParams)imageLayer.getLayoutParams();
		  
		params3.height=height;
		params3.width=width;
		imageLayer.setLayoutParams(params3);
		
		if(childViewType!=0){
		  LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)viewPager.getLayoutParams();
		  params.height=height;
		  params.width=width;
		  viewPager.setLayoutParams(params);
		}

		view.invalidate();
	}
	/**
	 * A non-null bitmap sets the current page's flag, so selecting that page again skips
	 * loadPage. A null bitmap shows the empty drawable and clears the flag, so loadPage is called
	 * again for that page.
	 */
	public void setImageByBitmap(Bitmap bitmap){
		Bitmap bm;
		ImageView imageview;
		if(childViewType==0){
			 imageview=(ImageView)view.findViewById(R.id.id_picture);
		}else{
			View pageview=pageViews.get(currentPage);
			imageview=(ImageView)pageview.findViewById(R.id.id_picture);
		}	
		if(bitmap!=null){
			imageview.setImageBitmap(bitmap);
			isImageViewEmpty=false;
			if(childViewType!=0){
				isPageDataLoaded[currentPage]=true;
			}
		}else{
			bm=BitmapFactory.decodeResource(this.getResources(), R.drawable.empty);
			imageview.setImageBitmap(bm);
			isImageViewEmpty=true;
			if(childViewType!=0){
				isPageDataLoaded[currentPage]=false;
			}
		}		
	}
	/**
	 * A null bitmap shows the empty drawable and marks the icon empty. The icon is looked up in
	 * the card layout, not in a page.
	 */
	public void setUserIcon(Bitmap bitmap){
		Bitmap bm;
		ImageView imageview=(ImageView)view.findViewById(R.id.id_user_icon);
		if(bitmap!=null){
			imageview.setImageBitmap(bitmap);
			isUsericonEmpty=false;
		}else{
			bm=BitmapFactory.decodeResource(this.getResources(), R.drawable.empty);
			imageview.setImageBitmap(bm);
			isUsericonEmpty=true;
		}	
	}
	/**
	 * This setter and the two after it ignore null, leaving the previous text in place.
	 */
	public void setAuthor(String text){
		if(text!=null){
			TextView textview=(TextView)view.findViewById(R.id.id_author);
			textview.setText(text);
		}
	}
	public void setAuthorDesc(String text){
		if(text!=null){
			TextView textview=(TextView)view.findViewById(R.id.id_author_desc);
			textview.setText(text);
		}		
	}	
	public void setDesc(String text){
		if(text!=null){
			TextView textview=(TextView)view.findViewById(R.id.id_desc_detail);
			textview.setText(text);
		}		
	}
	public int getItemid(){
		return itemid;
	}
	
	public boolean isImageViewEmpty() {
		return isImageViewEmpty;
	}
	public void setImageViewEmpty(boolean isImageViewEmpty) {
		this.isImageViewEmpty = isImageViewEmpty;
	}
	public boolean isUsericonEmpty() {
		return isUsericonEmpty;
	}
	public void setUsericonEmpty(boolean isUsericonEmpty) {
		this.isUsericonEmpty = isUsericonEmpty;
	}
	
	////////////// for viewpager ////////////////////////////////

	
	 private void setPageIndicator(int index){
		 // Rebuilds the dots inside the current page: one per page, each 20 by 20 px with 20 px
		 // side padding. The dot at index uses the focused drawable, e.g. 3 pages and index 1 give
		 // normal, focused, normal.
		 final int width=20;
		 View pageview=pageViews.get(currentPage);
		 LinearLayout layout=(LinearLayout)pageview.findViewById(R.id.id_viewGroup);
		 layout.removeAllViews();
		 ImageView imageView;
		 for(int i=0;i<pageViews.size();i++){
			 imageView=new ImageView(myContext);
			 imageView.setLayoutParams(new FrameLayout.LayoutParams(width, width));
			 imageView.setPadding(width, 0, width, 0);
			 if(i==index){
				 imageView.setBackgroundResource(R.drawable.page_indicator_focused);
			 }else{
				 imageView.setBackgroundResource(R.drawable.page_indicator);
			 }
			 layout.addView(imageView);
		 }
	 }	 

	 /**
	  * The default listener does nothing, so a card with no listener set never loads its unloaded
	  * pages.
	  */
	 private NoticeLoadListener loadListener=new NoticeLoadListener(){
		@Override
		public void loadPage(WaterfallItemView view, int itemNo) {
			
		}	  
	 };
	 
	 /**
	  * Called with this card and the newly selected page index when that page's flag is false.
	  */
	 public interface NoticeLoadListener {
		 public void loadPage(WaterfallItemView view,int itemNo);
	 }
	 
	 public NoticeLoadListener getLoadListener() {
			return loadListener;
		}
		public void setLoadListener(NoticeLoadListener loadListener) {
			this.loadListener = loadListener;
		}	 
}
