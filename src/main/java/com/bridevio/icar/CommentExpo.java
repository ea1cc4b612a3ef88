/*
 * Shows one store's comments as a paged list, loading further pages from the server as the user
 * scrolls to the bottom. onCreate reads the store id and requests page 1. httpResponse appends
 * each returned page to myDataList and advances myDataCurrentPage, and the scroll listener uses
 * that counter and the page count carried by the first comment to ask for the next page. onResume
 * can clear the list and reload from page 1 when the intent carries a "Fresh" request.
 * ACListAdapter renders myDataList rows and records each row view in mapCacheView, which onDestroy
 * clears.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.icar.utils.Universial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 店铺评论信息显示窗口。
 * 
 */
public class CommentExpo extends BaseActivity
{
	public Context myContext = this;
	public  Resources rc;
	private  HttpClient picHttpClient;
	private ListView listView;
	private ACListAdapter acListAdapter;
	private ArrayList<TBComment> myDataList;
	/**
	 * Number of the last page successfully appended; 0 means nothing is loaded yet, and the next
	 * request is always for this value plus one.
	 */
	private int myDataCurrentPage; // 服务器端页号
	/**
	 * Static, so it is shared by every instance of this screen; it maps a comment's rec_id to the
	 * row view that last displayed it.
	 */
	private static Map<String, View> mapCacheView;
	private DialogFragment progressDialog = new ICarDialogRunning();
	
