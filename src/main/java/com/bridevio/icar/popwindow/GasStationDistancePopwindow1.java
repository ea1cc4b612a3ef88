/*
 * Full-width popup that lists distance options built from two string-array resources, taking names
 * from one and ids from the other at the same index. The first option starts marked. Tapping an
 * option marks only that option, hands its name and id to GasBacks and closes the popup.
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
import com.bridevio.icar.adapter.ProvinceShortNameAdapter1;
import com.bridevio.icar.entry.OneText;

import java.util.ArrayList;
import java.util.List;

public class GasStationDistancePopwindow1 extends PopupWindow {
    ListView lv_left;
    ProvinceShortNameAdapter1 leftAdapter;
    /**
     * One cell per option, shared with the adapter, so flag changes plus a notify redraw the
     * selection marks.
     */
    List<OneText> leftCells = new ArrayList<OneText>();
    GasBacks mGasBacks;
    private Context mContext;
    private String leftText;
    private String leftId;

    public GasStationDistancePopwindow1(Context mContext, GasBacks mGasBack) {
        super(mContext);
        this.mContext = mContext;
        this.mGasBacks = mGasBack;
        initView(mContext);
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mLayoutInflater.inflate(R.layout.popwindow_gas_station_distance1, null);
        lv_left = (ListView) rootView.findViewById(R.id.lv_left);
        leftAdapter = new ProvinceShortNameAdapter1();
        String[] leftArray = context.getResources().getStringArray(R.array.testPaths);
        // Paired by index with leftArray; it must have at least as many entries or the loop
        // throws.
        String[] nearGasdistance = context.getResources().getStringArray(R.array.nearGasdistances);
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
        // Only the name is preset; leftId stays null until the first tap.
        leftText = leftCells.get(0).getName();
        leftAdapter.setLayoutInflater(LayoutInflater.from(context));
        leftAdapter.update(leftCells);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps a single option marked.
                for (int i = 0; i < leftCells.size(); i++) {
                    leftCells.get(i).setSelected(false);
                }
                leftText = leftCells.get(position).getName();
                leftId = leftCells.get(position).getId();
                leftCells.get(position).setSelected(true);
                leftAdapter.notifyDataSetChanged();
                // Called before dismiss with the tapped option's name and id.
                mGasBacks.selectService(leftText, leftId);
                dismiss();
            }
        });
        setContentView(rootView);
        // Full width and content height, unlike the distance popup that wraps both.
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
    }

    public interface GasBacks {
        public void selectService(String text, String id);
    }
}
