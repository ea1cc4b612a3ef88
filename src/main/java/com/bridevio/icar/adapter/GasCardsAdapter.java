/*
 * Lists gas card orders, one row each, with a date, a description and a state label derived from
 * the numeric order code. Rows are recycled through a holder in the view tag, and every field is
 * read from the list again on each bind. The class is marked deprecated.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.MyOilInfo;

import java.util.ArrayList;

@Deprecated
public class GasCardsAdapter extends BaseAdapter {

    /**
     * Kept by reference from the constructor. getCount, getItem and getView all read it directly,
     * so it must be non-null.
     */
    private ArrayList<MyOilInfo.Data.Order> list = null;
    private LayoutInflater inflater = null;

    public GasCardsAdapter(Context context, ArrayList<MyOilInfo.Data.Order> listItems) {
        list = listItems;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow positions rather than orders.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only new rows are inflated and have their children looked up. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gas_cards,
                    parent, false);
            viewHolder.tv_data = (TextView) convertView
                    .findViewById(R.id.tv_date);
            viewHolder.tv_main = (TextView) convertView
                    .findViewById(R.id.tv_main);
            viewHolder.tv_state = (TextView) convertView
                    .findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only values longer than 10 characters are used, and they are cut to their first 11; a
        // 19-character value shows characters 0–10. Shorter or null values clear the date view.
        if ((null != list.get(position).create_time) && list.get(position).create_time.length() > 10) {
            String timeStr = list.get(position).create_time.substring(0, 11);
            viewHolder.tv_data.setText(timeStr);
        } else {
            viewHolder.tv_data.setText("");
        }
        viewHolder.tv_main.setText(list.get(position).desc);
        String state = "";
        // order_code must be a decimal integer string for parseInt. Codes 1 to 9 form three groups
        // of three states: card purchase, recharge and report-loss. For example, 5 gives the
        // recharge group's middle state.
        int stateCode = Integer.parseInt(list.get(position).order_code);
        switch (stateCode) {
            case 1:
                state = "购卡-未寄出";
                break;
            case 2:
                state = "购卡-已寄出未确认";
                break;
            case 3:
                state = "购卡-已确认";
                break;
            case 4:
                state = "充值-未充值";
                break;
            case 5:
                state = "充值-已充值未确认";
                break;
            case 6:
                state = "充值-已确认";
                break;
            case 7:
                state = "挂失-未寄出";
                break;
            case 8:
                state = "挂失-已寄出未确认";
                break;
            case 9:
                state = "挂失-已确认";
                break;

            // Any other code leaves the state as the empty string set above, so the state view is
            // cleared.
            default:
                break;
        }
        viewHolder.tv_state.setText(state);
        return convertView;
    }

    /**
     * Caches the three text views of a row between binds.
     */
    public class ViewHolder {

        TextView tv_data;
        TextView tv_main;
        TextView tv_state;
    }
}
