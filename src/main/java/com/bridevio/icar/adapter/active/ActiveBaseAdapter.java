/*
 * Binds activity entries to the rows of an Android list adapter, using the data list, inflater and
 * context it inherits, and reuses row views through a holder kept in each row's tag. The from
 * field picks the row layout and the type field decides whether a review-status badge is shown.
 * Both are read inside getView, so they should be set before rows are drawn. Each row's share text
 * opens a share dialog filled from that row's entry.
 */
package com.bridevio.icar.adapter.active;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.common.imageloader.BridevioImageLoader;
import com.bridevio.icar.R;
import com.bridevio.icar.dialog.WeixinShareDialog;
import com.bridevio.icar.entry.active.ActiveDetail;
import com.bridevio.icar.util.MyImageLoader;

public class ActiveBaseAdapter extends BaseListAdapter<ActiveDetail.ActiveDetailInfo> {
    /**
     * A value of "1" hides the status badge, and "2" shows it with an icon picked from
     * apply_status. Any other value, null included, leaves the badge as the reused row had it.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }


    /**
     * A value of 1 picks the fragment row layout, and any other value (default 0) picks the home
     * layout.
     */
    private int from;

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActiveDetail.ActiveDetailInfo item = data.get(position);
        ViewHolder holder;

        // The layout is only chosen here, when no row is offered for reuse, so a recycled row
        // keeps whichever layout it was first inflated with.
        if (convertView == null) {
            holder = new ViewHolder();

            if (from == 1) {
                convertView = inflater.inflate(R.layout.item_active_home_fragment, null);
            } else {
                convertView = inflater.inflate(R.layout.item_active_home, null);
            }
            holder.rl_active_type = (RelativeLayout) convertView.findViewById(R.id.rl_active_type);
            holder.tv_active_type = (TextView) convertView.findViewById(R.id.tv_active_type);
            holder.tv_active_title = (TextView) convertView.findViewById(R.id.tv_active_title);
            holder.iv_pass_status = (ImageView) convertView.findViewById(R.id.iv_pass_status);
            holder.tv_active_logo = (ImageView) convertView.findViewById(R.id.tv_active_logo);
            holder.ll_share = (LinearLayout) convertView.findViewById(R.id.ll_share);
            holder.tv_active_share = (TextView) convertView.findViewById(R.id.tv_active_share);
            holder.tv_active_content = (TextView) convertView.findViewById(R.id.tv_active_content);

            // Keeping the holder in the tag lets later calls for a reused row skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if (item != null) {
            // A null icon URL sets the default image directly, so a reused row does not keep the
            // previous entry's picture.
            if (item.act_icon != null) {
                BridevioImageLoader.getLoaer(context).displayImage(item.act_icon, holder.tv_active_logo, MyImageLoader.userIcon(R.drawable.stores_default));
            } else {
                holder.tv_active_logo.setImageResource(R.drawable.stores_default);
            }

            // Empty values are set to "" explicitly, so a reused row does not show the text of the
            // entry it last held.
            if (!TextUtils.isEmpty(item.cate_name)) {
                holder.tv_active_type.setText(item.cate_name);
            } else {
                holder.tv_active_type.setText("");
            }

            if (!TextUtils.isEmpty(item.act_name)) {
                holder.tv_active_title.setText(item.act_name);
            } else {
                holder.tv_active_title.setText("");
            }

            // When there is an intro, it is shown and the share strip gets a flat colour. Without
            // one, the intro is hidden and the strip uses the shape drawable instead.
            if (!TextUtils.isEmpty(item.act_intro)) {
                holder.tv_active_content.setVisibility(View.VISIBLE);
                holder.tv_active_content.setText(item.act_intro);
                holder.ll_share.setBackgroundResource(R.color.bg_active_text);
            } else {
                holder.tv_active_content.setVisibility(View.GONE);
                holder.ll_share.setBackgroundResource(R.drawable.shape_item_share_buttom);
            }

            if ("1".equals(type)) {
                holder.iv_pass_status.setVisibility(View.GONE);
            } else {//审核活动列表
                if ("2".equals(type)) {
                    holder.iv_pass_status.setVisibility(View.VISIBLE);

                    String status = item.apply_status;
                    if (!TextUtils.isEmpty(status)) {
                        // For example, a status of "3" shows the not-passed icon. A status
                        // matching none of the four branches keeps the icon the reused row last
                        // had.
                        if ("1".equals(status)) {//状态-1：已失效 1：申请中, 2：已通过, 3：拒绝

                            holder.iv_pass_status.setImageResource(R.drawable.icon_applying);
                        } else if ("2".equals(status)) {
                            holder.iv_pass_status.setImageResource(R.drawable.icon_pass);
                        } else if ("3".equals(status)) {
                            holder.iv_pass_status.setImageResource(R.drawable.icon_no_pass);
                        } else if ("-1".equals(status)) {
                            holder.iv_pass_status.setImageResource(R.drawable.icon_sold_out);
                        }
                    }
                }
            }
        }


        // A fresh listener is attached on every bind and captures the final item, so a click
        // always shares the entry currently bound to this row.
        holder.tv_active_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeixinShareDialog dialog = new WeixinShareDialog(context);

                if (!TextUtils.isEmpty(item.act_intro)) {
                    dialog.setContent(item.act_intro);
                } else {
                    // A blank or missing intro is passed as a single space rather than an empty
                    // string.
                    dialog.setContent(" ");
                }

                dialog.setTitle(item.act_name);
                dialog.setUrl(item.share_url);
                dialog.setLogo(item.act_icon);

                dialog.show();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout rl_active_type;
        TextView tv_active_type;
        TextView tv_active_title;
        ImageView iv_pass_status;
        ImageView tv_active_logo;
        LinearLayout ll_share;
        TextView tv_active_share;
        TextView tv_active_content;
    }

}
