/*
 * Shows the fixed activity_note layout and leaves the other hooks required by MyActivity empty.
 */
package com.bridevio.icar.activity.home;

import android.os.Bundle;

import com.bridevio.icar.MyActivity;
import com.bridevio.icar.R;

public class NoteActivity extends MyActivity{

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_note);
	}

	@Override
	protected void initUIWidget() {
		
	}

	@Override
	protected void initLogic() {
		
	}

	@Override
	protected void setUI() {
		
	}

}
