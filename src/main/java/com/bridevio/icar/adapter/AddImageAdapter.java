/*
 * Feeds a list of picked images to an AdapterView, drawing each UploadImageItem as either a
 * thumbnail row or an "add" placeholder according to the item's type field. The list comes from
 * setmList and the callbacks from setListener; both may be set after construction, and a null list
 * shows zero rows. Taps on a thumbnail or an add icon go to OnEventListener.onClickItem, and taps
 * on the remove icon go to onDeleteItem, each with the row position. The fromCombo flag decides
 * which of the two add icons the placeholder shows and which one gets the click handler.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridevio.common.imageloader.BridevioImageLoader;
import com.bridevio.icar.R;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.UploadImageItem;

import java.util.ArrayList;

public class AddImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Stored as the caller's list reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private ArrayList<UploadImageItem> mList;
    private OnEventListener mListener;
    private boolean fromCombo;// 来自套餐下单页面，增加样式

    public AddImageAdapter(Context context, boolean fromCombo) {
        mInflater = LayoutInflater.from(context);
        this.fromCombo = fromCombo;
    }

    public void setmList(ArrayList<UploadImageItem> mList) {
        this.mList = mList;
    }

    public void setListener(OnEventListener listener) {
        mListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // There are two row layouts, so every item's type must be 0 or 1; a ListView rejects view
        // types that are not below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        UploadImageItem item = (UploadImageItem) getItem(position);
        // Type 0 selects the thumbnail layout in getView, and any other value selects the add
        // placeholder.
        return item.type;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A new row is inflated on every call and convertView is ignored, so each row's listeners
        // are bound fresh to its current position.
        View viwe = null;
        final UploadImageItem item = (UploadImageItem) getItem(position);
        if (type == 0) {
            viwe = mInflater.inflate(R.layout.item_image_add, parent, false);
            ImageView iv_img = (ImageView) viwe.findViewById(R.id.iv_img);
            ImageView iv_img_remove = (ImageView) viwe.findViewById(R.id.iv_img_remove);
            iv_img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The item is looked up again when the tap happens rather than using the
                        // captured one, so the callback gets whatever sits at that position then.
                        mListener.onClickItem(position,
                                (UploadImageItem) getItem(position));
                    }
                }
            });
            // Thumbnails load from the item's local path through the shared image loader, which is
            // bound to the application context.
            BridevioImageLoader.getLoaer(MyApplication.getInstance()).displayImage(item.localUrl, iv_img);
            iv_img_remove.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDeleteItem(position,
                                (UploadImageItem) getItem(position));
                    }
                }
            });
        } else {
            viwe = mInflater.inflate(R.layout.item_image_add_default, parent, false);
            ImageView iv_add = (ImageView) viwe.findViewById(R.id.iv_add);
            ImageView iv_add_pic = (ImageView) viwe.findViewById(R.id.iv_add_pic);

            // 判断是否来自套餐下单页面
            if (fromCombo) {
                iv_add_pic.setVisibility(View.VISIBLE);
            } else {
                iv_add_pic.setVisibility(View.GONE);
            }

            // Exactly one of the two add icons is visible: iv_add_pic on the combo screen and
            // iv_add elsewhere. Only the visible one gets a click listener.
            iv_add.setVisibility(fromCombo ? View.GONE : View.VISIBLE);
            if (!fromCombo) {
                iv_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickItem(position,
                                    (UploadImageItem) getItem(position));
                        }
                    }
                });
            }

            if (fromCombo) {
                iv_add_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClickItem(position,
                                    (UploadImageItem) getItem(position));
                        }
                    }
                });
            }
        }

        return viwe;
    }

    /**
     * Each callback receives the row position and the item at that position; nothing happens if no
     * listener is set.
     */
    public interface OnEventListener {
        void onClickItem(int position, UploadImageItem item);

        void onDeleteItem(int position, UploadImageItem item);
    }
}
