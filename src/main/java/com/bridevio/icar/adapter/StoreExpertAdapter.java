/*
 * Binds expert entries to list rows, each showing a head image, a name and a score as text and as
 * a rating bar. Rows are recycled: the holder stored on a row's tag lets later binds skip the
 * findViewById lookups.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.common.view.RoundImageView;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.ExpertInfo;
import com.bridevio.icar.util.MyImageLoader;

public class StoreExpertAdapter extends BaseListAdapter<ExpertInfo> {

    public boolean isTotal;

    Context context;

    /**
     * Keeps the context for the image loader; isTotal is stored but not read in this class.
     */
    public StoreExpertAdapter(Context ct, boolean isTotal) {
        this.isTotal = isTotal;
        this.context = ct;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_store_expert,
                    null);
            holder = new ViewHolder();
            holder.img_head = (RoundImageView) convertView
                    .findViewById(R.id.img_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_score = (TextView) convertView
                    .findViewById(R.id.tv_score);
            holder.rb_score = (RatingBar) convertView
                    .findViewById(R.id.rb_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyImageLoader.getLoaer(context).displayImage(
                data.get(position).worker_imgurl, holder.img_head,
                MyImageLoader.userIcon(R.drawable.ic_custom_head));
        // star_score arrives as text, so a null or non-numeric value makes parseDouble throw and
        // the row is not bound.
        double score = Double.parseDouble(data.get(position).star_score);
        // The score is cut to one decimal and then cast to int for the bar, so 4.76 shows as 4.7分
        // in the text and as a rating of 4.
        holder.rb_score.setRating((int) (Math.floor(score * 10) / 10));
        holder.tv_score.setText((Math.floor(score * 10) / 10 ) + "分");
        holder.tv_name.setText(data.get(position).worker_name);
        return convertView;
    }

    private class ViewHolder {
        RoundImageView img_head;
        TextView tv_name;
        RatingBar rb_score;
        TextView tv_score;

    }

}
