/*
 * Lists gas stations with name, address and distance, and forwards taps on each row's route and
 * gps areas to a callback along with the row position. Rows are recycled through a holder in the
 * tag. Click listeners are reattached on every bind so they carry the current position.
 * setGasStationAdapterInterface should be called before any row can be tapped.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Store;

import java.util.List;

public class GasStationAdapter extends BaseAdapter
{

    private List<Store> list = null;
    private LayoutInflater inflater = null;
    /**
     * Callback for the two row areas. The click handlers call it without a null check, so it must
     * be set first.
     */
    private GasStationAdapterInterface mGasStationAdapterInterface;

    public GasStationAdapter(Context context, List<Store> listItems)
    {
        list = listItems;
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    

    public void setGasStationAdapterInterface(GasStationAdapterInterface mGasStationAdapterInterface) {
        this.mGasStationAdapterInterface = mGasStationAdapterInterface;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        // Only a new row is inflated and has its five views looked up. A recycled row reads them
        // from its tag.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gas_station,
                    parent, false);
            viewHolder.name = (TextView)convertView
                    .findViewById(R.id.tv_name);
            viewHolder.address = (TextView)convertView
                    .findViewById(R.id.tv_address);
            viewHolder.rl_route = (RelativeLayout) convertView.findViewById(R.id.rl_route);
            viewHolder.rl_gps = (RelativeLayout) convertView.findViewById(R.id.rl_gps);
            viewHolder.tv_dis = (TextView) convertView.findViewById(R.id.tv_dis);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        Store mStore = list.get(position);
        viewHolder.name.setText(mStore.store_name);
        viewHolder.address.setText(mStore.store_address);
        // The distance is cut at its first dot, so "1234.56" shows "1234米". A value without a dot
        // makes indexOf return -1 and substring throw. The catch then shows the whole value
        // followed by the unit.
        try {
            int i = mStore.distance.indexOf(".");
            viewHolder.tv_dis.setText(mStore.distance.substring(0,i)+"米");
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.tv_dis.setText(mStore.distance+"米");
        }

        // A new listener is set on each bind and replaces the one from the row's previous
        // position, so the reported position matches the item shown.
        viewHolder.rl_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGasStationAdapterInterface.onRoute(position);
            }
        });
        viewHolder.rl_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGasStationAdapterInterface.onGps(position);
            }
        });

        return convertView;
    }

    /**
     * onRoute and onGps each receive the position of the row whose area was tapped.
     */
    public interface GasStationAdapterInterface{
        void onRoute(int position);
        void onGps(int position);
    }
}
