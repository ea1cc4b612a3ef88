/*
 * Shows the user's cars as vertical pager pages, one inflated page per car, after loading them
 * with GET request type 19. The car list (tbMyCarList) and the page list (viewList) stay
 * index-aligned: an add appends to both, an edit replaces in place, and a confirmed remove sends
 * request type 20 before deleting the same index from both. When there are no cars, a single
 * placeholder page stands in for the list. The selected page is tracked in currentItemNo, which
 * edit and remove use to pick their car.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyCarsActivity extends BaseActivity {
	private VerticalViewPager mViewPager;
	/**
	 * Kept parallel to viewList, so index i here is rendered by page i there, except when empty
	 * and the placeholder page is shown.
	 */
	private List<TBMyCar> tbMyCarList;
	private TBCarBSM tbCarBSM;
	private static Resources rc;
	/**
	 * Updated only by onPageSelected; the remove and edit buttons and edit results all act on this
	 * index.
	 */
	private int currentItemNo = 0;
	/**
	 * Recorded when the remove request is sent and read when its response arrives, so the deleted
	 * entry is the one confirmed, even if the user scrolls in between.
	 */
	private int removingItemNo = 0;
	private boolean fDataOK = false;
	private boolean viewListChanged = false;
	private Context myContext = this;

	private List<View> viewList = new ArrayList<View>();

	static final int _REQUEST_ADD = 100;
	static final int _REQUEST_REMOVE = 200;
	static final int _REQUEST_EDIT = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.mycars);
		setHeaderContentView(R.layout.inc_header_mycars);

		rc = getResources();
		// Parsed lookup table that updateUI uses to turn a car's BSM ids into the model text.
		tbCarBSM = TBCarBSM.parseBSM(rc);
		setTextByResourceId(R.id.id_win_title_text,
				R.string.title_activity_mycars);

		tbMyCarList = new ArrayList<TBMyCar>();

		Button button;
		button = (Button) findViewById(R.id.id_add_bt);
		button.setOnClickListener(buttonClick);
		button = (Button) findViewById(R.id.id_remove_bt);
		button.setOnClickListener(buttonClick);
		button = (Button) findViewById(R.id.id_edit_bt);
		button.setOnClickListener(buttonClick);

		this.setBackStep();

		// The car list arrives asynchronously in httpResponse as request type 19; until then
		// viewList is empty and the pager has no pages.
		String url = Constant.getURL(19, myContext);

		HttpClientTask clientTask = new HttpClientTask(19);
		clientTask.setIsPost(false);
		clientTask.execute(new NameValuePair[] { new BasicNameValuePair("URL", url) });

		mViewPager = (VerticalViewPager) findViewById(R.id.pager);
		// The adapter reads viewList and tbMyCarList live, so later changes only show after
		// setViewPagerChange notifies it.
		mViewPager.setAdapter(new MyPagerAdapter());
		mViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int whichPage) {
				currentItemNo = whichPage;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Fills one car page from tbMyCarList[itemNo]; itemNo must be a valid car index. For itemNo 1
	 * and size 5 the header reads the car_info string followed by "2/5".
	 */
	private void updateUI(View view, int size, int itemNo) {
		TextView textTitle = (TextView) view.findViewById(R.id.id_car_info);
		textTitle.setText(rc.getString(R.string.car_info)
				+ Integer.toString(itemNo + 1) + "/"
				+ Integer.toString(size));

		TBMyCar tbMyCar = tbMyCarList.get(itemNo);

		TextView textview = (TextView) view.findViewById(R.id.id_car_name);
		textview.setText(tbMyCar.getCar_name());

		textview = (TextView) view
				.findViewById(R.id.id_license_plate_number);
		textview.setText(tbMyCar.getProvince_code() + tbMyCar.getCity_code()
				+ tbMyCar.getLicense_plate_number());

		textview = (TextView) view.findViewById(R.id.id_vin);
		textview.setText(tbMyCar.getVin());

		textview = (TextView) view.findViewById(R.id.id_engine_number);
		textview.setText(tbMyCar.getEngine_number());

		textview = (TextView) view.findViewById(R.id.id_model);
		String[] blm = tbCarBSM.getCarBSMName(tbMyCar.getArrayBSMId());
		// Only elements 1 and 2 of the returned name array are shown, joined with no separator.
		textview.setText(blm[1] + blm[2]);
	}

	@Override
	public void httpResponse(String response, int requestType) {
		super.httpResponse(response, requestType);

		TBHttpResponse tbHttpResponse = TBHttpResponse
				.parseHttpResponse(response);

		// Responses whose code is not 1, or that fail to parse, are ignored for both request
		// types.
		if (tbHttpResponse != null && tbHttpResponse.getCode() == 1) {
			switch (requestType) {
			case 19:
				// Replaces the whole list; setViewPager then rebuilds one page per car.
				tbMyCarList = TBMyCar.parseTBMyCar(response);
				fDataOK = true;
				setViewPager();
				mViewPager.setCurrentItem(0);
				break;
			case 20:
				Debug.out("removing item no = ", removingItemNo);
				// Nothing to remove if either list is already empty.
				if (tbMyCarList.size() == 0 || viewList.size() == 0) {
					break;
				}

				// Same index removed from both lists to keep them aligned.
				tbMyCarList.remove(removingItemNo);
				viewList.remove(removingItemNo);

				// Last car gone: the pager is emptied and the placeholder page becomes the only
				// page.
				if (tbMyCarList.size() == 0) {
					mViewPager.removeAllViews();
					viewList.clear();
					View view = this.getLayoutInflater().inflate(
							R.layout.mycar_nocar, null);
					viewList.add(view);
				}

				setViewPagerChange(_REQUEST_REMOVE);

				showMessage(rc.getString(R.string.message_remove_car_ok));

				// The stored car number falls back to the plate of the last remaining car, or to
				// an empty string when none are left.
				if (tbMyCarList.size() > 0) {
					TBMyCar tbMyCar = tbMyCarList.get(tbMyCarList.size() - 1);
					String cno = tbMyCar.getProvince_code()
							+ tbMyCar.getCity_code()
							+ tbMyCar.getLicense_plate_number();

					Setting.getTbMyInfo().setCar_no(cno);
				} else {
					Setting.getTbMyInfo().setCar_no("");
				}
				break;
			}
		}
	}

	/**
	 * Tags each car page with its index; the placeholder gets tag 0.
	 */
	private void setViewPager() {
		View viewChildren = null;
		viewList.clear();
		LayoutInflater lf = this.getLayoutInflater();
		for (int i = 0; i < tbMyCarList.size(); i++) {
			viewChildren = lf.inflate(R.layout.mycar_item, null);
			viewChildren.setTag(Integer.valueOf(i));
			viewList.add(viewChildren);
		}

		if (tbMyCarList.size() == 0) {
			viewChildren = lf.inflate(R.layout.mycar_nocar, null);
			viewChildren.setTag(Integer.valueOf(0));
			viewList.add(viewChildren);
		}

		mViewPager.setCurrentItem(0);
	}

	/**
	 * Renumbers every page header to its new position; the placeholder has no id_car_info view, so
	 * the null check skips it.
	 */
	private void setViewPagerChange(int requestType) {
		View view;

		int size = viewList.size();
		for (int i = 0; i < size; i++) {
			view = viewList.get(i);

			TextView textTitle = (TextView) view.findViewById(R.id.id_car_info);
			if (textTitle != null) {
				textTitle.setText(rc.getString(R.string.car_info)
						+ Integer.toString(i + 1) + "/"
						+ Integer.toString(size));
			}
		}

		mViewPager.dataSetChanged();
		// With getItemPosition returning POSITION_NONE, this recreates every page, so updateUI
		// reruns with the new indices.
		mViewPager.getAdapter().notifyDataSetChanged();

		switch (requestType) {
		case _REQUEST_ADD:
			mViewPager.setCurrentItem(size - 1);
			break;
		case _REQUEST_REMOVE:
			Debug.out("view size=", size);
			Debug.out("viewList size=", viewList.size());
			Debug.out("removingItemNo=", removingItemNo);
			// Example: three pages and index 2 removed leaves size 2, so page 1 is selected;
			// removing index 0 selects 0, which now shows the next car.
			if (removingItemNo >= size) {
				mViewPager.setCurrentItem(size - 1);
			} else {
				mViewPager.setCurrentItem(removingItemNo);
			}
			break;
		}
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int type,
			Bundle data) {

		// Type 0 is the remove confirmation shown by the remove button; the car id is sent and
		// removal waits for the response.
		switch (type) {
		case 0:
			dialog.dismiss();
			TBMyCar tbmycar = tbMyCarList.get(currentItemNo);
			String url = Constant.getURL(20, myContext);

			HttpClientTask clientTask = new HttpClientTask(20);
			clientTask.setIsPost(false);
			clientTask.execute(new NameValuePair[] { new BasicNameValuePair("URL", url),
					new BasicNameValuePair("id", Integer.toString(tbmycar
							.getCar_id())) });
			removingItemNo = currentItemNo;
			break;
		}
	}

	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Forces the pager to discard and re-instantiate all pages on each data change instead
			// of reusing positions.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are the stored views themselves; with no cars the placeholder has no car
			// fields, so updateUI is skipped.
			container.addView(viewList.get(position));

			if (tbMyCarList.size() == 0) {
				return viewList.get(position);
			} else {
				View view = viewList.get(position);
				int size = viewList.size();
				updateUI(view, size, position);

				return viewList.get(position);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	@Override
	public void onActivityResult(int requestType, int resultCode, Intent data) {

		// Result data is processed only when resultCode differs from RESULT_OK, and only if it
		// carries a car with a non-zero id.
		if (resultCode != RESULT_OK) {
			Bundle bundle = data.getBundleExtra("DATA");
			TBMyCar tbMyCar = TBMyCar.getData(bundle);
			if (tbMyCar == null) {
				return;
			}
			if (tbMyCar.getCar_id() == 0) {
				return;
			}

			switch (requestType) {
			case _REQUEST_ADD: {
				tbMyCarList.add(tbMyCar);

				// The first car replaces the placeholder page, so both are cleared before the new
				// page is appended, and that car's plate becomes the stored car number.
				if (tbMyCarList.size() == 1) {
					viewList.clear();
					mViewPager.removeAllViews();
					String cno = tbMyCar.getProvince_code()
							+ tbMyCar.getCity_code()
							+ tbMyCar.getLicense_plate_number();

					Setting.getTbMyInfo().setCar_no(cno);
				}

				View view = this.getLayoutInflater().inflate(R.layout.mycar_item, null);
				// The new page's tag matches its index in tbMyCarList.
				view.setTag(Integer.valueOf(tbMyCarList.size() - 1));
				viewList.add(view);

				setViewPagerChange(requestType);
				showMessage(rc.getString(R.string.message_save_ok));
				break;
			}
			case _REQUEST_EDIT: {
				// An edit replaces the current car and refreshes only that page in place; no
				// adapter notification is needed.
				tbMyCarList.set(currentItemNo, tbMyCar);

				View view = viewList.get(currentItemNo);
				int size = viewList.size();
				updateUI(view, size, currentItemNo);

				showMessage(rc.getString(R.string.message_save_ok));
				break;
			}
			}
		}
	}

	/**
	 * Add opens the editor with an empty DATA bundle, while edit passes the current car; the
	 * editor's result returns through onActivityResult with the matching request code. Remove and
	 * edit do nothing when there are no cars.
	 */
	View.OnClickListener buttonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int rid = v.getId();

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (rid == R.id.id_add_bt) {
				intent.setClass(MyCarsActivity.this, MyCarsEditActivity.class);
				intent.putExtra("TITLE", rc.getString(R.string.add_mycars));

				intent.putExtra("DATA", bundle);

				startActivityForResult(intent, _REQUEST_ADD);
			} else if (rid == R.id.id_remove_bt) {
				if (tbMyCarList.size() == 0) {
					return;
				}

				// A positive click on this dialog continues in onDialogPositiveClick, which sends
				// the delete request.
				DialogFragment dialog = new ICarDialog();
				String message = getResources().getString(
						R.string.remove_car_note);
				TBMyCar tbmycar = tbMyCarList.get(currentItemNo);
				bundle.putString("MESSAGE", message + ":" + tbmycar.getCar_name());
				dialog.setArguments(bundle);
				dialog.show(getFragmentManager(), "remove_car_note");
			} else if (rid == R.id.id_edit_bt) {
				if (tbMyCarList.size() == 0) {
					return;
				}

				intent.setClass(MyCarsActivity.this, MyCarsEditActivity.class);

				TBMyCar tbcar = tbMyCarList.get(currentItemNo);
				bundle = TBMyCar.getData(tbcar);

				intent.putExtra("TITLE", rc.getString(R.string.edit_mycars));
				intent.putExtra("DATA", bundle);

				startActivityForResult(intent, _REQUEST_EDIT);
			}
		}
	};

}
