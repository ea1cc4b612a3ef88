/*
 * Binds EvaluateData reviews into list rows. Each row shows the reviewer's name and avatar, the
 * time, the score as text and as a star rating, the review text, the service name, the car brand
 * logo and plate, an optional store reply, and up to four review pictures. Images load through
 * MyImageLoader, and avatars and review pictures use the same placeholder drawable. Tapping a
 * picture slot passes that picture's URL to the AdapterListener set with setListener. With no
 * listener set, taps do nothing. The list, inflater and context come from the MyAdapter base.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.EvaluateData;
import com.bridevio.icar.util.MyImageLoader;

import java.util.List;

public class NewEvaluateAdapter extends MyAdapter<EvaluateData>
{

    /**
     * Read when a picture is clicked, not when the row is bound, so a listener set after the rows
     * are shown still receives taps. A null listener means taps are ignored.
     */
    private AdapterListener listener;

    public void setListener(AdapterListener listener){
        this.listener = listener;
    }

    public NewEvaluateAdapter(Context ct, List<EvaluateData> list) {
        super(ct, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the try, so a position outside the list is not caught by it.
        final EvaluateData evl = data.get(position);
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_commit_new, parent, false);
            holder = new ViewHolder();
            holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tv_evl_time = (TextView) convertView.findViewById(R.id.tv_evl_time);
            holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.tv_evl_text = (TextView) convertView.findViewById(R.id.tv_evl_text);
            holder.im_user_icon = (ImageView) convertView.findViewById(R.id.im_user_icon);
            holder.rb_score = (RatingBar) convertView.findViewById(R.id.rb_score);
            holder.iv_car_brand = (ImageView) convertView.findViewById(R.id.iv_car_brand);
            holder.iv_one = (ImageView) convertView.findViewById(R.id.iv_one);
            holder.iv_two = (ImageView) convertView.findViewById(R.id.iv_two);
            holder.iv_three = (ImageView) convertView.findViewById(R.id.iv_three);
            holder.iv_four = (ImageView) convertView.findViewById(R.id.iv_four);
            holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.tv_car_no = (TextView) convertView.findViewById(R.id.tv_car_no);
            holder.tv_answer = (TextView) convertView.findViewById(R.id.tv_answer);
            holder.ll_answer = (FrameLayout) convertView.findViewById(R.id.ll_answer);
            holder.ll_images = (LinearLayout) convertView.findViewById(R.id.ll_images);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 数据绑定
        try {

            // Binding shares one try; any other exception stops binding this row and is logged.
            // A missing or malformed evl_score is caught on its own so the rest still binds.
            holder.tv_user_name.setText(evl.user_name);
            holder.tv_evl_time.setText(evl.evl_time);
            try {
                holder.tv_score.setText(evl.evl_score.toString());
            } catch (Exception e) {
                holder.tv_score.setText("");
            }
            holder.tv_evl_text.setText(evl.evl_text);
            MyImageLoader.getLoaer(context).displayImage(evl.user_icon, holder.im_user_icon, MyImageLoader.userIcon(R.drawable.ic_custom_head));
            try {
                // score_avg is parsed as a float, so "4.5" sets four and a half stars. A null or
                // non-numeric value sets 0 instead of leaving the recycled row's rating.
                holder.rb_score.setRating(Float.valueOf(evl.evl_score.score_avg));
            } catch (Exception e) {
                holder.rb_score.setRating(0);
            }
            holder.tv_service_name.setText(evl.service_name);
            // Brand and plate are joined with two spaces, so car_brand "Brand" and car_no "A12345"
            // give "Brand  A12345". A null field appears as the text "null" through string
            // concatenation.
            holder.tv_car_no.setText(evl.car_brand+"  "+evl.car_no);
            MyImageLoader.getLoaer(context).displayImage(evl.car_brand_logo, holder.iv_car_brand);
            // An empty or null reply hides the reply frame. Otherwise the reply is shown after a
            // fixed prefix.
            if(TextUtils.isEmpty(evl.sstore_evl_text)){
                holder.ll_answer.setVisibility(View.GONE);
            }else {
                holder.tv_answer.setText("店主回复 "+evl.sstore_evl_text);
                holder.ll_answer.setVisibility(View.VISIBLE);
            }
            // A null or empty picture list hides the whole picture strip and leaves the slot
            // visibilities as the recycled row had them. They are set again the next time this row
            // has pictures.
            if(evl.evaluation_pic!=null&&evl.evaluation_pic.size()>0){
                holder.ll_images.setVisibility(View.VISIBLE);

                // Sizes 2, 3 and 4 show that many slots, and more than 4 shows all four slots.
                // Size 1 shows only iv_one.
                if(evl.evaluation_pic.size()==2){
                    holder.iv_one.setVisibility(View.VISIBLE);
                    holder.iv_two.setVisibility(View.VISIBLE);
                    holder.iv_three.setVisibility(View.GONE);
                    holder.iv_four.setVisibility(View.GONE);
                }else if(evl.evaluation_pic.size()==3){
                    holder.iv_one.setVisibility(View.VISIBLE);
                    holder.iv_two.setVisibility(View.VISIBLE);
                    holder.iv_three.setVisibility(View.VISIBLE);
                    holder.iv_four.setVisibility(View.GONE);
                }else if(evl.evaluation_pic.size()>=4){
                    holder.iv_one.setVisibility(View.VISIBLE);
                    holder.iv_two.setVisibility(View.VISIBLE);
                    holder.iv_three.setVisibility(View.VISIBLE);
                    holder.iv_four.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_one.setVisibility(View.VISIBLE);
                    holder.iv_two.setVisibility(View.GONE);
                    holder.iv_three.setVisibility(View.GONE);
                    holder.iv_four.setVisibility(View.GONE);
                }

                // Picture i loads into slot i. Pictures after the fourth are not shown.
                for(int i=0;i<evl.evaluation_pic.size();i++){

                    String pic = evl.evaluation_pic.get(i);

                    if(i==0){

                        // Each slot loads with the same placeholder options used for the avatar.
                        MyImageLoader.getLoaer(context).displayImage(pic, holder.iv_one, MyImageLoader.userIcon(R.drawable.ic_custom_head));
                    }else if(i==1){

                        MyImageLoader.getLoaer(context).displayImage(pic, holder.iv_two, MyImageLoader.userIcon(R.drawable.ic_custom_head));

                    }else if(i==2){

                        MyImageLoader.getLoaer(context).displayImage(pic, holder.iv_three, MyImageLoader.userIcon(R.drawable.ic_custom_head));

                    }else if(i==3){

                        MyImageLoader.getLoaer(context).displayImage(pic, holder.iv_four, MyImageLoader.userIcon(R.drawable.ic_custom_head));

                    }

                }

            }else{

                holder.ll_images.setVisibility(View.GONE);

            }

            // Listeners are rebound on every bind so they capture this row's evl. Each one reads a
            // fixed index when clicked. Only min(size, 4) slots are visible, and hidden slots
            // receive no clicks, so a tap reaches only an index the list holds.
            holder.iv_one.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                        listener.clickImage(evl.evaluation_pic.get(0));
                }
            });

            holder.iv_two.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                        listener.clickImage(evl.evaluation_pic.get(1));
                }
            });

            holder.iv_three.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                        listener.clickImage(evl.evaluation_pic.get(2));
                }
            });

            holder.iv_four.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                        listener.clickImage(evl.evaluation_pic.get(3));
                }
            });
        }catch(Exception e){
            // A failure partway through binding leaves the later views unbound, so they keep what
            // a recycled row last showed. The row is still returned.
            Log.w("NewEvaluateAdapter", "bind failed", e);
        }
        return convertView;
    }

    /**
     * Caches the row's child views in its tag so each view is found only once per inflated row.
     */
    private class ViewHolder {
        TextView tv_user_name;
        TextView tv_score;
        TextView tv_evl_time;
        TextView tv_evl_text;
        ImageView im_user_icon;
        RatingBar rb_score;
        ImageView iv_car_brand;
        ImageView iv_one;
        ImageView iv_two;
        ImageView iv_three;
        ImageView iv_four;
        TextView tv_service_name;
        TextView tv_car_no;
        TextView tv_answer;
        FrameLayout ll_answer;
        LinearLayout ll_images;
    }

    /**
     * Receives the URL string of the tapped review picture.
     */
    public interface AdapterListener{
        void clickImage(String imageurl);
    }

}
