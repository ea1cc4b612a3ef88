package com.bridevio.icar;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posts a road photo: a picture from the gallery and a few words. The new post's id is this
 * screen's result (RoadPhoto shows it); leaving without posting gives -1.
 */
public class RoadPhotoCreate extends BaseActivity {
	private static final int REQUEST_PICK = 100;
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.roadphoto_create);
		setHeaderTitle(R.string.roadphoto_create);
		setResult(-1);
		findViewById(R.id.id_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_PICK);
			}
		});
		findViewById(R.id.id_publish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String description = ((EditText) findViewById(R.id.id_description)).getText().toString();
				if (photoPath == null) {
					showMessage(R.string.roadphoto_nophoto);
					return;
				}
				HttpClientTask task = new HttpClientTask(27);
				task.execute(new BasicNameValuePair("URL", Constant.getURL(27, RoadPhotoCreate.this)),
						new BasicNameValuePair("description", description),
						new BasicNameValuePair("FILE:photo", photoPath));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			photoPath = uri == null ? null : Common.getPath(this, uri);
			if (photoPath != null)
				((ImageView) findViewById(R.id.id_photo)).setImageBitmap(BitmapFactory.decodeFile(photoPath));
		}
	}

	@Override
	public void httpResponse(String data, int httpIndex) {
		super.httpResponse(data, httpIndex);
		TBHttpResponse response = TBHttpResponse.parseHttpResponse(data);
		if (httpIndex != 27 || baseErrorHandler(response))
			return;
		TBId id = TBId.parseId(response.getData());
		setResult(id == null ? 0 : id.getId());
		finish();
	}
}
