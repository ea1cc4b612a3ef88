/*
 * Builds one expiry reminder row for each insurance record, naming the insurer and the expiry time
 * and colouring both red.
 */
package com.bridevio.icar.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.CarInsurance;

public class CarFileInsuranceAdapter extends BaseListAdapter<CarInsurance> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.item_carfile_insurance, parent, false);
        TextView tv_tip = (TextView) view.findViewById(R.id.tv_insurance_tip);
        CarInsurance carInsurance = data.get(position);

        String tip = "您的" + carInsurance.getInsurance_company() + "即将于" + carInsurance.getExpire_time() + "过期，请及时购买新的保险";
        SpannableStringBuilder strbuilder = null;
        // The positions come from searching the finished sentence, so the first occurrence of each
        // value is coloured. Both "" + and String.valueOf render null as "null", which is the same
        // text the concatenation above inserted, so the search still finds it.
        int dayStartIndex = tip.indexOf("" + carInsurance.getExpire_time());
        int dayEndIndex = dayStartIndex + String.valueOf(carInsurance.getExpire_time()).length();
        int companyStartIndex = tip.indexOf("" + carInsurance.getInsurance_company());
        int companyEndIndex = companyStartIndex + String.valueOf(carInsurance.getInsurance_company()).length();
        strbuilder = new SpannableStringBuilder(tip);
        strbuilder.setSpan(new ForegroundColorSpan(Color.RED), dayStartIndex, dayEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strbuilder.setSpan(new ForegroundColorSpan(Color.RED), companyStartIndex, companyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_tip.setText(strbuilder);
        return view;
    }
}
