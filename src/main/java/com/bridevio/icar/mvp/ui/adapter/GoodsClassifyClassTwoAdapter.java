/*
 * Binds second-level categories, each row showing a name and a nested three-column grid of that
 * category's third-level items from getS_cate_list. Every bind builds a fresh GridLayoutManager
 * and GoodsClassifyClassThreeAdapter for the row's inner RecyclerView and keeps that adapter on
 * the holder. A tap in an inner grid goes to the optional GoodsClassifyClassTwoAdapterInterface as
 * a pair: outer row position, inner item position. A listener can therefore reach both levels from
 * one callback.
 */
package com.bridevio.icar.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 商品分类二级列表适配器
 */
public class GoodsClassifyClassTwoAdapter extends BaseQuickAdapter<ClassifyModel, GoodsClassifyClassTwoAdapter.ViewHolder> {

    private int second_cate_id;

    private GoodsClassifyClassTwoAdapterInterface mGoodsClassifyClassTwoAdapterInterface;

    public GoodsClassifyClassTwoAdapter() {
        super(R.layout.item_goods_classify_two, null);
        second_cate_id = WechatStoreIdUtil.INIT_SECOND_ID_DATA;
    }

    public void setSecond_cate_id(int second_cate_id) {
        this.second_cate_id = second_cate_id;
    }

    public void setGoodsClassifyClassTwoAdapterInterface(GoodsClassifyClassTwoAdapterInterface mGoodsClassifyClassTwoAdapterInterface) {
        this.mGoodsClassifyClassTwoAdapterInterface = mGoodsClassifyClassTwoAdapterInterface;
    }

    @Override
    protected void convert(ViewHolder helper, ClassifyModel item) {
        ViewSetTextUtils.setTextViewText(helper.tvName, item.getCate_name());
        //三级分类以三列网格显示
        helper.mRvClassifyClassThree.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A new inner adapter per bind starts with the initial third-level id from its own
        // constructor; nothing here passes a selected third-level id down to it.
        helper.mGoodsClassifyClassThree = new GoodsClassifyClassThreeAdapter();
        helper.mRvClassifyClassThree.setAdapter(helper.mGoodsClassifyClassThree);
        helper.mGoodsClassifyClassThree.setNewData(item.getS_cate_list());
        helper.mGoodsClassifyClassThree.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is optional; when none is set, taps in the inner grid are not
                // reported anywhere.
                if (mGoodsClassifyClassTwoAdapterInterface != null) {
                    // helper.getLayoutPosition() is read at click time, so it reflects the row's
                    // current place even after recycling. It is the raw layout position, which
                    // counts any header views, unlike the header-adjusted position in
                    // GoodsSpecsAdapter.
                    mGoodsClassifyClassTwoAdapterInterface.monitorPosition(helper.getLayoutPosition(), position);

                }
            }
        });
    }

    public static class ViewHolder extends BaseViewHolder {

        private TextView tvName;
        private RecyclerView mRvClassifyClassThree;
        private GoodsClassifyClassThreeAdapter mGoodsClassifyClassThree;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            mRvClassifyClassThree = itemView.findViewById(R.id.rv_classify_class_three);
        }
    }

    /**
     * twoPosition is the outer row's layout position, and threePosition is the tapped item's index
     * within that row's third-level list.
     */
    public interface GoodsClassifyClassTwoAdapterInterface {
        void monitorPosition(int twoPosition, int threePosition);
    }
}
