/*
 * Fills each row of a technician's certificate list from one Certificate.Data.Entity. The
 * certificate image goes through MyImageLoader, and the title, number, issuing body and issue date
 * go into four text views, the last three behind a fixed Chinese label. Rows are recycled, and a
 * ViewHolder kept as the row's tag saves the five findViewById lookups on reuse.
 */
package com.bridevio.icar.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.adapter.BaseListAdapter;
import com.bridevio.icar.R;
import com.bridevio.icar.entry.Certificate;
import com.bridevio.icar.util.MyImageLoader;

/**
 * 技师证书：证书图片、名称、编号、发证机构和时间
 */
public class CertificateAdapter extends BaseListAdapter<Certificate.Data.Entity> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its five child views are looked up once; a recycled row
        // brings them back through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_certificate, parent, false);
            holder = new ViewHolder();
            holder.iv_cert_img = (ImageView) convertView.findViewById(R.id.iv_cert_img);
            holder.tv_cert_title = (TextView) convertView.findViewById(R.id.tv_cert_title);
            holder.tv_cert_num = (TextView) convertView.findViewById(R.id.tv_cert_num);
            holder.tv_cert_company = (TextView) convertView.findViewById(R.id.tv_cert_company);
            holder.tv_cert_time = (TextView) convertView.findViewById(R.id.tv_cert_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Certificate.Data.Entity item = data.get(position);
        // The ic_service_default drawable is passed along with the image URL for this load.
        MyImageLoader.getLoaer(context).displayImage(item.cert_img, holder.iv_cert_img,
                MyImageLoader.userIcon(R.drawable.ic_service_default));
        holder.tv_cert_title.setText(item.cert_title);
        // String concatenation turns a null field into the text "null" after the label.
        holder.tv_cert_num.setText("证书编号：" + item.cert_num);
        holder.tv_cert_company.setText("发证机构：" + item.company_name);
        holder.tv_cert_time.setText("发证时间：" + item.issue_time);
        return convertView;
    }

    /**
     * Caches a row's child views; it is only created in getView and stored on the row with setTag.
     */
    private class ViewHolder {
        ImageView iv_cert_img;
        TextView tv_cert_title;
        TextView tv_cert_num;
        TextView tv_cert_company;
        TextView tv_cert_time;
    }
}
