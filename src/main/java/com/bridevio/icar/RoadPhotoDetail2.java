/*
 * Shows one road-photo item's pictures as swipeable pages, with a row of dots marking the current
 * one. onCreate builds the page views from the intent's page count and sends request 29.
 * httpResponse takes the item's photo URLs and loads the starting page through setPageIndicator,
 * which each page change also calls. A page's picture comes from the memory cache, or from a
 * download whose handler fills that page later. Each page view's tag records whether its image is
 * set, and tapping a shown picture closes the activity.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

import uk.co.senab.photoview.PhotoViewAttacher;

public class RoadPhotoDetail2 extends BaseActivity {
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS_NUM="image_count";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
    private LinearLayout dotLayout;  
	private int pagerCount;
	private int pagerPosition;
    private ViewPager4RoadPhoto mPager;
    private Context myContext = this;    
    private int itemID;		
	private TBRoadPhotoDetail tbRoadPhotoDetail;
	/**
	 * Photo URLs from request 29. They stay null until it succeeds, and setPageIndicator returns
	 * at once while they are null.
	 */
	private String[] urls;
	/**
	 * Built once in onCreate and reused by the adapter. A view's tag is 0 until its picture is
	 * set, then 1.
	 */
	private List<View>pageViews=new ArrayList<View>();  
	private final static int _INDEX_SINGLE = 200;
	/**
	 * One client shared by every picture download on this screen.
	 */
	private HttpClient loadHttpClient=HttpClientTask2.newHttpClient();
	DialogFragment progressDialog=new ICarDialogRunning();	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadphoto_detail_viewpager);
		
		pagerPosition=getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// Defaults to 1 and need not match the number of URLs that arrive later.
		pagerCount=getIntent().getIntExtra(EXTRA_IMAGE_URLS_NUM, 1);
		
		Intent intent = getIntent();
		itemID=intent.getIntExtra("ITEMID", 0);
        
        LayoutInflater inflater = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(int i=0;i<pagerCount;i++){
        	//获取页面布局    
        	 View pagev=inflater.inflate(R.layout.roadphoto_image_viewpager, null);
        	 pagev.setTag(0);
             pageViews.add(pagev);           	
        }

        mPager = (ViewPager4RoadPhoto) findViewById(R.id.id_pagers);
        mPager.setAdapter(new MyPageAdapter());  
        mPager.setOnPageChangeListener(new MyPageChangeListener()); 
        dotLayout=(LinearLayout) findViewById(R.id.id_viewGroup);
		String url=Constant.getURL(29, myContext);
		HttpClientTask httpClientTask = new HttpClientTask(29);
		httpClientTask.setIsPost(false);
		httpClientTask.execute(
				new BasicNameValuePair("URL",url),
				new BasicNameValuePair("id", Integer.toString(itemID)));
		
		// Dismissed in httpResponse when request 29 answers, parseable or not.
		progressDialog.show(getFragmentManager(), "roadphoto detail");		
	}
	
	@SuppressWarnings("deprecation")
	private void setPageIndicator(int no){
		if(urls==null){
			return;
		}
		// The dots are recreated on each call, one per URL, and only index no gets the focused
		// drawable.
		dotLayout.removeAllViews();
        for (int i = 0; i < urls.length; i++) {  
        	ImageView img=new ImageView(myContext);
            int dm=myContext.getResources().getDimensionPixelSize(R.dimen.indicator_size);
        	FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(dm, dm);
            img.setLayoutParams(params);
            img.setPadding(dm, 0, dm, 0);  
            if(i==no)
            	img.setBackgroundResource(R.drawable.page_indicator_focused);
            else
            	img.setBackgroundResource(R.drawable.page_indicator);
            dotLayout.addView(img);
        }
        
        int currentPageTagId=(Integer) pageViews.get(no).getTag();
        // Tag 1 means the picture is already set, so nothing is fetched. A page whose download is
        // still pending keeps tag 0, so selecting it again starts another download.
        if(currentPageTagId==1){
        	return;
        }
        
        // The intent's page count may exceed the URL count; a page past the last URL stays empty.
        if(no>=urls.length){
        	return;
        }
        View v = pageViews.get(no); 
        String pic_url=urls[no];
        Bitmap bitmap = Setting.MemoryImageCache.getBitmapFromCache(urls[no]);
        
		if(bitmap==null){
			//从http中读取数据
			Debug.out("Page::: http 中取数据 itemid=",tbRoadPhotoDetail.getId());
			Bundle myBundle=new Bundle();
			myBundle.putInt("ID", tbRoadPhotoDetail.getId());
			myBundle.putString("URL",pic_url);
			myBundle.putInt("HTTPINDEX", _INDEX_SINGLE);
			// PAGENO tells the response handler which page view to fill.
			myBundle.putInt("PAGENO", no);

			HttpClientTask2 httpClientTask2 = new HttpClientTask2(loadHttpClient,myBundle);
			httpClientTask2.setOnHttpResponseListener(onHttpResponseListener);
			httpClientTask2.setPOST(false);
			httpClientTask2.setTEXT(false);
			httpClientTask2.execute(new BasicNameValuePair("URL", pic_url));
			return;
		}
		
		Debug.out("Page:::Cache中取数据 itemid=",tbRoadPhotoDetail.getId());
		v.setTag(1);
		ImageView imageview2=(ImageView) v.findViewById(R.id.id_image);
		imageview2.setImageBitmap(bitmap);
		// PhotoViewAttacher gives the image view zoom and pan; a single tap on the photo closes
		// the screen.
		PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageview2);
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		});        
	}
	
	/**
	 * Serves the prebuilt views. Each page's key object is its own view, so isViewFromObject
	 * compares identity.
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

         public int getItemPosition(Object object) {
			return super.getItemPosition(object);
         }  
           
         /**
          * Removing a view only detaches it. It stays in pageViews with its tag and bitmap, so a
          * page that is added again still shows its picture.
          */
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
         public void startUpdate(View container) {
         }  
 
         @Override
         public void finishUpdate(View container) {
         }  
     
         @Override  
         public void restoreState(Parcelable state, ClassLoader loader) {
         }  
 
         /**
          * Returns null, so the pager saves no state.
          */
         @Override  
         public Parcelable saveState() {
        	 return null;
         }  
}  
  
