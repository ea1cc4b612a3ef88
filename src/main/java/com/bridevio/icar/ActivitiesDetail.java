/*
 * Shows one activity's page in a WebView, using the ID passed in the intent, and offers an apply
 * dialog to logged-in users. A progress dialog is shown just before the page load starts and is
 * closed when the page finishes.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

public class ActivitiesDetail extends BaseActivity {

    private int id;
    private boolean isliked;
    DialogFragment progressDialog = new ICarDialogRunning();

    private Context myContext = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_detail);
        setImageByResourceId(R.id.id_win_title_image, R.drawable.activities);

        // These defaults are overwritten right away by the intent extras, which fall back to the
        // same values when the keys are absent.
        id = 1;
        isliked = false;
        Intent it;
        it = getIntent();
        id = it.getIntExtra("ID", 1);
        isliked = it.getBooleanExtra("LIKED", false);

        WebView webview = (WebView) findViewById(R.id.id_webview);
        // Without the WebView in the layout, nothing else is set up: no page load, no dialog and
        // no button listener.
        if(webview != null) {
            webview.getSettings().setLoadsImagesAutomatically(true);
            // The activity id is appended as an id query parameter. For example, ID 7 yields the
            // base URL followed by "?id=7".
            String url  = Constant.getURL2(22) + "?id=" + Integer.toString(this.id);
            webview.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    // Runs when the page finishes loading and closes the dialog shown before
                    // loadUrl.
                    progressDialog.dismiss();
                    super.onPageFinished(view, url);
                }
            });
            progressDialog.show(getFragmentManager(), "");
            webview.loadUrl(url);
            ImageView imageView = (ImageView) findViewById(R.id.id_like_bt_image);
            imageView.setVisibility(View.INVISIBLE);
            Button button = (Button) findViewById(R.id.id_add_bt);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Setting.isLogined(myContext)) {
                        DialogFragment applyDialog = new DialogActivitiesApply();
                        Bundle bundle = new Bundle();
                        // The apply dialog gets the same activity id under "ID" in its arguments.
                        bundle.putInt("ID", id);
                        applyDialog.setArguments(bundle);
                        applyDialog.show(getFragmentManager(), "apply");
                    } else {
                        // Users who are not logged in only get a hint, and no dialog is opened.
                        showMessage(getResources().getString(R.string.loginhint));
                    }
                }
            });
        }

    }
}
