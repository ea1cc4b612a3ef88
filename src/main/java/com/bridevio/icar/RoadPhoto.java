/*
 * Shows road photos in a two-column waterfall feed. The feed is fetched a page at a time, and each
 * page is laid out only after every picture in it has been sized. Scrolling calls loadMorePage,
 * which requests a photo list. httpResponse receives that list, records the page's size and last
 * id in a PageData, then takes each picture from the memory cache or queues a download. Download
 * replies arrive in onHttpResponse, which counts resolved pictures and, once the count matches the
 * page size, hands the page to addItemToWaterfallScrollView. dataList and pageDataList are shared
 * by all of these, with the newest PageData always last, and both are cleared together on refresh
 * or after a new post.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RoadPhoto extends BaseActivity {

	/**
	 * Load states of a PageData; a newest page left at _DATA_NOTLOAD is retried by loadMorePage
	 * instead of being replaced.
	 */
	private static final int _DATA_NOTLOAD = 0;
	private static final int _DATA_LOADING = 1;
	private static final int _DATA_FINISHED = 2;

	/**
	 * Stored under HTTPINDEX in each download's Bundle so onHttpResponse can tell a picture that
	 * sizes a page being built from one that fills an item already shown.
	 */
	private static final int _INDEX_PAGE = 100;
	private static final int _INDEX_SINGLE = 200;

	Context myContext = this;

	/**
	 * Photos requested per page; a finished page holding fewer than this ends the feed.
	 * currentPageNo starts at -1 so the first page gets number 0.
	 */
	private int pageSize = 10;
	private int currentPageNo = -1;

	private int startId = 0;
	private int colCount = 2;

	/**
	 * One client per column, created in onCreate; downloads are spread over them by index modulo
	 * colCount, which must be declared above this line for the array length.
	 */
	private HttpClient[] loadHttpClient = new DefaultHttpClient[colCount];

	private List<TBRoadPhoto> dataList = new ArrayList<TBRoadPhoto>();
	private List<PageData> pageDataList = new ArrayList<PageData>();

	DialogFragment progressDialog = new ICarDialogRunning();
	Bitmap emptyBitmap;
	
	public Resources rc ;

	WaterfallScrollView.NoticeLoadMoreListener noticeLoadMoreListener = new WaterfallScrollView.NoticeLoadMoreListener() {

		@Override
		public void loadMorePage() {
			// Three cases for the newest page: a page still loading means the call is ignored, and
			// a finished page shorter than pageSize means there is no more data. A page at
			// NOTLOAD, left by a failed request, is retried with the current startId rather than
			// adding a new entry.
			boolean isCreateANewPage = true;
			if (pageDataList.size() > 0) {
				PageData pd = pageDataList.get(pageDataList.size() - 1);
				if (pd.getLoadDataStatus() == _DATA_LOADING) {
					return;
				} else {
					// For example, with pageSize 10, a finished page that got 7 photos, or an
					// empty final page with size 0, stops all further requests.
					if ((pd.getPageSize() < pageSize) && (pd.getLoadDataStatus() == _DATA_FINISHED)) {
						return;
					} else {
						if (pd.getLoadDataStatus() == _DATA_NOTLOAD) {
							isCreateANewPage = false;
						}
					}
				}
			}

			if (isCreateANewPage) {

				progressDialog.show(getFragmentManager(), "");
				// Number and start id are read from the previous last page, so both must be taken
				// before the new entry is added to pageDataList.
				currentPageNo = getLastPageNo() + 1;
				startId = getStartIdByLastEndId();

				PageData pageData = new PageData(startId, currentPageNo);
				pageDataList.add(pageData);
				pageData.setLoadDataStatus(_DATA_LOADING);
			}

			Debug.out("loadMorePage()....");
			// The reply to request 26 comes back through httpResponse.
			String url = Constant.getURL(26, myContext);

			HttpClientTask clientTask = new HttpClientTask(26);
			clientTask.setIsPost(false);
			clientTask.execute(new NameValuePair[] { new BasicNameValuePair("URL", url),
					new BasicNameValuePair("roadfun_id", Integer.toString(startId)),
					new BasicNameValuePair("pagesize", Integer.toString(pageSize)) });
		}

		@Override
		public void loadAItemData(WaterfallItemView itemview) {
			Debug.out("loadAItemData()....");

			int itemid = itemview.getItemid();
			TBRoadPhoto tbRoadPhoto = getRoadPhotoById(itemid);
			if (tbRoadPhoto == null) {
				Debug.out("loadAItemData() id is null:", itemid);
				return;
			}

			String pic_url = tbRoadPhoto.getPhoto_url();
			Bitmap bitmap = Setting.MemoryImageCache.getBitmapFromCache(pic_url);
			if (bitmap == null) {
				Debug.out("http中取数据 itemid=", itemview.getItemid());

				Bundle myBundle = new Bundle();
				myBundle.putInt("ID", tbRoadPhoto.getId());
				myBundle.putString("URL", pic_url);
				myBundle.putInt("HTTPINDEX", _INDEX_SINGLE);
				// The client is chosen by item id modulo colCount, so repeated loads of one item
				// use the same client.
				int no = itemid % colCount;
				HttpClientTask2 clientTask2 = new HttpClientTask2(loadHttpClient[no], myBundle);
				clientTask2.setOnHttpResponseListener(onHttpResponseListener);
				clientTask2.setPOST(false);
				clientTask2.setTEXT(false);
				clientTask2.execute(new NameValuePair[] { new BasicNameValuePair("URL", pic_url) });

			} else {
				Debug.out("Cache中取数据 itemid=", itemview.getItemid());
				itemview.setImageByBitmap(bitmap);
			}
		}

	};

	public HttpClientTask2.OnHttpResponseListener onHttpResponseListener = new HttpClientTask2.OnHttpResponseListener() {
		@Override
		public void OnHttpResponse(byte[] Response, int httpIndex) {
		}

		@Override
		public void OnHttpResponse(String textResponse, int httpIndex) {
		}

		@Override
		public void OnHttpResponse(byte[] Response, Bundle bundle) {

			// The Bundle returns the id, URL and routing tag that were set when the download was
			// queued.
			int id = bundle.getInt("ID");
			String url = bundle.getString("URL");
			int httpIndex = bundle.getInt("HTTPINDEX");

			Bitmap bitmap = null;
			// A failed download leaves bitmap null and adds nothing to the cache.
			if (Response != null) {
				bitmap = Common.parseBitmapFromBytes(Response);
				Setting.MemoryImageCache.addBitmapToCache(url, bitmap);
			}

			switch (httpIndex) {
			case _INDEX_PAGE:

				// Replies are credited to the newest page, matched by id in dataList. A failed
				// picture still counts as loaded so the page can finish, but it keeps width and
				// height 0 and is skipped when items are added.
				PageData pageData = pageDataList.get(pageDataList.size() - 1);
				for (int i = 0; i < dataList.size(); i++) {
					TBRoadPhoto tbRoadPhoto = dataList.get(i);
					if (tbRoadPhoto.getId() == id) {
						if (bitmap != null) {
							tbRoadPhoto.setBmHeight(bitmap.getHeight());
							tbRoadPhoto.setBmWidth(bitmap.getWidth());
						}
						pageData.addPhotoLoaded();
						break;
					}
				}

				if (pageData.isAllPhotoLoaded()) {// 所以相片加载完成，加入到瀑布流中
					Debug.out("pageData load finish!.............");
					if (progressDialog != null) {
						progressDialog.dismiss();
					}

					pageData.setLoadDataStatus(_DATA_FINISHED);
					addItemToWaterfallScrollView(pageData);
					
					waterfallScrollView.recycleItem();
				}

				break;
			case _INDEX_SINGLE:
				// The item is filled only if it is still in the view; a failed download leaves its
				// image unchanged.
				if (bitmap != null) {
					WaterfallItemView itemview = waterfallScrollView.getItemView(id);
					if (itemview != null) {
						itemview.setImageByBitmap(bitmap);
					}
				}
				break;
			}
		}

		@Override
		public void OnHttpResponse(String textResponse, Bundle bundle) {
		}
	};

	WaterfallScrollView waterfallScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road_photo);

		rc = this.getResources();
		emptyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.empty);

		setWinHeader(900);

		waterfallScrollView = (WaterfallScrollView) findViewById(R.id.id_scroll);
		waterfallScrollView.setNoticeLoadMoreListener(noticeLoadMoreListener);

		int xdp = (int) getResources().getDimension(R.dimen.col_padding);
		int ydp = xdp;
		
		// Every slot of loadHttpClient is filled here, before any load can pick a client from it.
		for( int i=0;i<colCount;i++){
			loadHttpClient[i] = HttpClientTask2.newHttpClient();
		}
		
		waterfallScrollView.setup(colCount, Common.dip2px(myContext, xdp), Common.dip2px(myContext, ydp));

		ImageView optView = (ImageView) findViewById(R.id.id_ic_option);
		optView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Setting.isLogined(myContext) == false) {
					showMessage(getResources().getString(R.string.loginhint));
				} else {
					Intent intent = new Intent();
					intent.setClass(myContext, RoadPhotoCreate.class);
					startActivityForResult(intent, 100);
				}
			}
		});

		ImageView optView1 = (ImageView) findViewById(R.id.id_ic_refresh);
		optView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Resets all paging state to its initial values, so loadMorePage builds page 0
				// again from startId 0.
				startId = 0;
				dataList.clear();
				pageDataList.clear();
				currentPageNo = -1;
				waterfallScrollView.clearAllColView();
				noticeLoadMoreListener.loadMorePage();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100: {
			// A non-negative result code is taken as the new post's id. With startId set to it and
			// no pages left, getStartIdByLastEndId returns id + 1, so the listed range includes
			// the post itself. A result of 0 behaves like the refresh button.
			if (resultCode >= 0) {
				showMessage("成功发布! " + Integer.toString(resultCode));
				startId = resultCode;
				dataList.clear();
				pageDataList.clear();
				currentPageNo = -1;
				waterfallScrollView.clearAllColView();
				noticeLoadMoreListener.loadMorePage();
			}
		}
			break;
		}
	}

	/**
	 * Linear search of the loaded photos; returns null for an id that has not been loaded.
	 */
	private TBRoadPhoto getRoadPhotoById(int id) {
		TBRoadPhoto tbRoadPhoto = null;
		for (int i = 0; i < dataList.size(); i++) {
			tbRoadPhoto = dataList.get(i);
			if (tbRoadPhoto.getId() == id) {
				return tbRoadPhoto;
			}
		}
		return null;
	}

	private int getLastPageNo() {
		if (pageDataList.size() == 0) {
			return -1;
		} else {
			PageData pd = pageDataList.get(pageDataList.size() - 1);
			return pd.getPageNo();
		}
	}

	/**
	 * The next page starts at the previous page's end id. With no pages, it starts at startId + 1
	 * after a post, or at 0 for a fresh feed.
	 */
	private int getStartIdByLastEndId() {
		if (pageDataList.size() == 0) {
			if (startId > 0) {
				return startId + 1;
			} else {
				return 0;
			}
		} else {
			PageData pd = pageDataList.get(pageDataList.size() - 1);
			return pd.getEndId();
		}
	}

	/**
	 * Tracks one page: its id range, the number of photos actually returned (pageSize, 0 until the
	 * list arrives), how many of them are resolved, and its load state.
	 */
	private class PageData {
		private int startId;
		private int endId;
		private int pageSize;
		private int pageNo;
		private int pagePhotoLoaded = 0;
		private int loadDataStatus = _DATA_NOTLOAD;

		PageData(int startid, int pageno) {
			pageNo = pageno;
			startId = startid;
		}

		public int getPageNo() {
			return pageNo;
		}

		public int getStartId() {
			return startId;
		}

		public int getPageSize() {
			return pageSize;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public int getEndId() {
			return endId;
		}

		public void setEndId(int endId) {
			this.endId = endId;
		}

		public void addPhotoLoaded() {
			pagePhotoLoaded++;
		}

		/**
		 * True once every returned photo is resolved, whether it came from the cache, was
		 * downloaded, failed or had no URL.
		 */
		public boolean isAllPhotoLoaded() {
			return pagePhotoLoaded == pageSize;
		}

		public int getLoadDataStatus() {
			return loadDataStatus;
		}

		public void setLoadDataStatus(int loadDataStatus) {
			this.loadDataStatus = loadDataStatus;
		}

	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isAdded()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Puts a page stuck at LOADING back to NOTLOAD; without this, loadMorePage would ignore every
	 * later call.
	 */
	private void failLoadingPage() {
		if (pageDataList.size() > 0) {
			PageData pd = pageDataList.get(pageDataList.size() - 1);
			if (pd.getLoadDataStatus() == _DATA_LOADING) {
				pd.setLoadDataStatus(_DATA_NOTLOAD);
			}
		}
		dismissProgress();
	}

	@Override
	public void httpResponse(String textResponse, int httpIndex) {
		// A null result means the reply could not be parsed; a failed list request is unwound
		// before the error is shown.
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(textResponse);
		if (tbHttpResponse == null) {
			if (httpIndex == 26) {
				failLoadingPage();
			}
			showNetworkError(rc.getString(R.string.network_error));
			return;
		}

		switch (httpIndex) {
		case 26:
			if (tbHttpResponse.getCode() == 1) {

				PageData pageData = pageDataList.get(pageDataList.size() - 1);

				Debug.out("a page data get finish!");
				List<TBRoadPhoto> list = TBRoadPhoto.parseTBRoadPhotoList(textResponse);

				// An empty list finishes the page with size 0, which loadMorePage then treats as
				// the end of the feed.
				if (list.size() == 0) {
					pageData.setLoadDataStatus(_DATA_FINISHED);
					dismissProgress();
					showMessage("no more....");
					return;
				} else {
					dataList.addAll(list);

				}

				pageData.setPageSize(list.size());

				// The last photo's id becomes this page's end id and the start id of the next
				// page.
				int endid = list.get(list.size() - 1).getId();
				pageData.setEndId(endid);

				for (int i = 0; i < list.size(); i++) {
					TBRoadPhoto tbRoadPhoto = list.get(i);

					String pic_url = tbRoadPhoto.getPhoto_url();
					// Photos with no URL count as resolved at once but keep size 0, so they never
					// reach the view.
					if( pic_url==null || pic_url.isEmpty()){
						pageData.addPhotoLoaded();
						continue;
					}
					Bitmap bitmap = Setting.MemoryImageCache.getBitmapFromCache(pic_url);
					if (bitmap == null) {

						Debug.out("Page::: http 中取数据 itemid=", tbRoadPhoto.getId());

						Bundle myBundle = new Bundle();
						myBundle.putInt("ID", tbRoadPhoto.getId());
						myBundle.putString("URL", pic_url);
						myBundle.putInt("HTTPINDEX", _INDEX_PAGE);

						// Clients are chosen by position in the page modulo colCount, alternating
						// 0, 1, 0, and so on.
						int no = i % colCount;
						HttpClientTask2 clientTask2 = new HttpClientTask2(loadHttpClient[no], myBundle);
						clientTask2.setOnHttpResponseListener(onHttpResponseListener);
						clientTask2.setPOST(false);
						clientTask2.setTEXT(false);
						clientTask2.execute(new NameValuePair[] { new BasicNameValuePair("URL", pic_url) });

					} else {
						Debug.out("Page:::Cache中取数据 itemid=", tbRoadPhoto.getId());
						tbRoadPhoto.setBmHeight(bitmap.getHeight());
						tbRoadPhoto.setBmWidth(bitmap.getWidth());
						pageData.addPhotoLoaded();
					}
				}

				// Reached with all photos resolved only when each one was cached or had no URL;
				// otherwise onHttpResponse completes the page.
				if (pageData.isAllPhotoLoaded()) {// 所以相片加载完成，加入到瀑布流中

					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					pageData.setLoadDataStatus(_DATA_FINISHED);
					addItemToWaterfallScrollView(pageData);
					
					waterfallScrollView.recycleItem();
				}
			} else {
				failLoadingPage();
			}
			break;
		}
	}

	private View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The clicked view's tag must hold the item id as an Integer.
			int itemid = (Integer) v.getTag();
			TBRoadPhoto tbRoadPhoto = getRoadPhotoById(itemid);
			if (tbRoadPhoto == null) {
				return;
			}

			Intent intent = new Intent();
			intent.putExtra("ITEMID", itemid);
			// Opens the detail screen on the first image and passes the photo's image count.
			intent.putExtra("image_index", 0);
			intent.putExtra("image_count", tbRoadPhoto.getPhoto_num());

			intent.setClass(myContext, RoadPhotoDetail2.class);

			startActivity(intent);

		}
	};

	public void addItemToWaterfallScrollView(PageData pageData) {
		int startid = pageData.getStartId();
		int endid = pageData.getEndId();
		Debug.out("startid=", startid);
		Debug.out("endid=", endid);

		Debug.out("dataList.size()=", dataList.size());

		// A start id of 0 means there is no upper bound, so the first page takes every id at or
		// above its end id.
		if (startid == 0) {
			startid = Integer.MAX_VALUE;
		}
		for (int i = 0; i < dataList.size(); i++) {
			TBRoadPhoto tbRoadPhoto = dataList.get(i);
			int id = tbRoadPhoto.getId();

			// Photos without a known size (no URL or a failed download) are left out.
			if (tbRoadPhoto.getBmHeight() == 0|| tbRoadPhoto.getBmWidth() == 0) {
				continue;
			}
			
			// For example, page 0 with start 0 and ids 50 down to 41 takes 41 <= id < MAX_VALUE.
			// Page 1 then starts at 41 and, with ids 40 to 31, takes 31 <= id < 41, so no photo is
			// added twice.
			if ((id >= endid) && (id < startid)) {
				WaterfallItemView waterfallItemView = new WaterfallItemView(myContext, id);
				waterfallItemView.setAuthor(tbRoadPhoto.getAuthor());

				waterfallItemView.setDesc(tbRoadPhoto.getDescription());

				// Drops the first five characters of the add time; a string shorter than five
				// characters throws.
				waterfallItemView.setAuthorDesc(tbRoadPhoto.getAdd_time().substring(5));

				waterfallItemView.setImageClickLisenter(itemClick);

				// Each item is as wide as a column, with a height the photo computes from that
				// width.
				int w = waterfallScrollView.getColWidth();
				int h = tbRoadPhoto.getScaleHeightByWidth(w);
				waterfallItemView.setImageWidthAndHeight(w, h);

				waterfallScrollView.addItem(waterfallItemView);

			}
		}

	}

}
