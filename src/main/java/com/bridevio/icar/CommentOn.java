/*
 * Lets the user rate a store for one order on three 1-to-5 scales, write a text comment and submit
 * it to the server as request 53. On success the screen closes and either opens CommentExpo for
 * the same store or, when the response carries a bonus id, shows a dialog whose callback opens
 * RedEnvelopeActivity with that id. The ratings live in comment_value, which the rating bar
 * listeners update and the submit button reads.
 */
package com.bridevio.icar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.service.tool.MyDialog;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 功能 : 评论内容界面<br/>
 * 
 */
public class CommentOn extends BaseActivity implements MyDialog.OrderCallback 
{
	private String  sstore_Id, order_Id, comment_Type, order_Req,user_bonus_id;
	private Resources rc;
	private Context myContext=this;
	/**
	 * Ratings default to 5 so an untouched bar still sends a value; index 0 is environment, 1
	 * attitude and 2 technical level.
	 */
	private int [] comment_value= {5,5,5};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.comment_on);
		setTextByResourceId(R.id.id_win_title_text, R.string.title_activity_comment_on);
		sstore_Id=getIntent().getStringExtra("SSTOREID");
		order_Id=getIntent().getStringExtra("ORDERID");
		order_Req=getIntent().getStringExtra("ORDERREQ");
		LinearLayout ll = (LinearLayout)findViewById(R.id.id_comment_on_00);
		// The ORDERREQ extra must be present, since it is compared directly; "0" hides this
		// section.
		if(order_Req.equals("0"))
		{
			ll.setVisibility(View.GONE);
		}else
		{
			ll.setVisibility(View.VISIBLE);
		}
		// Listeners and the submit button are wired only when both store id and order id are
		// non-empty; otherwise the form stays inert and the problem is only logged.
		if(sstore_Id == null || sstore_Id.isEmpty())
		{
			Debug.out("sstore_Id is null");
		}else
		{if(order_Id != null && !order_Id.isEmpty())
		{
			comment_Type = getIntent().getStringExtra("TYPE");
			Debug.out("sstore_Id=", sstore_Id);
			Debug.out("order_Id=", order_Id);
			Debug.out("comment_Type=", comment_Type);
			RatingBar rb = (RatingBar)findViewById(R.id.id_comment_on_11);
			RatingBar rb1 = (RatingBar)findViewById(R.id.id_comment_on_22);
			RatingBar rb2 = (RatingBar)findViewById(R.id.id_comment_on_33);
			rb2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					// The rating is truncated to an int, e.g. 3.5 becomes 3.
					comment_value[2] = (int)rating;
				}
			});
			rb1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					comment_value[1] = (int)rating;
				}
			});
			rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					comment_value[0] = (int)rating;
				}
			});
			rc =getResources();
			Button btn =(Button)findViewById(R.id.id_confirm_comment_on);
			btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					EditText et = (EditText)findViewById(R.id.id_comment_desc);
					String Content = et.getText().toString();
					String url = Constant.getURL(53, myContext);
					
					// The request is posted with the three current ratings and the text exactly as
					// typed, including an empty comment.
					HttpClientTask taskEval = new HttpClientTask(53);
					taskEval.setIsPost(true);
					taskEval.execute(new BasicNameValuePair("URL", url),
									new BasicNameValuePair("sstore_id", sstore_Id),
						            new BasicNameValuePair("evaluate_order_id", order_Id),
						            new BasicNameValuePair("store_environment", Integer.toString(comment_value[0])),
						            new BasicNameValuePair("service_attitude",Integer.toString(comment_value[1])),
						            new BasicNameValuePair("technical_level",Integer.toString(comment_value[2])),
						            new BasicNameValuePair("content", Content));
				}
			}); 
		}
		else
		{
			Debug.out("order_Id is null");
		}}
	}

    @Override
    public void httpResponse(String json, int resquestCode)
    {
        super.httpResponse(json, resquestCode);
        Intent i;
        TBHttpResponse response = TBHttpResponse.parseHttpResponse(json);
        if (response != null && response.getCode() == 1)
        {
            switch (resquestCode)
            {
            case 53:
                try
                {
                	// A bonus id of "0" means no bonus: this screen closes and the store's comment
                	// list opens, keeping the same TYPE. Any other id shows a success message and
                	// the bonus dialog. JSON errors are swallowed, leaving the screen open.
                	user_bonus_id = new JSONObject(response.getData()).getString("user_bonus_id");
                	if(user_bonus_id.equals("0"))
                	{
                		finish();
                		i=new Intent();
						i.putExtra("SSTOREID", sstore_Id);
						i.putExtra("TYPE", comment_Type);
						i.setClass(myContext, CommentExpo.class);
						startActivity(i);
                	}
                	else
                	{
                		showMessage(R.string.submit_success);
		                MyDialog.DialogControl(this,this);
                	}
                	
                }
                catch(Exception  exp)
                {
                	
                }
                break;
            }
        }
    }

	/* 显示红包信息的回调函数
	 */
	@Override
	public void DialogListening()
	{
		// Called by the bonus dialog; it closes this screen and hands the stored bonus id to
		// RedEnvelopeActivity.
		finish();
		Intent i=new Intent();
		i.putExtra("USER_BONUS_ID",user_bonus_id);
		i.setClass(this, RedEnvelopeActivity.class);
		startActivity(i);
	}
}
