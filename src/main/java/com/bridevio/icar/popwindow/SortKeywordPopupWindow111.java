/*
 * Builds the content view for a sort-keyword picker: a list of six fixed sort options with a
 * radio-button header row above them. The list, header and listeners are created once in the
 * constructor, and the host shows the result of getRootView. Tapping an option marks it as the
 * only chosen entry, redraws the list and passes that entry to the OnKeywordChangeListener.
 * Changing the radio button updates curPosition and then fires the OnOutsideClickListener, the
 * same callback a click on the v_line view fires. Both listeners are optional, and an event that
 * arrives before they are set is dropped.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bridevio.common.util.PixelFormat;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.SortkeywordListAdapter;
import com.bridevio.icar.entry.SortKeyWordData;

import java.util.ArrayList;

public class SortKeywordPopupWindow111 implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private View view;
    private RadioGroup rg_btn;
    private View headView;
    private RadioButton rb_open,rb_all;
    private View v_line;
    /**
     * Tracks the header radio choice: 1 after rb_open is checked, 0 after rb_all. It starts at 1
     * before any check event arrives.
     */
    private int curPosition=1;
    private ListView mListView;
    private OnOutsideClickListener oListener;
    private ArrayList<SortKeyWordData> mList;
    private Context mContext;
    private RelativeLayout ll_page;
    private SortkeywordListAdapter mAdapter;

    private OnKeywordChangeListener listener;
    public int getCurPosition() {
        return curPosition;
    }
    public void setListener(OnKeywordChangeListener listener) {
        this.listener = listener;
    }

    public SortKeywordPopupWindow111(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_sortkeyword, null);
        mListView = (ListView) view.findViewById(R.id.lv_list);
        ll_page = (RelativeLayout) view.findViewById(R.id.ll_page);
        v_line = view.findViewById(R.id.v_line);
        // ll_page gets a click listener, but onClick only acts on v_line, so clicks on ll_page do
        // nothing.
        ll_page.setOnClickListener(this);
        v_line.setOnClickListener(this);

        mList = new ArrayList<SortKeyWordData>();
        headView = View.inflate(mContext, R.layout.layout_sortkey_head, null);
        rg_btn = (RadioGroup) headView.findViewById(R.id.rg_btn);
        rb_open = (RadioButton) headView.findViewById(R.id.rb_open);
        rb_all=(RadioButton)headView. findViewById(R.id.rb_all);
        rg_btn.setOnCheckedChangeListener(this);
        // The header sits at list position 0, so every option's list position is one more than its
        // index in mList.
        mListView.addHeaderView(headView);
        AbsListView.LayoutParams absLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, PixelFormat.formatDipToPx(mContext, 46));// 设置headView的高度
        headView.setLayoutParams(absLp);
        SortKeyWordData data1=new SortKeyWordData();
        data1.name="智能排序";
        data1.keyid="";
        SortKeyWordData data2=new SortKeyWordData();
        data2.name="距离优先";
        data2.keyid="2";
        data2.isChoose=true;
        SortKeyWordData data3=new SortKeyWordData();
        data3.name="好评优先";
        data3.keyid="1";
        SortKeyWordData data4=new SortKeyWordData();
        data4.name="价格最低";
        data4.keyid="3";
        SortKeyWordData data5=new SortKeyWordData();
        data5.name="价格最高";
        data5.keyid="4";
        SortKeyWordData data6=new SortKeyWordData();
        data6.name="最拿手优先";
        data6.keyid="5";
        // The distance option (keyid "2") is added first and is the only entry created with
        // isChoose set, so it is the default choice at list position 1. The entry with the empty
        // keyid comes second.
        mList.add(data2);
        mList.add(data1);
        mList.add(data3);
        mList.add(data4);
        mList.add(data5);
        mList.add(data6);
        mAdapter = new SortkeywordListAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }
    public View getRootView() {

        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_line:
                if (oListener != null) {
                    oListener.onOutsideClick(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 是headView
        if (position < 1) {
            return;
        }
        // Clears isChoose on every entry except the tapped one, so exactly one entry is chosen
        // after each tap. For example, list position 3 maps to mList index 2, the entry with keyid
        // "1".
        for(int i=0;i<mList.size();i++)
        {
          SortKeyWordData data=  mList.get(i);
            data.isChoose=i==(position-1);
            mList.set(i,data);
        }
        if (listener != null){
            // The listener receives the shared entry object from mList, not a copy, so changing it
            // changes the list's data.
            listener.keywordChange(mList.get(position-1));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_open:
                // A radio change is reported through the outside-click listener with the
                // RadioGroup as the view, so the handler cannot tell it apart from a v_line click
                // except by that argument.
                curPosition=1;
                if (oListener != null) {
                    oListener.onOutsideClick(group);
                }
                break;
            case R.id.rb_all:
                curPosition=0;
                if (oListener != null) {
                    oListener.onOutsideClick(group);
                }
                break;
            default:
                break;

        }
    }


    public void setOnOutsideClickListener(OnOutsideClickListener mListener) {
        oListener = mListener;
    }

    /**
     * 服务选择回调
     */
    public interface CallBack {
        void selectService(String start_lon,String end_lon);
    }
    /**
     * 外部点击事件
     *
     */
    public interface OnOutsideClickListener {
        void onOutsideClick(View view);
    }

    /**
     * 服务关键字改变
     *
     */
    public interface OnKeywordChangeListener {
        void keywordChange(SortKeyWordData keyword);
    }

}
