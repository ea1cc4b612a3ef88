/*
 * Shows each message as a row with its title, its time and a red unread dot. Rows are recycled,
 * and a ViewHolder on the row's tag holds the three views, so lookups happen only when a row is
 * first inflated.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.Msg;

/**
 * The notices and bulletins: title and time, with a red dot until the message is read.
 */
public class MyMessageAdapter extends BaseListAdapter<Msg> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_message, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.v_unread = convertView.findViewById(R.id.v_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Msg msg = data.get(position);
        holder.tv_title.setText(msg.msg_title);
        holder.tv_time.setText(msg.msg_time);
        // Only msg_status "1" hides the dot; any other value, null included, shows it. INVISIBLE
        // rather than GONE keeps the dot's space in the layout.
        holder.v_unread.setVisibility("1".equals(msg.msg_status) ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Created once per inflated row and fetched again through getTag on reuse.
     */
    private class ViewHolder {
        TextView tv_title, tv_time;
        View v_unread;
    }
}
