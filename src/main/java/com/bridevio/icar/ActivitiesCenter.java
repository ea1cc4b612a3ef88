/*
 * Shows activities in a swipeable set of tabs, one list page per title in the string array, and
 * loads each tab's list page by page from the server. Tab clicks and page swipes both end in
 * setDefaultCurrentTabPage, which highlights the tab and requests page 1 the first time a tab is
 * shown. Scrolling a list to its bottom requests the next page. Every reply goes through
 * httpResponse, which appends the items to the tab that is current when the reply arrives. Tapping
 * a row opens ActivitiesDetail.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.utils.Universial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ActivitiesCenter extends BaseActivity  {

    private ViewPager viewPager;
    private ArrayList<View> pageTabsViews;
    private TextView tabsTextView[];
    private int currentTabPage = 0;
    private Context myContext = this;

    /**
     * One dialog instance serves both the first-page and the next-page requests; httpResponse
     * dismisses it.
     */
    DialogFragment progressDialog = new ICarDialogRunning();

    /**
     * Per-tab item lists, indexed like tabsTitle; each list is the same object its adapter reads,
     * so appending and notifying is enough to refresh a tab.
     */
    private ArrayList<TBActivities> ListActivitiesData[];
    /**
     * Number of pages already loaded per tab. 0 means nothing has been fetched yet, which is the
     * trigger for the first request.
     */
    private int[] ListActivitiesDataPage;
    private ListView listview[];
    private ACListAdapter acListAdapter[];
    private String[] tabsTitle;

    public Resources rc;

    private GestureDetector gestureDetector;

    /**
     * Static map from activity id to the last row view built for it; it is filled in getView and
     * emptied in onDestroy.
     */
    private static Map<Integer, View> mapView;
    private Drawable drawFace;

    HttpClient picHttpClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rc = getResources();
        gestureDetector = new GestureDetector(new MyOnGestureListener());

        mapView = new HashMap<Integer, View>();
        drawFace = getResources().getDrawable(R.drawable.face_stamp);

        // The tab count comes from this array alone; every per-tab array below is sized to it, so
        // adding a title adds a page, a list and an adapter.
        tabsTitle = rc.getStringArray(R.array.aryActivitiesCenter);
        listview = new ListView[tabsTitle.length];
        ListActivitiesDataPage = new int[tabsTitle.length];
        // Arrays of a generic type cannot be created directly, so a raw ArrayList array is used
        // here.
        ListActivitiesData = new ArrayList[tabsTitle.length];
        acListAdapter = new ACListAdapter[tabsTitle.length];

        LayoutInflater inflater = getLayoutInflater();
        pageTabsViews = new ArrayList<View>();

        // one list page per tab
        for(int i=0; i<tabsTitle.length; i++) {
            View view = inflater.inflate(R.layout.list_empty_content, null);
            this.listview[i] = (ListView) view.findViewById(R.id.id_loader_list);
            // All lists share one scroll listener, and its bottom flag is kept in that single
            // listener.
            listview[i].setOnScrollListener(this.ListScrollListener);
            this.ListActivitiesDataPage[i] = 0;
            this.ListActivitiesData[i] = new ArrayList<TBActivities>();
            this.acListAdapter[i] = new ACListAdapter(myContext, ListActivitiesData[i]);
            listview[i].setAdapter(acListAdapter[i]);

            this.pageTabsViews.add(view);
        }

        LinearLayout tabslayout;
        final ViewGroup viewgroup = (ViewGroup) inflater.inflate(R.layout.activity_activities_center, null);
        viewPager = (ViewPager) viewgroup.findViewById(R.id.id_pages);
        viewPager.setAdapter(new TabPageAdapter());
        viewPager.setOnPageChangeListener(new TabPageChangeListener());

        tabslayout = (LinearLayout) viewgroup.findViewById(R.id.id_tabbar);
        TextView tv;
        int no = 0;
        this.tabsTextView = new TextView[tabsTitle.length];
        // Only TextView children of the tab bar are taken, in layout order. The first
        // tabsTitle.length of them get a title and their tab index as a tag, which the click
        // listener reads back.
        for(int i=0; i<tabslayout.getChildCount(); i++) {
            View v = tabslayout.getChildAt(i);
            if( v instanceof TextView) {
                tv = (TextView) tabslayout.getChildAt(i);
                if(no < tabsTitle.length) {
                    tabsTextView[no] = tv;
                    tv.setText(tabsTitle[no]);
                    tv.setTag(Integer.valueOf(no));
                    no++;
                }
                tv.setOnClickListener(tabClickListener);
            }
        }

        // Highlights tab 0 and requests its first page before the content view is set.
        setDefaultCurrentTabPage(currentTabPage);
        setContentView(viewgroup);
        setWinHeader(200);

    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.clear();
        }
        super.onDestroy();
    }


    /**
     * The highlight loop runs over tabsTextView, so it assumes the tab bar held at least as many
     * TextViews as there are titles.
     */
    void setDefaultCurrentTabPage(int tabpageno) {

        for(int i=0; i<tabsTextView.length; i++) {
            if (i==tabpageno) {
                this.tabsTextView[i].setTextColor(rc.getColor(R.color.text_red));
            } else {
                this.tabsTextView[i].setTextColor(rc.getColor(R.color.text_dark));
            }
        }

        // first page of this tab not loaded yet
        if(this.ListActivitiesDataPage[tabpageno] == 0) {
            progressDialog.show(getFragmentManager(), "");

            String url = Constant.getURL(21, myContext);
            // Request index 21 is what routes the reply to case 21 in httpResponse.
            BaseActivity.HttpClientTask clientTask = new BaseActivity.HttpClientTask(21);
            clientTask.setIsPost(false);
            clientTask.execute(new BasicNameValuePair("URL", url),
                    new BasicNameValuePair("event_type", Integer.toString((tabpageno+1))),
                    new BasicNameValuePair("page", Integer.toString(1)));
        }
    }

    /**
     * Serves the views inflated in onCreate as the pager's pages; they are added to and removed
     * from the pager but never rebuilt.
     */
    class TabPageAdapter extends android.support.v4.view.PagerAdapter  {

        @Override
        public int getCount() {
            return pageTabsViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check works because instantiateItem returns the page view itself as the
            // key object.
            return view == object;
        }

        @Override
        public int getItemPosition (Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager)container).removeView(pageTabsViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager)container).addView(pageTabsViews.get(position));
            return pageTabsViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {}
    }

    class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Must be stored before setDefaultCurrentTabPage, because the scroll listener and
            // httpResponse both index the per-tab arrays by currentTabPage.
            currentTabPage = position;
            setDefaultCurrentTabPage(currentTabPage);
        }
    }
    
    private TextView.OnClickListener tabClickListener = new TextView.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView)v;
            // Switching the pager's item lets TabPageChangeListener do the highlighting and
            // loading, so a click and a swipe take the same path.
            int no = (Integer) tv.getTag();
            viewPager.setCurrentItem(no);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){  
        // When the gesture listener claims the event, it is rewritten to ACTION_CANCEL before
        // normal dispatch, so the views below receive a cancel instead of the original action.
        if(gestureDetector.onTouchEvent(ev)){  
            ev.setAction(MotionEvent.ACTION_CANCEL);  
        }  
    
        return super.dispatchTouchEvent(ev);          
    } 

    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
 
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
            // Claims a fling only on the last tab and only when it moves left. For example, e1.x =
            // 300 and e2.x = 100 gives 200 > 0, so the method returns true. Flings on other tabs,
            // and rightward flings, return false.
            if(currentTabPage == (pageTabsViews.size()-1)) {
                if (e1.getX() - e2.getX()  > 0) {
                    // left swipe on the last tab: the touch event gets cancelled
                    return true;
                } else if (e1.getX() - e2.getX() < 0) {
                    return false;
                }
            }
            return false;
        }
    }

    private AbsListView.OnScrollListener ListScrollListener = new AbsListView.OnScrollListener() {

        // 标志: 是否滑动到底部
        boolean isBottomItem = false;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            // Marks the bottom when the last visible row reaches the end. For example, first 10 +
            // visible 5 >= total 15 sets the flag, while total 0 never does.
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount && totalItemCount > 0) {
                isBottomItem = true;
            } else {
                isBottomItem = false;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // ListView滑动到底部时执行刷新所需要的操作
            if (isBottomItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // With no items there is no page count to read, so paging waits for the first page
                // to load.
                if(ListActivitiesData[currentTabPage].size() == 0) {
                    return;
                }
                TBActivities tbActivities = ListActivitiesData[currentTabPage].get(0);
                // The total page count is taken from the first item of the current tab's list.
                int pgct = tbActivities.getPage_count();
                // For example, with 2 pages loaded and pgct 5, page 3 is requested. Once 5 pages
                // are loaded, nothing more is sent.
                if(ListActivitiesDataPage[currentTabPage] < pgct) {
                    Debug.out(" show ...");
                    progressDialog.show(getFragmentManager(), "");
                    String url = Constant.getURL(21, myContext);
                    BaseActivity.HttpClientTask clientTask = new BaseActivity.HttpClientTask(21);
                    clientTask.setIsPost(false);
                    int pgno = ListActivitiesDataPage[currentTabPage]+1;
                    clientTask.execute(new BasicNameValuePair("URL", url),
                            new BasicNameValuePair("event_type", Integer.toString(currentTabPage + 1)),
                            new BasicNameValuePair("page", Integer.toString(pgno)));
                }
            }
        }
    };

    @Override
    public void httpResponse(String textResponse, int httpIndex) {
        Debug.out(" in Activity Center....httpIndex=", httpIndex);

        // The dialog is dismissed before parsing, so it closes on success, parse failure and error
        // codes alike; exceptions from dismiss are swallowed.
        super.httpResponse(textResponse, httpIndex);
        if(this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            } catch(Exception e) {
                //do nothing...
            }
        }

        TBHttpResponse tbHttpResponse;
        tbHttpResponse = TBHttpResponse.parseHttpResponse(textResponse);

        // An unparsable reply shows the network error. A code other than 1 shows the system error
        // text followed by the server's info.
        if(tbHttpResponse == null) {
            showNetworkError(this.rc.getString(R.string.network_error));
            return;
        }
        Debug.out("status=", tbHttpResponse.getCode());
        Debug.out("info=", tbHttpResponse.getCodeInfo());
        Debug.out("data=", tbHttpResponse.getData());

        if(tbHttpResponse.getCode() != 1) {
            showMessage(this.rc.getString(R.string.system_error) + tbHttpResponse.getCodeInfo());
            return;
        }

        switch(httpIndex) {
            case 21: //活动列表
                if(tbHttpResponse.getCode() == 1) {
                    List<TBActivities> list = TBActivities.parseTBActivites(tbHttpResponse.getData());
                    // The items are added to whichever tab is current when the reply arrives, and
                    // that tab's page counter goes up by one.
                    this.ListActivitiesData[currentTabPage].addAll(list);
                    ListActivitiesDataPage[currentTabPage]++;
                    this.acListAdapter[currentTabPage].notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * Builds rows from the per-tab list it was given; it holds that list by reference, so it sees
     * whatever httpResponse appends.
     */
    private class ACListAdapter extends BaseAdapter {
 
        private List<TBActivities> list;
        Context context;
        
        public ACListAdapter(Context context, List<TBActivities> aclist) {
            this.list = aclist;
            this.context = context;
        }
 
        @Override
        public int getCount() {
            return this.list.size();
        }
 
        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }
 
        @Override
        public long getItemId(int position) {
            return position;
        }
 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout layout;
			// Recycled rows are reused as they are; every field below is set again on each call,
			// so nothing from an earlier item leaks through.
			if (convertView == null) {
				layout = (FrameLayout) getLayoutInflater().inflate(R.layout.item_bar_activitiescenter, null);
			} else {
				layout = (FrameLayout) convertView;
			}

            TBActivities tbActivities = this.list.get(position);

			TextView textView = (TextView) layout.findViewById(R.id.id_activities_title);
			textView.setText(tbActivities.getTitle());

            textView = (TextView) layout.findViewById(R.id.id_activities_type);
            // event_type is used as a 1-based index into the tab titles. For example, 2 shows
            // tabsTitle[1], so values must lie between 1 and the tab count.
            String type = tabsTitle[tbActivities.getEvent_type()-1];
            textView.setText(type);

            textView = (TextView) layout.findViewById(R.id.id_activities_applies);
            textView.setText(tbActivities.getApplies());
            textView.setVisibility(View.INVISIBLE);

            textView = (TextView) layout.findViewById(R.id.id_activities_address);
            textView.setText(tbActivities.getAddress());

			ImageView imageView = (ImageView) layout.findViewById(R.id.id_like_bt);
            imageView.setVisibility(View.INVISIBLE);
            if(Setting.isLogined(myContext)) {
                imageView.setVisibility(View.VISIBLE);
                if (tbActivities.isLiked()) {
                    imageView.setImageResource(R.drawable.ic_button_liked);
                } else {
                    imageView.setImageResource(R.drawable.ic_button_like);
                }
            }
            imageView.setVisibility(View.INVISIBLE);

            ImageView im = (ImageView) layout.findViewById(R.id.id_activities_icon);
            if(im != null) {
                im.setImageDrawable(drawFace);
            }

            // Keeps the row most recently built for this activity id. A recycled layout stays
            // under the id it was first stored with as well as under the new one.
            mapView.put((Integer) tbActivities.getId(), layout);

            RelativeLayout relayout = (RelativeLayout)layout.findViewById(R.id.id_activities_summary);
            // The position is stored on the view and read back on click, so the handler always
            // uses the row's current item after recycling.
            relayout.setTag(Integer.valueOf(position));
            relayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int no = (Integer) v.getTag();
                    TBActivities tb = list.get(no);
                    Intent intent = new Intent();
                    // ActivitiesDetail reads these two extras under the same keys.
                    intent.putExtra("ID", tb.getId());
                    intent.putExtra("LIKED", tb.isLiked());
                    intent.setClass(myContext, ActivitiesDetail.class);
                    startActivity(intent);
                }
            });
            String pic_url = tbActivities.getThumb_url();
            // A thumbnail is requested only for a non-empty URL; otherwise the placeholder set
            // just above stays in place.
            if(pic_url != null && !pic_url.isEmpty()) {
                Universial.getLoaer(getApplicationContext())
                             .displayImage(pic_url, im, Universial.options(getApplicationContext()));
            }

			return layout;
		}
    }

}
