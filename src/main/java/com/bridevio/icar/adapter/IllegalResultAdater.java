/*
 * Binds IllegalResult records to item_illegal_result rows, one record per row in list order. Each
 * row's TextViews are looked up once and kept in a ViewSearch tag for reuse.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.IllegalResult;

import java.util.List;

public class IllegalResultAdater extends BaseAdapter {
    private LayoutInflater inflater;
    private class ViewSearch{
        TextView data_time,violation, sitea, money, moneys;
    }

    /**
     * The list is held by reference, so changes to the caller's list appear after the adapter is
     * told to refresh.
     */
    private List<IllegalResult> list;

    public IllegalResultAdater(Context context, List<IllegalResult> listItems) {
        list = listItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record itself; position must be between 0 and getCount()-1, or List.get
        // throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewSearch viewSearch ;
        if (convertView == null) {
            viewSearch = new ViewSearch();
            convertView = inflater.inflate(R.layout.item_illegal_result, parent, false);
            viewSearch.data_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewSearch.violation = (TextView) convertView.findViewById(R.id.tv_violation);
            viewSearch.sitea = (TextView) convertView.findViewById(R.id.tv_sitea);
            viewSearch.money = (TextView) convertView.findViewById(R.id.tv_money);
            viewSearch.moneys = (TextView) convertView.findViewById(R.id.tv_moneys);
            convertView.setTag(viewSearch);
        } else {
            // A recycled row carries the ViewSearch tag that was set when it was first inflated.
            viewSearch = (ViewSearch) convertView.getTag();
        }

        viewSearch.data_time.setText(list.get(position).getData_time());
        viewSearch.violation.setText(list.get(position).getInfo());
        viewSearch.sitea.setText(list.get(position).getAddress());
        // money shows getMoney() and moneys shows getScore(). All five fields are rewritten on
        // every bind, so nothing carries over from a recycled row.
        viewSearch.money.setText(list.get(position).getMoney());
        viewSearch.moneys.setText(list.get(position).getScore());
        return convertView;
    }
}
