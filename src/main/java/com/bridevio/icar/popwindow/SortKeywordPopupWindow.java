/*
 * Shows a full-screen dropdown of five fixed sort options, with the distance option listed first
 * and pre-selected. Tapping a row marks only that row as chosen, hands its SortKeyWordData to
 * OnKeywordChangeListener, refreshes the list and dismisses. A tap on the ll_page backdrop only
 * dismisses.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.adapter.SortkeywordListAdapter;
import com.bridevio.icar.entry.SortKeyWordData;

import java.util.ArrayList;

public class SortKeywordPopupWindow extends PopupWindow implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Context mContext;

	private ListView mListView;
	private RelativeLayout ll_page;

	private SortkeywordListAdapter mAdapter;
	private ArrayList<SortKeyWordData> mList;

	private OnKeywordChangeListener listener;

	public void setListener(OnKeywordChangeListener listener) {
		this.listener = listener;
	}

	public SortKeywordPopupWindow(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_sortkeyword, null);
		mListView = (ListView) view.findViewById(R.id.lv_list);
		ll_page = (RelativeLayout) view.findViewById(R.id.ll_page);

		ll_page.setOnClickListener(this);

		// The display order is s2, s1, s3, s4, s5, so position 0 is the distance option with keyid
		// 2 and position 1 carries an empty keyid. The keyid values do not follow the row order.
		mList = new ArrayList<SortKeyWordData>();
		SortKeyWordData s1 = new SortKeyWordData();
		s1.name = "智能排序";
		s1.keyid = "";
		SortKeyWordData s2 = new SortKeyWordData();
		s2.name = "距离优先";
		s2.keyid = "2";
		s2.isChoose = true;
		SortKeyWordData s3 = new SortKeyWordData();
		s3.name = "好评优先";
		s3.keyid = "1";
		SortKeyWordData s4 = new SortKeyWordData();
		s4.name = "价格最低";
		s4.keyid = "3";
		SortKeyWordData s5 = new SortKeyWordData();
		s5.name = "价格最高";
		s5.keyid = "4";
		mList.add(s2);
		mList.add(s1);
		mList.add(s3);
		mList.add(s4);
		mList.add(s5);
		mAdapter = new SortkeywordListAdapter(mContext, mList);

		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);
		setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// The background, touchable and outside-touchable settings together let a touch outside
		// the content close the window.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		this.setOutsideTouchable(true);

	}

	@Override
	public void onClick(View v) {
		// Dismisses for any view, but only ll_page is registered with this listener.
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		for (int i = 0; i < mList.size(); i++) {
			SortKeyWordData data = mList.get(i);
			// Example: a tap at position 3 sets isChoose true only on the lowest-price entry
			// (keyid 3) and false on the other four, including the pre-selected s2.
			data.isChoose = i == position?true:false;
			mList.set(i, data);
		}
		if (listener != null) {
			// The listener gets the list's own object, already flagged as chosen, before the
			// adapter refreshes and the window closes.
			listener.keywordChange(mList.get(position));
		}
		mAdapter.notifyDataSetChanged();
		dismiss();
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	public interface OnKeywordChangeListener {
		public void keywordChange(SortKeyWordData data);
	}

	public interface CallBack{
		public void selectService(String cateId,String cateName);
	}
}
