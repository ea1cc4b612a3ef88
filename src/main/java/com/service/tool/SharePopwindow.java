/*
 * Bottom popup for sharing, titled with the given name followed by a fixed red-envelope text, with
 * four share target views and a cancel button. All four targets use the single click listener
 * passed by the caller, which must tell them apart by view id. Choosing a target does not dismiss
 * the popup here; only cancel and a release above pop_layout close it.
 */
package com.service.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.R;

public class SharePopwindow extends PopupWindow {
	private View mMenuView;
	private Button btn_cancel;
	private LinearLayout lla_wx_friend, lla_wx_circle_friends, lla_qq,
			lla_qq_space;
	private TextView tv_title_name;

	public SharePopwindow(Activity context, View.OnClickListener itemsOnClick,
			String name) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_share, null);
		tv_title_name = (TextView) mMenuView.findViewById(R.id.tv_title_name);
		// The name is concatenated as given, so a null name shows the text "null" before the
		// message.
		tv_title_name.setText(name + "店送红包了，赶紧去领");
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		lla_wx_friend = (LinearLayout) mMenuView
				.findViewById(R.id.lla_wx_friend);
		lla_wx_circle_friends = (LinearLayout) mMenuView
				.findViewById(R.id.lla_wx_circle_friends);
		lla_qq = (LinearLayout) mMenuView.findViewById(R.id.lla_qq);
		lla_qq_space = (LinearLayout) mMenuView.findViewById(R.id.lla_qq_space);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The caller's listener receives the clicked LinearLayout, so getId() on it identifies
		// which of the four targets was chosen.
		lla_wx_friend.setOnClickListener(itemsOnClick);
		lla_wx_circle_friends.setOnClickListener(itemsOnClick);
		lla_qq.setOnClickListener(itemsOnClick);
		lla_qq_space.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// A translucent black fill is set as the popup background behind the inflated view.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Releases above the top of pop_layout dismiss the popup; with pop_layout at top
				// 500, a release at y 300 closes it while one at y 550 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view.
				return true;
			}
		});
	}
}
