/*
 * A list row view that inflates a title bar layout into itself, optionally shows an image, and has
 * a line view that can be hidden. Click listeners and tags are routed to the inner bar, so
 * whichever of the bar or the row arrives as the clicked view yields the same tag.
 */
package com.bridevio.icar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SpinnerItem extends LinearLayout {

	private RelativeLayout	layout;
	private TextView textTitle;
	private TextView textTitle2;
	private TextView textTitle3;
	private View view;
	private int ItemNo;

	public SpinnerItem(Context context) {
		super(context);
	}
		
	public SpinnerItem(Context context, String title, int itemNo) {
		super(context);
			
		LayoutInflater inflater = (LayoutInflater)
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
		inflater.inflate(R.layout.spinner_icar_item, this);
		this.layout = (RelativeLayout)findViewById(R.id.id_item_bar);
		this.textTitle = (TextView)findViewById(R.id.id_item_text);
		this.textTitle2 = (TextView)findViewById(R.id.id_item_text2);
		this.textTitle3 = (TextView)findViewById(R.id.id_item_text3);
		
		view = findViewById(R.id.id_hline);
		textTitle.setText(title);
		this.ItemNo = itemNo;
	}

	public SpinnerItem(Context context, String title, int itemNo, int img_rid) {
		super(context);
			
		LayoutInflater inflater = (LayoutInflater)
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
		inflater.inflate(R.layout.spinner_icar_item, this);
		this.layout = (RelativeLayout)findViewById(R.id.id_item_bar);
		this.textTitle = (TextView)findViewById(R.id.id_item_text);
		this.textTitle2 = (TextView)findViewById(R.id.id_item_text2);
		this.textTitle3 = (TextView)findViewById(R.id.id_item_text3);
		view 	= findViewById(R.id.id_hline);
		
		textTitle.setText(title);
		this.ItemNo = itemNo;
		
		// The image is shown only when the layout contains it; any failure leaves the row
		// text-only.
		try {
			ImageView img = (ImageView) findViewById(R.id.id_item_image);
			if ( img != null ) {
		        img.setImageResource(img_rid);
		        img.setVisibility(View.VISIBLE);
	        }
        } catch ( Exception e ) {}
	}
	
	/**
	 * Registering on both the bar and the row means a tap on either fires l with that view as its
	 * argument.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		layout.setOnClickListener(l);
		super.setOnClickListener(l);
	}
	
	@Override
	public void setTag(Object tag) {
		// The tag is stored on the inner bar, not on this view, so a listener that receives the
		// bar still reads the index.
		layout.setTag(tag);
	}
	
	@Override
	public Object getTag() {
		return layout.getTag();
	}

	public void setLineVisible(boolean show){
		// INVISIBLE keeps the line's space in the layout, so row height stays the same whether or
		// not the line shows.
		if( !show )
			view.setVisibility(View.INVISIBLE);
		else
			view.setVisibility(View.VISIBLE);
	}
	
	public int getItemNo() {
		return this.ItemNo;
	}
}
