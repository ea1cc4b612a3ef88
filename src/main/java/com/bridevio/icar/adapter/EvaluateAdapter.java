/*
 * Shows user evaluations, one per row: name, time, score text, body text, avatar and a star
 * rating. Views are recycled through a holder in the tag. All binding runs inside one try block
 * whose catch does nothing, so a failure stops the binding of that row at the step that threw.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Evaluate;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

public class EvaluateAdapter extends MyAdapter<Evaluate> {

    /**
     * Copy of the constructor's context, used by the image loader to show avatars.
     */
    private Context context;

    public EvaluateAdapter(Context ct, List<Evaluate> list) {
        super(ct, list);
        context = ct;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Evaluate evl = data.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_commit, null);
            holder = new ViewHolder();
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_evl_time = (TextView) convertView.findViewById(R.id.tv_evl_time);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tv_evl_text = (TextView) convertView.findViewById(R.id.tv_evl_text);
            holder.im_user_icon = (ImageView) convertView.findViewById(R.id.im_user_icon);
            holder.rb_score = (RatingBar) convertView.findViewById(R.id.rb_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rating is bound last, so an exception there leaves the texts and the avatar already
        // set. A null evl_score still yields empty score text, but it ends binding at the rating
        // step with the bar reset to zero.
        try {
            holder.tv_user_name.setText(evl.user_name);
            holder.tv_evl_time.setText(evl.evl_time);
            // The score text is empty when evl_score is null. Otherwise it is whatever evl_score's
            // toString returns.
            holder.tv_score.setText(evl.evl_score != null ? evl.evl_score.toString() : "");
            holder.tv_evl_text.setText(evl.evl_text);
            // The avatar is loaded from user_icon, with ic_custom_head as the default image.
            MyImageLoader.getLoaer(context).displayImage(evl.user_icon, holder.im_user_icon, MyImageLoader.userIcon(R.drawable.ic_custom_head));
            // score_avg must parse as a float. Otherwise Float.valueOf throws
            // NumberFormatException and the rating bar is left at zero.
            holder.rb_score.setRating(0);
            holder.rb_score.setRating(Float.valueOf(evl.evl_score.score_avg));
        } catch (Exception e) {
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tv_user_name;
        TextView tv_evl_time;
        TextView tv_score;
        TextView tv_evl_text;
        RatingBar rb_score;
        ImageView im_user_icon;
    }
}
