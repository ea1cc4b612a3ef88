/*
 * Shows one question and its answer: reads the int "ID" extra, sends request 25 with that id, and
 * fills the question and answer views from the parsed reply.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import org.apache.http.message.BasicNameValuePair;

public class QandADetail extends BaseActivity {
	
	private Context myContext = this;
	DialogFragment progressDialog = new ICarDialogRunning();
	private int question_id; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qand_adetail);
		
		
		Bundle bundle = getIntent().getExtras();
		// QandA puts this extra in as an int, which is why it is read back with getInt.
		question_id = bundle.getInt("ID");
		
		String url = Constant.getURL(25,myContext);
		HttpClientTask clientTask = new HttpClientTask(25);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL", url)
		, new BasicNameValuePair("id",Integer.toString(question_id)));
		setWinHeader(100);
		// Shown after the request starts; httpResponse dismisses it.
		progressDialog.show(getFragmentManager(), "");
	}


	@Override
	public void httpResponse(String resultString, int cmdCode){
		if ( progressDialog != null ) {
			try{
				progressDialog.dismiss();
			}catch(Exception e){
				
			}
		}

		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(resultString);
		// A reply that fails to parse gives a network error, and a code other than 1 gives a
		// system error with the server's info; in both cases the views stay unfilled.
		if ( tbHttpResponse == null) {
			showNetworkError(getResources().getString(R.string.network_error));
			return;
		} else {
			if ( tbHttpResponse.getCode() != 1){
				showMessage(getResources().getString(R.string.system_error)+ tbHttpResponse.getCodeInfo());
				return;
			}
		}
		switch ( cmdCode ) {
		case 25:
			if (tbHttpResponse.getCode() == 1 ) {
				TBQuestion tbQuestion = TBQuestion.parseTBQuestion(tbHttpResponse.getData());
				if ( tbQuestion != null) {
					TextView textview = (TextView)findViewById(R.id.id_question);
					// The question is shown with its id as a prefix, for example id 7 gives
					// "7.What ...".
					textview.setText( Integer.toString(tbQuestion.getId()) + "." + tbQuestion.getQuestion() );
					
					TextView textview1= (TextView)findViewById(R.id.id_answer);
					// The answer is read as HTML, and four non-breaking spaces are added in front
					// to indent its first line.
					textview1.setText( Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;" + tbQuestion.getAnswer()) );
				}
			}
			break;			
		}
		
	}
	
	

}
