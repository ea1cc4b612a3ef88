/*
 * Turns a three-slot header into a single-choice selector. Inflating the layout wires the left,
 * middle and right containers to one click handler, which moves the highlight and then tells the
 * optional listener which slot is now chosen. mIndex holds the chosen slot (0 left, 1 middle, 2
 * right) and is shared by the click handler and the three public show methods. Callers can
 * therefore also change the selection from code without firing the listener.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;

/**
 * 类说明:左中右三项筛选切换View
 * */
public class FilterChooseView extends LinearLayout implements View.OnClickListener{

	private RelativeLayout rl_left,rl_middle,rl_right;
	private TextView tv_left,tv_middle,tv_right;
	private ImageView iv_left,iv_middle,iv_right;
	private View v_left,v_middle,v_right;
	
	public FilterChooseView(Context context) {
		super(context);
	}
	private FilterChooseListener listener ;
	 
	
	/**
	 * Starts at 0, so the left slot counts as chosen from the start and showLeftChick does nothing
	 * until another slot has been picked; the initial look comes from the layout alone.
	 */
	private int mIndex = 0;
	
	/**
	 * Only this constructor calls init, so it is the one that inflates the layout and assigns the
	 * child fields every other method uses.
	 */
	public FilterChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public interface FilterChooseListener{
		public void onChoose(View v,int mIndex);
	}

	/**
	 * The layout is inflated into this view itself, so lookups on the returned root find the
	 * children now held by this LinearLayout.
	 */
	private void init() {
		setBackgroundColor(Color.WHITE);
		setOrientation(LinearLayout.HORIZONTAL);
		View v = LayoutInflater.from(getContext())
				.inflate(R.layout.custom_filterchoose, this);
		rl_left = (RelativeLayout) v.findViewById(R.id.rl_left);
		rl_middle = (RelativeLayout) v.findViewById(R.id.rl_middle);
		rl_right = (RelativeLayout) v.findViewById(R.id.rl_right);
		tv_left = (TextView) v.findViewById(R.id.tv_left);
		tv_middle = (TextView) v.findViewById(R.id.tv_middle);
		tv_right = (TextView) v.findViewById(R.id.tv_right);
		
		iv_left = (ImageView) v.findViewById(R.id.iv_left);
		iv_middle = (ImageView) v.findViewById(R.id.iv_middle);
		iv_right = (ImageView) v.findViewById(R.id.iv_right);
		
		v_left = v.findViewById(R.id.v_left);
		v_middle = v.findViewById(R.id.v_middle);
		v_right = v.findViewById(R.id.v_right);
		
		rl_left.setOnClickListener(this);
		rl_middle.setOnClickListener(this);
		rl_right.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		// Within this class only the three containers register this listener, so v is one of them
		// whenever the click comes from the layout.
		switch (v.getId()) {
		case R.id.rl_right:
			showRightChick();
			break;
		case R.id.rl_middle:
			showMiddleChlick();
			break;
		case R.id.rl_left:
			showLeftChick();
			break;

		default:
			break;
		}
		// Runs after the switch, so the listener sees the updated index; for example, tapping the
		// middle slot while the left is chosen sets mIndex to 1 and onChoose receives rl_middle
		// and 1. It also fires when the already chosen slot is tapped again, with mIndex
		// unchanged.
		if (listener != null) {
			listener.onChoose(v,mIndex);
		}
	}
	
	public void showRightChick() {
		// The guard skips repainting when this slot is already chosen. Each show method gives its
		// own slot red text, the red arrow and a visible marker view, and gives the other two
		// black text, the gray arrow and a hidden marker.
		if (mIndex != 2) {
			tv_left.setTextColor(Color.parseColor("#000000"));
			tv_middle.setTextColor(Color.parseColor("#000000"));
			tv_right.setTextColor(Color.parseColor("#ff0000"));
			iv_left.setBackgroundResource(R.drawable.icon_gray_down);
			iv_middle.setBackgroundResource(R.drawable.icon_gray_down);
			iv_right.setBackgroundResource(R.drawable.icon_red_down);
			v_left.setVisibility(View.GONE);
			v_middle.setVisibility(View.GONE);
			v_right.setVisibility(View.VISIBLE);
			mIndex = 2;
		}
	}

	public void showMiddleChlick() {
		if (mIndex != 1) {
			tv_left.setTextColor(Color.parseColor("#000000"));
			tv_middle.setTextColor(Color.parseColor("#ff0000"));
			tv_right.setTextColor(Color.parseColor("#000000"));
			
			iv_left.setBackgroundResource(R.drawable.icon_gray_down);
			iv_middle.setBackgroundResource(R.drawable.icon_red_down);
			iv_right.setBackgroundResource(R.drawable.icon_gray_down);
			
			v_left.setVisibility(View.GONE);
			v_middle.setVisibility(View.VISIBLE);
			v_right.setVisibility(View.GONE);
			mIndex = 1;
		}
	}
	
	public void showLeftChick() {
		if (mIndex != 0) {
			tv_left.setTextColor(Color.parseColor("#ff0000"));
			tv_middle.setTextColor(Color.parseColor("#000000"));
			tv_right.setTextColor(Color.parseColor("#000000"));
			
			iv_left.setBackgroundResource(R.drawable.icon_red_down);
			iv_middle.setBackgroundResource(R.drawable.icon_gray_down);
			iv_right.setBackgroundResource(R.drawable.icon_gray_down);
			
			v_left.setVisibility(View.VISIBLE);
			v_middle.setVisibility(View.GONE);
			v_right.setVisibility(View.GONE);
			mIndex = 0;
		}
	}
	
	public RelativeLayout getRl_left() {
		return rl_left;
	}
	public RelativeLayout getRl_middle() {
		return rl_middle;
	}
	public RelativeLayout getRl_right() {
		return rl_right;
	}
	public void setLeftText(String leftText) {
		tv_left.setText(leftText);
	}
	
	public String getLeftText() {
		return tv_left.getText().toString();
	}
	public void setMiddleText(String middleText) {
		tv_middle.setText(middleText);
	}
	public void setRightText(String rightText) {
		tv_right.setText(rightText);
	}
	
	public void setListener(FilterChooseListener listener) {
		this.listener = listener;
	}
	
	 
}
