/*
 * Shows the pictures of one road-photo item, chosen by the ITEMID intent extra, in a one-column
 * waterfall view. When the waterfall asks for more, loadMorePage sends request 29 for the item's
 * details. httpResponse parses them into dataList, then takes the picture at
 * current_photo_url_index from the memory cache or downloads it through HttpClientTask2. The
 * download handler records the bitmap's size and only then adds the item to the waterfall, because
 * a cell's height is computed from that size. Item views ask for another picture through
 * itemLoadListener, which reuses the same cache-or-download path.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RoadPhotoDetail extends BaseActivity {
	/**
	 * HTTPINDEX values carried in the download Bundle: _INDEX_PAGE marks the first picture fetched
	 * after the details arrive, whose answer adds the item to the waterfall, and _INDEX_SINGLE
	 * marks a picture for a view already shown, whose answer only replaces its image.
	 */
	private final static int _INDEX_PAGE = 100;
	private final static int _INDEX_SINGLE = 200;
	/**
	 * Shared by all requests: shown before request 29 and before item picture downloads, dismissed
	 * in httpResponse and in the byte-array handler.
	 */
	DialogFragment progressDialog=new ICarDialogRunning();	
	private int itemID;		
	private List<TBRoadPhotoDetail> dataList = new ArrayList<TBRoadPhotoDetail>();
	/**
	 * Shared picture index. itemLoadListener sets it before loadAItemData reads it, and
	 * httpResponse reads it for the first picture.
	 */
	private int current_photo_url_index=0;
	Context myContext=this;	
	private int pageSize=1;
	/**
	 * Both the waterfall's column count and the length of loadHttpClient. Item downloads pick a
	 * client by itemid % colCount, so with 1 column, itemid 7 gives client 0.
	 */
	private int colCount=1;
	private HttpClient[] loadHttpClient=new DefaultHttpClient[colCount];
	public Resources rc;	
	WaterfallScrollView waterfallScrollView;		
	/**
	 * Set only when request 29 succeeds with code 1. While it is false, each loadMorePage call
	 * sends the request again; once it is true, loadMorePage returns at once.
	 */
	private boolean pageLoaded=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road_photo_detail);
		rc = getResources();
		
		Intent intent = getIntent();
		itemID=intent.getIntExtra("ITEMID", 0);
		
		waterfallScrollView=(WaterfallScrollView)findViewById(R.id.id_scroll);
		waterfallScrollView.setNoticeLoadMoreListener(noticeLoadMoreListener);
		
		
		Resources r = getResources();
		int xdp = (int)r.getDimension(R.dimen.global_padding);
		int ydp = xdp;
		for(int i=0;i<colCount;i++){
			loadHttpClient[i]=HttpClientTask2.newHttpClient();
		}
		waterfallScrollView.setup(colCount, Common.dip2px(myContext, xdp),
	        		Common.dip2px(myContext, ydp));		
		
	}
		
	
	/**
	 * Linear search by id. When nothing matches, it returns the last entry scanned, so it returns
	 * null only when dataList is empty; with one entry of id 5, asking for id 9 still returns that
	 * entry.
	 */
	private TBRoadPhotoDetail getDataItemById(int id){
		TBRoadPhotoDetail tbRoadPhotoDetail=null;
		for(int i=0;i<dataList.size();i++){
			tbRoadPhotoDetail=dataList.get(i);
			if(tbRoadPhotoDetail.getId()==id){
				return tbRoadPhotoDetail;
			}
		}
		
		//未找到时返回最后一项
		return tbRoadPhotoDetail;
	}	
	
	
    /**
     * 图片尺寸已知后，向瀑布流中添加一项
     * @param itemid
     */
    public void addAItemToWaterfallScrollView(int itemid){
    	TBRoadPhotoDetail tbRoadPhotoDetail=getDataItemById(itemid);
    	  			
		// The item is skipped unless its recorded bitmap width, height and photo count are all
		// non-zero, so it can only be added after one of the handlers has set the size.
		if(tbRoadPhotoDetail.getBmHeight()!=0&&tbRoadPhotoDetail.getBmWidth()!=0&&tbRoadPhotoDetail.getPhoto_num()!=0){
	    	WaterfallItemView  waterfallItemView=new WaterfallItemView(myContext,itemid, tbRoadPhotoDetail.getPhoto_num());
	    	waterfallItemView.setAuthor(tbRoadPhotoDetail.getAuthor());
	    	waterfallItemView.setDesc(tbRoadPhotoDetail.getDescription());
	    	// substring(5) drops the first five characters of the add time and throws
	    	// StringIndexOutOfBoundsException if the value is shorter than that.
	    	waterfallItemView.setAuthorDesc(tbRoadPhotoDetail.getAdd_time().substring(5));
	    	
	    	waterfallItemView.setLoadListener(itemLoadListener); 
        	//计算高度
	    	int w=waterfallScrollView.getColWidth();
	    	// The cell height is computed from the column width and the recorded bitmap size, and
	    	// given to the view before addItem.
	    	int h=Common.getScaleHeightByWidth(w,tbRoadPhotoDetail.getBmWidth(),tbRoadPhotoDetail.getBmHeight());
	    	waterfallItemView.setImageWidthAndHeight(w, h);
	    	
	    	waterfallScrollView.addItem(waterfallItemView);
		}
    }    
    WaterfallItemView.NoticeLoadListener itemLoadListener=new WaterfallItemView.NoticeLoadListener() {
		
		@Override
		public void loadPage(WaterfallItemView waterfallItemView, int photo_url_index) {
			Debug.out("loadPage().....");
			
			// Stored first because loadAItemData reads this shared field, not a parameter.
			current_photo_url_index=photo_url_index;
			
			noticeLoadMoreListener.loadAItemData(waterfallItemView);
			
		}
	}; 
	WaterfallScrollView.NoticeLoadMoreListener noticeLoadMoreListener=new WaterfallScrollView.NoticeLoadMoreListener() {
		@Override
		public void loadMorePage() {
			if(pageLoaded){
				Debug.out("no page more ...");
				return;
			}
			
			Debug.out("loadMorePage()....");			
			progressDialog.show(getFragmentManager(), "roadphoto detail");
			String url=Constant.getURL(29, myContext);
			HttpClientTask httpClientTask = new HttpClientTask(29);
			httpClientTask.setIsPost(false);
			httpClientTask.execute(
					new BasicNameValuePair("URL",url),
					new BasicNameValuePair("id", Integer.toString(itemID)));
		}

		@Override
		public void loadAItemData(WaterfallItemView waterfallItemView) {
			Debug.out("loadAItemData()....");
			int itemid=waterfallItemView.getItemid();
			TBRoadPhotoDetail tbRoadPhotoDetail=getDataItemById(itemid);
			if(tbRoadPhotoDetail==null){
				Debug.out("loadAItemData() id is null:",itemid);
			}else{
				// An index past the end of the URL list throws IndexOutOfBoundsException.
				String pic_url=tbRoadPhotoDetail.getPhoto_url_list().get(current_photo_url_index);	
				
				Bitmap bitmap = Setting.MemoryImageCache.getBitmapFromCache(pic_url);
				if(bitmap==null){
					//从http中读取数据
					Debug.out("http中取数据 itemid=",waterfallItemView.getItemid());
					progressDialog.show(getFragmentManager(), "roadphoo detail");
					Bundle myBundle=new Bundle();
					myBundle.putInt("ID", tbRoadPhotoDetail.getId());
					myBundle.putString("URL",pic_url);
					myBundle.putInt("HTTPINDEX", _INDEX_SINGLE);
					
					HttpClientTask2 httpClientTask2 = new HttpClientTask2(loadHttpClient[itemid%colCount],myBundle);
					httpClientTask2.setOnHttpResponseListener(onHttpResponseListener);
					httpClientTask2.setPOST(false);
					httpClientTask2.setTEXT(false);
					httpClientTask2.execute(new BasicNameValuePair("URL", pic_url));
				}else{					
					Debug.out("Cache中取数据 itemid=",waterfallItemView.getItemid());
					waterfallItemView.setImageByBitmap(bitmap);
				}
			}
		}
	};	
	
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
					// When img is null, bitmap stays null and neither case below changes any view.
					if(img!=null){
						bitmap = Common.parseBitmapFromBytes(img);
						Setting.MemoryImageCache.addBitmapToCache(picURL, bitmap);
					}
										
					switch(_index){
					case _INDEX_PAGE:						
						TBRoadPhotoDetail tbRoadPhotoDetail=getDataItemById(id);
						if(tbRoadPhotoDetail!=null && bitmap!=null){
				    		//计算高度
							tbRoadPhotoDetail.setBmHeight(bitmap.getHeight());
							tbRoadPhotoDetail.setBmWidth(bitmap.getWidth());
							addAItemToWaterfallScrollView(id);
							waterfallScrollView.recycleItem();
						}
						break;
					case _INDEX_SINGLE:		
						Debug.out("here ........");
						if(bitmap!=null){
							// The size is recomputed from this bitmap, not from the size stored in
							// dataList.
							WaterfallItemView itemview=waterfallScrollView.getItemView(id);
							if(itemview!=null){
								int w=waterfallScrollView.getColWidth();
								int h=Common.getScaleHeightByWidth(w,bitmap.getWidth(),bitmap.getHeight());
								itemview.setImageWidthAndHeight(w, h);
								itemview.setImageByBitmap(bitmap);
							}
						}
						break;
					}
				}
	        };	
	

	@Override
	public void httpResponse(String result, int httpIndex) {

		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(result);
		// An unparseable answer closes the dialog and shows the network error; pageLoaded stays
		// false, so a later loadMorePage retries.
		if(tbHttpResponse == null){
			if(progressDialog!=null){
				progressDialog.dismiss();
			}
			showNetworkError(rc.getString(R.string.network_error));
		}else{
			switch(httpIndex){
			
			case 29:
				if(progressDialog!=null){
					progressDialog.dismiss();
				}

				// Any other code only closes the dialog, and pageLoaded stays false.
				if(tbHttpResponse.getCode() == 1){
					TBRoadPhotoDetail tbRoadPhotoDetail=TBRoadPhotoDetail.parseTBRoadPhotoDetail(tbHttpResponse.getData());
					dataList.add(tbRoadPhotoDetail);
					pageLoaded=true;
					
					String pic_url=tbRoadPhotoDetail.getPhoto_url_list().get(current_photo_url_index);	
					
					Bitmap bitmap = Setting.MemoryImageCache.getBitmapFromCache(pic_url);
					if(bitmap==null){
						//从http中读取数据
						Debug.out("Page::: http 中取数据 itemid=",tbRoadPhotoDetail.getId());
						Bundle myBundle=new Bundle();
						myBundle.putInt("ID", tbRoadPhotoDetail.getId());
						myBundle.putString("URL",pic_url);
						myBundle.putInt("HTTPINDEX", _INDEX_PAGE);
						int no=0;

						HttpClientTask2 httpClientTask2 = new HttpClientTask2(loadHttpClient[no],myBundle);
						httpClientTask2.setOnHttpResponseListener(onHttpResponseListener);
						httpClientTask2.setPOST(false);
						httpClientTask2.setTEXT(false);
						httpClientTask2.execute(new BasicNameValuePair("URL", pic_url));
					}else{					
						Debug.out("Page:::Cache中取数据 itemid=",tbRoadPhotoDetail.getId());
						// On a cache hit, the size comes from the cached bitmap. The item is added
						// only when the waterfall has no view with this id yet, so a repeated
						// answer adds no duplicate.
						tbRoadPhotoDetail.setBmHeight(bitmap.getHeight());
						tbRoadPhotoDetail.setBmWidth(bitmap.getWidth());
						
						WaterfallItemView wv=waterfallScrollView.getItemView(tbRoadPhotoDetail.getId());
						if(wv==null){
							Debug.out("wv is null");
							addAItemToWaterfallScrollView(tbRoadPhotoDetail.getId());
						}
						
						waterfallScrollView.recycleItem();
					}
					
				}
				break;
		
			default:
				break;
			
			}
		}	
	}

}
