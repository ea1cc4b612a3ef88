/*
 * Lists insurance companies by name and puts a check mark on each one whose is_choose flag is set.
 * Several rows can be marked at once because each row reads only its own flag.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.InsuranceCompany;

public class ChooseInsuranceListAdapter extends BaseListAdapter<InsuranceCompany>{


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position, so the check mark is set fresh each time.
        View view = inflater.inflate(R.layout.item_choose_insurance_list, parent, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        ImageView iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
        tv_name.setText(data.get(position).company_name);
        if(data.get(position).is_choose){
            iv_choose.setVisibility(View.VISIBLE);
        }else{
            iv_choose.setVisibility(View.GONE);
        }

        return view;
    }
}
