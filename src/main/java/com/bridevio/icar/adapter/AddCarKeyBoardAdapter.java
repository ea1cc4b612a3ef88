package com.bridevio.icar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.icar.R;

import java.util.Arrays;

/**
 * The keys of the plate number keyboard. On the letter keyboard I and O, which plates do not
 * use, are grey and take no taps.
 */
public class AddCarKeyBoardAdapter extends MyAdapter<String> {

    private final boolean isLetter;

    public AddCarKeyBoardAdapter(Context ct, String[] keys, boolean isLetter) {
        super(ct, Arrays.asList(keys));
        this.isLetter = isLetter;
    }

    @Override
    public boolean isEnabled(int position) {
        String key = data.get(position);
        return !(isLetter && ("I".equals(key) || "O".equals(key)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_key_board, parent, false);
        }
        TextView key = (TextView) convertView.findViewById(R.id.tv_key);
        key.setText(data.get(position));
        key.setTextColor(isEnabled(position) ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        return convertView;
    }
}
