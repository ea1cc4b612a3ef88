/*
 * Shows consumption records in an expandable list. The host creates the fragment through
 * newInstance, passing a type code. onCreateView inflates the layout and looks up the list.
 * onActivityCreated then parses an embedded JSON sample with Gson, marks which records start a new
 * day, and hands that model to ConsumeRecordExpandableAdapter. The view lookup has to come before
 * the data step, and the fragment lifecycle ensures this because onCreateView returns before
 * onActivityCreated runs. The list reference links these two steps, and the argument bundle
 * carries the type code from creation into initData.
 */
package com.bridevio.icar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.carfiles.ConsumeRecordActivity;
import com.bridevio.icar.adapter.ConsumeRecordExpandableAdapter;
import com.bridevio.icar.entry.ConsumeRecordListData;
import com.bridevio.icar.util.L;
import com.google.gson.Gson;

/**
 * 消费记录列表
 */

public class ConsumeRecordListFragment extends BaseFragment {
    /**
     * Holds the host activity, cast to ConsumeRecordActivity in onAttach. Because the cast happens
     * there, attaching this fragment to any other activity type throws ClassCastException before
     * any view is built.
     */
    private ConsumeRecordActivity mActivity;
    /**
     * Root of the inflated fragment_consume_list layout. It is assigned in onCreateView and
     * returned to the framework, and initUIWidget searches inside it, so it must be set before
     * that call.
     */
    private View root_view;
    /**
     * Type code given to newInstance. It keeps the int default of 0 until initData copies it out
     * of the argument bundle, so reading it earlier in the lifecycle yields 0 rather than the
     * requested value.
     */
    private int consume_type;
    /**
     * Expandable list that receives the adapter. It is found in initUIWidget during onCreateView
     * and used in initData during onActivityCreated. If the lookup failed and the exception was
     * only logged, this field stays null and setAdapter in initData raises NullPointerException.
     */
    private ExpandableListView ex_lv;

    /**
     * Factory that stores the type code in the argument Bundle under the key "consume_type", the
     * same key initData reads back. The fragment manager keeps arguments set this way and restores
     * them when it re-creates the fragment, which a constructor parameter would not survive. A
     * fragment built with the plain constructor has no arguments. Example: newInstance(2) leaves
     * consume_type at 0 until initData reads 2 back.
     */
    public static ConsumeRecordListFragment newInstance(int consume_type) {
        ConsumeRecordListFragment f = new ConsumeRecordListFragment();
        Bundle args = new Bundle();
        args.putInt("consume_type", consume_type);
        f.setArguments(args);
        return f;
    }

