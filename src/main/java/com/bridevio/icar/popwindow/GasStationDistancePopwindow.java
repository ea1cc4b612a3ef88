/*
 * Wrap-content popup that lists distance options built from two string-array resources, taking
 * names from one and ids from the other at the same index. The first option starts marked. Tapping
 * an option marks only that option, reports its name, its id and whether it is the first option
 * through GasBack, and closes the popup.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridevio.icar.R;
import com.bridevio.icar.adapter.ProvinceShortNameAdapter;
import com.bridevio.icar.entry.OneText;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GasStationDistancePopwindow extends PopupWindow {
    ListView lv_left;
    ProvinceShortNameAdapter leftAdapter;
    /**
     * One cell per option, in resource order; the adapter shows this same list, so changing a
     * cell's selected flag and notifying redraws the marks.
     */
    List<OneText> leftCells = new ArrayList<OneText>();
    private Context mContext;
    GasBack mGasBack;
    private String leftText;
    private String leftId;

    public GasStationDistancePopwindow(Context mContext, GasBack mGasBack) {
        super(mContext);
        this.mContext = mContext;
        this.mGasBack = mGasBack;
        initView(mContext);
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mLayoutInflater.inflate(R.layout.popwindow_gas_station_distance, null);
        lv_left = (ListView) rootView.findViewById(R.id.lv_left);
        leftAdapter = new ProvinceShortNameAdapter();
        String[] leftArray = context.getResources().getStringArray(R.array.testPath);
        // Read by the same index as leftArray, so this array needs at least as many entries or the
        // loop throws.
        String[] nearGasdistance = context.getResources().getStringArray(R.array.nearGasdistance);
        for (int i = 0; i < leftArray.length; i++) {
            OneText textCell = new OneText();
            textCell.setName(leftArray[i]);
            textCell.setId(nearGasdistance[i]);
            if (i == 0) {
                textCell.setSelected(true);
            } else {
                textCell.setSelected(false);
            }
            leftCells.add(textCell);
        }
        // Only the name is preset; leftId stays null until a tap sets both.
        leftText = leftCells.get(0).getName();
        leftAdapter.setLayoutInflater(LayoutInflater.from(context));
        leftAdapter.update(leftCells);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every cell is unmarked first, so only the tapped cell shows as selected.
                for (int i = 0; i < leftCells.size(); i++) {
                    leftCells.get(i).setSelected(false);
                }
                leftText = leftCells.get(position).getName();
                leftId = leftCells.get(position).getId();
                leftCells.get(position).setSelected(true);
                leftAdapter.notifyDataSetChanged();
                boolean isNear = false;
                // Only the first option counts as near: a tap on position 0 passes true, any other
                // position passes false.
                if (position == 0) {
                    isNear = true;
                }
                // The callback runs before dismiss, so it sees the popup still open.
                mGasBack.selectService(leftText, leftId, isNear);
                dismiss();
            }
        });
        setContentView(rootView);
        // The popup sizes itself to the list content.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
    }

    public interface GasBack {
        public void selectService(String text, String id, boolean isNear);
    }
}
