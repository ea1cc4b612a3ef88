/*
 * A list row that inflates a title and a value text into itself, forwarding clicks and tags to its
 * inner bar the same way SpinnerItem does.
 */
package com.bridevio.icar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SpinnerStickerItem extends LinearLayout {

	private RelativeLayout	layout;
	private TextView textTitle;
	private TextView textValue;
	private View view;
	private int ItemNo;

	public SpinnerStickerItem(Context context) {
		super(context);
	}
		
	public SpinnerStickerItem(Context context, String title, String value, int itemNo) {
		super(context);
			
		LayoutInflater inflater = (LayoutInflater)
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
		inflater.inflate(R.layout.spinner_sticker_item, this);
		this.layout = (RelativeLayout)findViewById(R.id.id_item_bar);
		this.textTitle = (TextView)findViewById(R.id.id_item_text);
		// The line view is kept for setLineVisible, which the list uses to hide it on the first
		// row.
		view 	= findViewById(R.id.id_hline);
		textValue 	= (TextView) findViewById(R.id.id_item_value);
		
		textTitle.setText(title);
		textValue.setText(value);
		this.ItemNo = itemNo;
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		layout.setOnClickListener(l);
		super.setOnClickListener(l);
	}
	
	@Override
	public void setTag(Object tag) {
		// The tag lives on the bar, so both the row and the bar return it from getTag.
		layout.setTag(tag);
	}
	
	@Override
	public Object getTag() {
		return layout.getTag();
	}

	public void setLineVisible(boolean show){
		// INVISIBLE rather than GONE keeps the row height unchanged.
		if( !show )
			view.setVisibility(View.INVISIBLE);
		else
			view.setVisibility(View.VISIBLE);
	}
	
	public int getItemNo() {
		return this.ItemNo;
	}
}