    /**
     * The cast runs before super.onAttach, so the typed reference is in place by the time
     * attachment finishes. The cast is the only check on the host type: an incompatible host fails
     * here, at attach time, and not later when the reference is used.
     */
    @Override
    public void onAttach(Activity activity) {
        this.mActivity = (ConsumeRecordActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Builds the view hierarchy only; data binding waits for onActivityCreated, which runs after
     * this method has returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it is not attached here; the fragment manager
        // adds the returned view to the container itself.
        root_view = inflater.inflate(R.layout.fragment_consume_list, null);
        try {
            // Any exception from the widget lookup is passed to L.w and swallowed, so a root view
            // is still returned. The failure then shows up only later, in initData, through the
            // null list reference.
            initUIWidget();
        } catch (Exception e) {
            L.w(e);
        }
        return root_view;
    }

    /**
     * Runs after onCreateView, so root_view and ex_lv are already assigned, and getActivity() is
     * non-null when initData builds the inflater for the adapter. Calling super first keeps the
     * framework's own setup ahead of the data binding. Any exception from initData, such as a day
     * value that is not a number, is not caught here and propagates out of this lifecycle
     * callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Only caches the list reference. A missing id yields null, and a view of another type throws
     * ClassCastException, which the catch in onCreateView absorbs.
     */
    private void initUIWidget() {
        ex_lv = (ExpandableListView) root_view.findViewById(R.id.ex_lv);
    }

    /**
     * Parses testStr into ConsumeRecordListData, marks the day headers within each group, then
     * builds the adapter from that same model and sets it on ex_lv. Only after that does it read
     * consume_type from the arguments. All of this runs on the thread that delivers
     * onActivityCreated, once per call of that callback.
     */
    private void initData() {
        Gson g = new Gson();
        // The sample text carries end-of-line // comments, which strict JSON rejects. It still
        // parses because Gson's fromJson reads leniently: such a comment runs to the next newline
        // and is skipped, and every comment in testStr ends with an explicit \n. Days come out of
        // the model as strings, which is why the loop below parses them.
        ConsumeRecordListData consumeRecordListData = g.fromJson(testStr, ConsumeRecordListData.class);
        for (ConsumeRecordListData.DetailBean detailBean : consumeRecordListData.getDetail()) {
            // Holds the last day number seen in this group. It is reset to 0 for each group, so
            // the first record of every group gets its date shown whenever its day differs from 0.
            // A day of "00" parses to 0, matches the reset value, and is not flagged.
            int date = 0;
            // 同一天的记录只在第一条显示日期
            for (ConsumeRecordListData.DetailBean.InfoBean infoBean : detailBean.getInfo()) {
                // parseInt drops leading zeros, so "05" and "5" count as the same day. A blank,
                // non-numeric or out-of-int-range day throws NumberFormatException, which nothing
                // in this method catches.
                int date_time_day = Integer.parseInt(infoBean.getDate_time_day());
                // Each record is compared only with the one before it, so suppression relies on
                // same-day records being adjacent. Days 01, 05, 05, 08, 09, 09, 10 flag records 1,
                // 2, 4, 5 and 7, leaving the second 05 and the second 09 untouched. An order like
                // 05, 08, 05 would flag both 05 records. The flag is only ever set to true here,
                // never cleared.
                if (date != date_time_day) {
                    infoBean.setShow_time(true);
                    date = date_time_day;
                }
            }
        }
        // The adapter receives the same consumeRecordListData instance whose show_time flags were
        // just written, so the marking loop has to finish before this line.
        // LayoutInflater.from(getActivity()) needs the fragment to be attached, which holds inside
        // onActivityCreated.
        ConsumeRecordExpandableAdapter adapter = new ConsumeRecordExpandableAdapter(consumeRecordListData, LayoutInflater.from(getActivity()));
        ex_lv.setAdapter(adapter);

        consumeRecordListData.getDate_time_month().split("-");

        // Reads the type code back with the key written by newInstance. For a fragment created
        // without arguments, getArguments() returns null and this line throws
        // NullPointerException. It runs after the adapter has been set, so nothing above depends
        // on the value.
        consume_type = getArguments().getInt("consume_type");
        switch (consume_type) {
            default:
                break;
        }

    }


    /**
     * Inline JSON sample parsed by initData. The top level has a month, a monthly total, an
     * overall total and a detail array of five groups. Each group has its own month, total and an
     * info array of seven records. Each record gives a day, a record type code and name, a detail
     * type id and name, an amount and two info texts. The five groups are identical, and days
     * repeat within each group, which exercises the show-date marking. As an instance field
     * initializer, it is built once per fragment instance, before any lifecycle callback runs.
     */
    private String testStr = "{\n" +
            "        \"date_time_month\": \"2016-12\",   // 查询的消费月份\n" +
            "        \"month_cost\": \"1000.00\",  // 当月总消费\n" +
            "        \"total_cost\": \"1000.00\",   // 总消费\n" +
            "        \"detail\": [\n" +
            "            {\n" +
            "                \"date_time_month\": \"2016-12\",  // 总费用的消费月份\n" +
            "                \"total_cost\": \"110.10\",  // 当月总消费\n" +
            "                \"info\": [\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"01\",    // 消费的具体到某个月份的多少号\n" +
            "                        \"cost_type\": \"1\", // 消费记录类型，1为示例记录，2为自助消费\n" +
            "                        \"cost_type_format\": \"示例记录\",  // 消费记录名称\n" +
            "                        \"cost_detail_type_id\": \"10\",   // 具体消费的类型ID\n" +
            "                        \"cost_detail_type_name\": \"油耗\",  // 消费类型名称\n" +
            "                        \"cost_money\": \"110.10\",   // 价格，右上方显示\n" +
            "                        \"cost_info1\": \"里程1000km\",  // 消费信息1，左下方一栏显示\n" +
            "                        \"cost_info2\": \"加油量10.0L\"   // 消费信息2，右下方一栏显示\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"12\",\n" +
            "                        \"cost_detail_type_name\": \"购物\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"13\",\n" +
            "                        \"cost_detail_type_name\": \"维修\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"08\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"14\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助消费\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"10\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助记录\",\n" +
            "                        \"cost_detail_type_id\": \"16\",\n" +
            "                        \"cost_detail_type_name\": \"保险\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"太平洋保险公司\",\n" +
            "                        \"cost_info2\": \"2015-02-16\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"date_time_month\": \"2016-12\",  // 总费用的消费月份\n" +
            "                \"total_cost\": \"110.10\",  // 当月总消费\n" +
            "                \"info\": [\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"01\",    // 消费的具体到某个月份的多少号\n" +
            "                        \"cost_type\": \"1\", // 消费记录类型，1为示例记录，2为自助消费\n" +
            "                        \"cost_type_format\": \"示例记录\",  // 消费记录名称\n" +
            "                        \"cost_detail_type_id\": \"10\",   // 具体消费的类型ID\n" +
            "                        \"cost_detail_type_name\": \"油耗\",  // 消费类型名称\n" +
            "                        \"cost_money\": \"110.10\",   // 价格，右上方显示\n" +
            "                        \"cost_info1\": \"里程1000km\",  // 消费信息1，左下方一栏显示\n" +
            "                        \"cost_info2\": \"加油量10.0L\"   // 消费信息2，右下方一栏显示\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"12\",\n" +
            "                        \"cost_detail_type_name\": \"购物\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"13\",\n" +
            "                        \"cost_detail_type_name\": \"维修\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"08\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"14\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助消费\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"10\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助记录\",\n" +
            "                        \"cost_detail_type_id\": \"16\",\n" +
            "                        \"cost_detail_type_name\": \"保险\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"太平洋保险公司\",\n" +
            "                        \"cost_info2\": \"2015-02-16\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"date_time_month\": \"2016-12\",  // 总费用的消费月份\n" +
            "                \"total_cost\": \"110.10\",  // 当月总消费\n" +
            "                \"info\": [\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"01\",    // 消费的具体到某个月份的多少号\n" +
            "                        \"cost_type\": \"1\", // 消费记录类型，1为示例记录，2为自助消费\n" +
            "                        \"cost_type_format\": \"示例记录\",  // 消费记录名称\n" +
            "                        \"cost_detail_type_id\": \"10\",   // 具体消费的类型ID\n" +
            "                        \"cost_detail_type_name\": \"油耗\",  // 消费类型名称\n" +
            "                        \"cost_money\": \"110.10\",   // 价格，右上方显示\n" +
            "                        \"cost_info1\": \"里程1000km\",  // 消费信息1，左下方一栏显示\n" +
            "                        \"cost_info2\": \"加油量10.0L\"   // 消费信息2，右下方一栏显示\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"12\",\n" +
            "                        \"cost_detail_type_name\": \"购物\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"13\",\n" +
            "                        \"cost_detail_type_name\": \"维修\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"08\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"14\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助消费\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"10\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助记录\",\n" +
            "                        \"cost_detail_type_id\": \"16\",\n" +
            "                        \"cost_detail_type_name\": \"保险\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"太平洋保险公司\",\n" +
            "                        \"cost_info2\": \"2015-02-16\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"date_time_month\": \"2016-12\",  // 总费用的消费月份\n" +
            "                \"total_cost\": \"110.10\",  // 当月总消费\n" +
            "                \"info\": [\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"01\",    // 消费的具体到某个月份的多少号\n" +
            "                        \"cost_type\": \"1\", // 消费记录类型，1为示例记录，2为自助消费\n" +
            "                        \"cost_type_format\": \"示例记录\",  // 消费记录名称\n" +
            "                        \"cost_detail_type_id\": \"10\",   // 具体消费的类型ID\n" +
            "                        \"cost_detail_type_name\": \"油耗\",  // 消费类型名称\n" +
            "                        \"cost_money\": \"110.10\",   // 价格，右上方显示\n" +
            "                        \"cost_info1\": \"里程1000km\",  // 消费信息1，左下方一栏显示\n" +
            "                        \"cost_info2\": \"加油量10.0L\"   // 消费信息2，右下方一栏显示\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"12\",\n" +
            "                        \"cost_detail_type_name\": \"购物\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"13\",\n" +
            "                        \"cost_detail_type_name\": \"维修\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"08\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"14\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助消费\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"10\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助记录\",\n" +
            "                        \"cost_detail_type_id\": \"16\",\n" +
            "                        \"cost_detail_type_name\": \"保险\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"太平洋保险公司\",\n" +
            "                        \"cost_info2\": \"2015-02-16\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                \"date_time_month\": \"2016-12\",  // 总费用的消费月份\n" +
            "                \"total_cost\": \"110.10\",  // 当月总消费\n" +
            "                \"info\": [\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"01\",    // 消费的具体到某个月份的多少号\n" +
            "                        \"cost_type\": \"1\", // 消费记录类型，1为示例记录，2为自助消费\n" +
            "                        \"cost_type_format\": \"示例记录\",  // 消费记录名称\n" +
            "                        \"cost_detail_type_id\": \"10\",   // 具体消费的类型ID\n" +
            "                        \"cost_detail_type_name\": \"油耗\",  // 消费类型名称\n" +
            "                        \"cost_money\": \"110.10\",   // 价格，右上方显示\n" +
            "                        \"cost_info1\": \"里程1000km\",  // 消费信息1，左下方一栏显示\n" +
            "                        \"cost_info2\": \"加油量10.0L\"   // 消费信息2，右下方一栏显示\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"12\",\n" +
            "                        \"cost_detail_type_name\": \"购物\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"05\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"13\",\n" +
            "                        \"cost_detail_type_name\": \"维修\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"08\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"14\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"1\",\n" +
            "                        \"cost_type_format\": \"示例记录\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"门店名称\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"09\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助消费\",\n" +
            "                        \"cost_detail_type_id\": \"15\",\n" +
            "                        \"cost_detail_type_name\": \"洗车\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"商品名称\",\n" +
            "                        \"cost_info2\": \"\"\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"date_time_day\": \"10\",\n" +
            "                        \"cost_type\": \"2\",\n" +
            "                        \"cost_type_format\": \"自助记录\",\n" +
            "                        \"cost_detail_type_id\": \"16\",\n" +
            "                        \"cost_detail_type_name\": \"保险\",\n" +
            "                        \"cost_money\": \"20.10\",\n" +
            "                        \"cost_info1\": \"太平洋保险公司\",\n" +
            "                        \"cost_info2\": \"2015-02-16\"\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ]\n" +
            "    }";
}