/**
 * Before request 29 succeeds, only pagerPosition changes here; httpResponse later loads that page.
 */
class MyPageChangeListener implements ViewPager.OnPageChangeListener{  
  
         public void onPageScrollStateChanged(int state) {
         }  
 
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }  
 
         public void onPageSelected(int position) {
        	 pagerPosition=position;
        	 setPageIndicator(position);
         }  
           
}  
	

	@Override
	public void httpResponse(String result, int httpIndex) {
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(result);
		if(tbHttpResponse == null){
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			showNetworkError(getResources().getString(R.string.network_error));
		}else{
			switch(httpIndex){	
			case 29:
				if(progressDialog!=null){
					progressDialog.dismiss();
				}
	
				// With any other code, urls stays null, so no page loads and no dots appear.
				if(tbHttpResponse.getCode() == 1){
					tbRoadPhotoDetail=TBRoadPhotoDetail.parseTBRoadPhotoDetail(tbHttpResponse.getData());
					urls=tbRoadPhotoDetail.getPhotoUrl();
					setPageIndicator(pagerPosition);
				}
				break;
		
			default:
				break;
	
			}
		}	
	}
    public HttpClientTask2.OnHttpResponseListener onHttpResponseListener = new HttpClientTask2.OnHttpResponseListener() {
        @Override
        public void OnHttpResponse(String result, Bundle mData) {
        }
        @Override
        public void OnHttpResponse(byte[] img, int httpIndex) {

        }
		@Override
		public void OnHttpResponse(String result, int httpIndex) {
		}
		@Override
		public void OnHttpResponse(byte[] img, Bundle mData) {
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			int id = mData.getInt("ID");
			String picURL= mData.getString("URL");
			int _index=mData.getInt("HTTPINDEX");
			Bitmap bitmap=null;
			if(img!=null){
				bitmap = Common.parseBitmapFromBytes(img);
				// Only a decoded bitmap is cached. A null img or bytes that do not decode leave
				// the page at tag 0, so selecting it again retries.
				if(bitmap!=null)
					Setting.MemoryImageCache.addBitmapToCache(picURL, bitmap);
			}
			switch(_index){
			case _INDEX_SINGLE:		
				Debug.out("here ........");
				if(bitmap!=null){
					// The page number comes back unchanged from the Bundle built in
					// setPageIndicator.
					int no=mData.getInt("PAGENO");
					
					View v = pageViews.get(no); 
					v.setTag(1);
			        ImageView imageview=(ImageView) v.findViewById(R.id.id_image);
			        imageview.setImageBitmap(bitmap);
			        PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageview);
			        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
						
						@Override
						public void onPhotoTap(View view, float x, float y) {
							finish();
						}
					});
				}
				
				break;
			}
		}
    };	
}