	private String  sstoreId;
	/**
	 * When present, the title image sends the user home instead of just closing this screen.
	 */
	private String  comment_Type;
	private Drawable blankDrawableImage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.comment_expo);
		setTextByResourceId(R.id.id_win_title_text, R.string.title_activity_comment_expo);
		rc = getResources();
		sstoreId=getIntent().getStringExtra("SSTOREID");
		comment_Type = getIntent().getStringExtra("TYPE");
		// Without a store id there is nothing to query, so the screen closes before any view or
		// list is set up.
		if(sstoreId==null)
		{
			finish();
		}
		else
		{
			// Recreated on each create, dropping views recorded by an earlier instance.
			mapCacheView=new HashMap<String, View>();
			blankDrawableImage=getResources().getDrawable(R.drawable.blank);
			
			listView = (ListView) findViewById(R.id.id_loader_list);
			listView.setOnScrollListener(this.ListScrollListener);
			myDataList = new ArrayList<TBComment>();
			acListAdapter = new ACListAdapter();
			listView.setAdapter(acListAdapter);
			myDataCurrentPage = 0;

			// This first load already starts from page 1, so a "Fresh" request counts as handled.
			getIntent().removeExtra("DO");
			this.httpGetData(myDataCurrentPage + 1);
			findViewAndSetListener(arrResId);
		}
	}
    private void httpGetData(int page)
    {
        // A fresh dialog is created per request so that httpResponse dismisses the one actually
        // shown.
        progressDialog = new ICarDialogRunning();
        progressDialog.show(getFragmentManager(), "run");
        // Request code 52 both selects the URL and is echoed back to httpResponse to pick the
        // branch that parses comments.
        String url = Constant.getURL(52, myContext);
        HttpClientTask taskRegister = new HttpClientTask(52);
        taskRegister.setIsPost(false);
        taskRegister.execute(new BasicNameValuePair("URL", url),
        					 new BasicNameValuePair("sstore_id", sstoreId ),
                             new BasicNameValuePair("page", Integer.toString(page)));
    }
    
    @Override
    public void httpResponse(String json, int resquestCode)
    {
        if (progressDialog != null)
        {
            try
            {
                // Exceptions from dismissing are swallowed so that the response is still
                // processed.
                progressDialog.dismiss();
            }
            catch (Exception ex)
            {}
        }
        TBHttpResponse response = TBHttpResponse.parseHttpResponse(json);
        // A null parse result is reported as a network error; a parsed response whose code is not
        // 1 is reported as a system error with the server's info appended.
        if (response == null) showNetworkError(rc.getString(R.string.network_error));
        else
        {
        	Debug.out("status=", response.getCode());
        	Debug.out("info=", response.getCodeInfo());
        	Debug.out("data=", response.getData());
            if (response.getCode() != 1) showMessage(new StringBuilder(rc.getString(R.string.system_error)).append(response.getCodeInfo()).toString());
            else
            {
                switch (resquestCode)
                {
                case 52:
                    if (response.getCode() == 1)
                    {
                    	ArrayList<TBComment> list = TBComment.parseCommentList(response.getData());
                    	// An empty page shows a message and returns without touching the list or
                    	// the page counter.
                    	if (list.size() == 0)
                        {
                            Debug.out("List<TBComment> list size ================== 0");
                            showMessage("该店铺还没有评论!");
                            return;
                        }
                    	myDataList.addAll(list);
                    	if (myDataList.size() == 0)
                        {
                            listView.removeAllViews();
                            View noDataView = this.getLayoutInflater().inflate(R.layout.nodata, null);
                            listView.addView(noDataView);
                        }else
                        {
                        	// The counter only advances after a non-empty page is appended, so a
                        	// failed or empty response leaves the next scroll asking for the same
                        	// page again.
                        	myDataCurrentPage++;
                        	acListAdapter.notifyDataSetChanged();
                        	Debug.out("++++myDataCurrentPage=", myDataCurrentPage);
                        }
                    }
                    break;
                }
            }
        }
    }
    View.OnClickListener ViewClickLitener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            int rid = view.getId();
            Intent i=new Intent();
            
            switch (rid)
            {
            case R.id.id_win_title_image:
            	// Without a TYPE extra the screen just closes; with one, goByHome is called
            	// instead.
            	if(comment_Type == null)
				{
					finish();
				}
				else
				{
					goByHome("");
				}
                break;
        
            default:
            	Debug.out("default");
                break;
            }
        }
    };


    private int[] arrResId = { R.id.id_win_title_image };
    /**
     * Each id is searched in the body first and then in the header; ids found in neither are only
     * logged.
     */
    private void findViewAndSetListener(int[] arrId)
    {
        for (int i = 0; i < arrId.length; i++)
        {
            View v = baseViewBody.findViewById(arrId[i]);
            if (v == null)
            {
                v = baseViewHeader.findViewById(arrId[i]);
                if (v == null)
                {
                    Debug.out("nulll");
                }
                else
                {
                    v.setOnClickListener(ViewClickLitener);
                }
            }
            else
            {
                v.setOnClickListener(ViewClickLitener);
            }
        }
    }
	
	@Override
	protected void onResume()
	{
        // A "Fresh" request clears the list and restarts from page 1; the extra is removed
        // afterwards so the reload happens once per intent rather than on every resume.
        String dowork=getIntent().getStringExtra("DO");
        if(dowork!=null)
        {
        	if(dowork.equals("Fresh"))
        	{
        		Debug.out("DO=", dowork);
        		myDataList.clear();
        		myDataCurrentPage = 0;
        		this.httpGetData(myDataCurrentPage + 1);
        	}
        	getIntent().removeExtra("DO");
        }
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		if (mapCacheView != null)
		{
			mapCacheView.clear();
		}
		super.onDestroy();
	}

	private AbsListView.OnScrollListener ListScrollListener = new AbsListView.OnScrollListener()
    {
        // Updated on every scroll callback and read when scrolling stops.
        boolean isBottomItem = false;

        @Override
        public void onScroll(AbsListView view, int fp, int vic, int tic)
        {
            // True when the last visible row reaches the end of the list, e.g. first visible 10, 5
            // visible, 15 total gives 15 >= 15. The tic > 0 check keeps an empty list from
            // counting as bottom.
            if (fp + vic >= tic && tic > 0) isBottomItem = true;
            else isBottomItem = false;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollStates)
        {
            // Loading only starts once scrolling settles at the bottom, not during the fling.
            if (isBottomItem && scrollStates == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                if (myDataList.size() == 0) return;
                // The total page count is read from the first loaded comment, so nothing loads
                // until at least one page has arrived. With page_count 3 and the counter at 2,
                // page 3 is requested; at 3 nothing more is requested.
                int pageCount = myDataList.get(0).getPage_count();
                if (myDataCurrentPage < pageCount)
                {
                	CommentExpo.this.httpGetData(myDataCurrentPage + 1);
                }
            }
        }
    };

	private class ACListAdapter extends BaseAdapter
	{

		public ACListAdapter()
		{

		}

		@Override
		public int getCount()
		{
			return myDataList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return myDataList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View rec_view, ViewGroup parent)
		{
	        LinearLayout rootLayout;
			// A recycled row is reused as is and every field below is overwritten, so no value
			// from its previous comment remains.
			if (rec_view == null)
			{
	            rootLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.item_bar_sstore_comment, null);
			} else
			{
				rootLayout = (LinearLayout) rec_view;
			}
			
			Drawable starDrawable;
			
			TBComment  eComment=myDataList.get(position);
			// Because rows are recycled, several rec_ids can end up mapped to the same view.
			mapCacheView.put(eComment.getRec_id(), rootLayout);

			TextView  vText=(TextView)rootLayout.findViewById(R.id.id_comment_user);
			vText.setText(Common.simplifyName(eComment.getUser_name()));
			vText=(TextView)rootLayout.findViewById(R.id.id_comment_date);
			vText.setText(eComment.getEvaluation_time());
			vText=(TextView)rootLayout.findViewById(R.id.id_comment_value);
			vText.setText(eComment.getEvaluation());
			ImageView drawImage=null; 
			int drawId=0;
			try
			{
				// The drawable is found by name, e.g. an evaluation of "4" looks up "ic_star4";
				// getIdentifier returns 0 when no such drawable exists.
				drawId=myContext.getResources().getIdentifier("ic_star"+eComment.getEvaluation(), "drawable", myContext.getPackageName().toString());
			} catch (Exception e)
			{
			}
			starDrawable=getResources().getDrawable(drawId);
			drawImage = (ImageView) rootLayout.findViewById(R.id.id_image_value);
			drawImage.setImageDrawable(starDrawable);

			String strScore=eComment.getScore();
			// The star count derived from the score selects a second "ic_star" drawable, which
			// replaces the image set just above in the same ImageView.
			int intStar=eComment.getStarNum(strScore);
			drawId=rc.getIdentifier("ic_star"+intStar, "drawable", myContext.getPackageName().toString());
			starDrawable=getResources().getDrawable(drawId);
			drawImage = (ImageView) rootLayout.findViewById(R.id.id_image_value);
			drawImage.setImageDrawable(starDrawable);
			
			vText=(TextView)rootLayout.findViewById(R.id.id_comment_value);
			if(!strScore.isEmpty())
			{
				vText.setText(strScore);
			}
			else
			{
				vText.setText(strScore);
			}
			
			vText=(TextView)rootLayout.findViewById(R.id.id_comment_1);
			// Each sub-score is shown with a label and unit, e.g. an environment score of 4 gives
			// "环境:4分".
			vText.setText("环境:" + eComment.getStore_environment() + "分");
			vText=(TextView)rootLayout.findViewById(R.id.id_comment_2);
			vText.setText("态度:" + eComment.getService_attitude() + "分");
			vText=(TextView)rootLayout.findViewById(R.id.id_comment_3);
			vText.setText("技术:" + eComment.getTechnical_level() + "分");
			vText=(TextView)rootLayout.findViewById(R.id.id_comment_desc);
			vText.setText(eComment.getComment());
			
			LinearLayout llayout = (LinearLayout) rootLayout.findViewById(R.id.id_item_comment_layout);
			if (llayout != null)
			{
				// The row's rec_id is stored as the layout tag so the click handler can read which
				// comment was tapped.
				llayout.setTag(eComment.getRec_id());
				llayout.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						String ss=(String)v.getTag();
					}
				});
			}
			
        	ImageView vImage=(ImageView)rootLayout.findViewById(R.id.id_comment_user_icon);
			String pic_url=eComment.getPortrait();
			// With no portrait URL the image view is reset to the blank picture.
			if(pic_url!=null&&!pic_url.isEmpty())
        	{
	            Universial.getLoaer(getApplicationContext()).displayImage(pic_url, vImage, Universial.options(getApplicationContext()));
        	}
			else
			{
				vImage.setImageDrawable(blankDrawableImage);
			}
			
			return rootLayout;
		}

	}

}
