/*
 * Shows one page of a paged set, identified by the "page" argument. newInstance stores the index
 * in the arguments; init reads it back, finds the text view and calls setData. A "fragment_test"
 * broadcast whose "page" extra equals this index calls setData again, so only the matching
 * fragment refreshes.
 */
package com.bridevio.icar.mvp.ui.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.example.mvplibrary.mvpbase.BasePresenter;

public class FragmentTest extends BaseFragment {


    /**
     * Holds this fragment's index; it is compared with the "page" extra of each broadcast.
     */
    private int page = 0;

    /**
     * Use this factory instead of the constructor, because init reads getArguments(), which is
     * null on a fragment created without arguments.
     */
    public static FragmentTest newInstance(int page) {
        Bundle args = new Bundle();
        FragmentTest fragment = new FragmentTest();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private TextView mTvFragmentTest;

    @Override
    protected void init() {
        // Falls back to 0 if the bundle lacks "page", so that fragment answers broadcasts that
        // carry no page extra.
        page = getArguments().getInt("page", 0);
        mTvFragmentTest = view.findViewById(R.id.tv_fragment_test);
        setData();
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "fragment_test":
                        if (intent != null) {
                            int pos = intent.getIntExtra("page", 0);
                            // The extra defaults to 0 too. For example, a broadcast without "page"
                            // refreshes the fragment at page 0, while one with page 2 refreshes
                            // only that fragment.
                            if (page == pos) {
                                setData();
                            }
                        }
                        break;
                }
            }
        };
        return broadcastReceiver;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // The only action handled by the receiver above; the two must be kept in step.
        intentFilter.addAction("fragment_test");
        return intentFilter;
    }

    private void setData() {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_test;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void firstLoad() {

    }

    @Override
    public void unLogin() {

    }

}
