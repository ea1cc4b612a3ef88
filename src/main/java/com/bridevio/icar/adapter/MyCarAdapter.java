/*
 * Binds the user's cars to list rows, using the data, inflater and context provided by the base
 * list adapter. Each row shows the vehicle name and plate when present, falling back to
 * alternative views otherwise, plus a right-side indicator whose image depends on the mode flags.
 * Tapping the row's set-default area reports the position to the registered IDefaultCar, which
 * must be set before any tap.
 */
package com.bridevio.icar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.MyCar;

public class MyCarAdapter extends BaseListAdapter<MyCar.Data.Entity> {

    /**
     * Mode flags are read on each bind, so set them before the list is drawn or refresh it
     * afterwards; forManager takes precedence over is_from_pay.
     */
    boolean is_from_pay = false;
    boolean forManager;

    /**
     * -1 means no row is selected in pay mode, since positions start at 0.
     */
    int selected_position = -1;

    public void isFromPay(boolean is) {
        is_from_pay = is;
    }

    public void isGoForManager(boolean is) {
        forManager = is;
    }

    public void setSelectedPosition(int position) {
        selected_position = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_car, parent, false);
            holder = new ViewHolder();
            holder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
            holder.tv_car_no = (TextView) convertView.findViewById(R.id.tv_car_no);
            holder.btn_isdefault = (ImageView) convertView.findViewById(R.id.btn_isdefault);
            holder.rl_setDef = (RelativeLayout) convertView.findViewById(R.id.rl_setDef);
            holder.tv_car_no_brand = (TextView) convertView.findViewById(R.id.tv_car_no_brand);
            holder.tv_car_no_num = (TextView) convertView.findViewById(R.id.tv_car_no_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Re-registered on every bind so recycled rows report their current position.
        holder.rl_setDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIDefaultCar.setDefault(position);
            }
        });

        MyCar.Data.Entity entity = data.get(position);

        // An empty or null name hides the name view and shows tv_car_no_brand instead; the two are
        // always toggled together.
        if (TextUtils.isEmpty(entity.vehicle_name)) {
            holder.tv_car_name.setVisibility(View.GONE);
            holder.tv_car_no_brand.setVisibility(View.VISIBLE);
        } else {
            holder.tv_car_name.setVisibility(View.VISIBLE);
            holder.tv_car_no_brand.setVisibility(View.GONE);
            holder.tv_car_name.setText(entity.vehicle_name);
        }

        // The plate is shown only if all three parts are non-empty, joined without separators,
        // e.g. "A", "B" and "12345" give "AB12345"; otherwise tv_car_no_num is shown in its place.
        if (TextUtils.isEmpty(entity.cars_short) || TextUtils.isEmpty(entity.cars_letter) || TextUtils.isEmpty(entity.cars_num)) {
            holder.tv_car_no.setVisibility(View.GONE);
            holder.tv_car_no_num.setVisibility(View.VISIBLE);
        } else {
            holder.tv_car_no.setVisibility(View.VISIBLE);
            holder.tv_car_no_num.setVisibility(View.GONE);
            holder.tv_car_no.setText(entity.cars_short + entity.cars_letter + entity.cars_num );
        }

        // Indicator choice: manager mode shows an arrow; pay mode checks only the row at
        // selected_position; otherwise the row is checked when isdefault is "1".
        if (forManager) {
            holder.btn_isdefault.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_arrow_right));
        } else {
            if (is_from_pay) {
                if (position == selected_position) {
                    holder.btn_isdefault.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cb_pre));
                } else {
                    holder.btn_isdefault.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cb_no));
                }
            } else {
                // isdefault must be non-null here, as equals is called on it.
                if (entity.isdefault.equals("1")) {
                    holder.btn_isdefault.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cb_pre));
                } else {
                    holder.btn_isdefault.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cb_no));
                }
            }
        }

        return convertView;
    }

    IDefaultCar mIDefaultCar;

    public void setIDefaultCar(IDefaultCar mIDefaultCar) {
        this.mIDefaultCar = mIDefaultCar;
    }

    public interface IDefaultCar {
        void setDefault(int position);
    }

    private class ViewHolder {
        TextView tv_car_name;
        TextView tv_car_no;
        TextView tv_car_no_brand;
        TextView tv_car_no_num;
        ImageView btn_isdefault;
        RelativeLayout rl_setDef;

    }
}
