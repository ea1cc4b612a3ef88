/*
 * Lists past search keywords and forwards taps to a listener supplied by the caller. Tapping the
 * keyword text reports a selection and tapping the delete icon reports a deletion, both by list
 * position. The adapter changes no data itself; the listener decides what to do with the position.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.util.L;

import java.util.List;

/**
 * 历史搜索
 */
public class SearchHistoryAdapter extends MyAdapter<String> {

    private onSearchDeleteListener delete;

    /**
     * Both callbacks receive the position the row was last bound to, not the keyword text.
     */
    public interface onSearchDeleteListener {
        public void onKeyDelete(int position);

        public void onKeySelected(int position);
    }

    public SearchHistoryAdapter(Context ct, List<String> list, onSearchDeleteListener delete) {
        super(ct, list);
        this.delete = delete;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        String data = this.data.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_history, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_search_key = (TextView) convertView.findViewById(R.id.tv_search_key);
            viewHolder.iv_history_del = (ImageView) convertView.findViewById(R.id.iv_history_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {

            // Listeners are replaced on each bind because rows are recycled; a listener kept from
            // an earlier bind would report that row's old position.
            viewHolder.iv_history_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete.onKeyDelete(position);
                }
            });

            viewHolder.tv_search_key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete.onKeySelected(position);
                }
            });

            viewHolder.tv_search_key.setText(data);
        } catch (Exception e) {
            L.w(e);
        }


        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_history_del;
        private TextView tv_search_key;
    }

}
