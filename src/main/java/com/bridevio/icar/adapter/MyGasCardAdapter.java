/*
 * Fills list rows from a list of MyOilInfo.Data.Order objects. Each row shows the order's
 * description split into two lines, its creation time, and a set of action controls chosen by the
 * order's numeric code. getView inflates or recycles a row, hides every action control, and then
 * reveals only those that match the code. Clicks on the controls go to the GasAdapterCallback held
 * in mGasCardCallback. The logistics button passes the order's express_code, and the other three
 * controls pass the row position. setGasCardCallback must be called before any control is clicked,
 * because the listeners call the callback without a null check.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.MyOilInfo;

import java.util.List;

public class MyGasCardAdapter extends BaseAdapter
{

    private LayoutInflater inflater;

    /**
     * The list passed to the constructor is kept as given, and getCount and getView read it
     * directly, so a null list makes getCount throw.
     */
    private List<MyOilInfo.Data.Order> list;

    Context context;

    public GasAdapterCallback mGasCardCallback;

    public void setGasCardCallback(GasAdapterCallback panCallback)
    {
        mGasCardCallback = panCallback;
    }

    /**
     * Receives the row actions. onCheckWuliu gets the order's express_code string, and the other
     * three get the adapter position, which indexes the same list the adapter reads.
     */
    public interface GasAdapterCallback
    {
        public void onCheckWuliu(String wuliu_num);
        public void onShouhuo(int position);
        public void onDaozhang(int position);
        public void onConfirm(int position);
    }

    public MyGasCardAdapter(Context context, List<MyOilInfo.Data.Order> listItems)
    {
        this.context = context;
        list = listItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        Holder mHolder;

        // Only a freshly inflated row looks up its child views. A recycled row reuses the Holder
        // stored in its tag.
        if(convertView == null){

            mHolder = new Holder();

            convertView = inflater.inflate(R.layout.item_my_gas_card, parent, false);

            mHolder.btn_shouhuo = (Button) convertView.findViewById(R.id.btn_shouhuo);
            mHolder.tv_confirm = (TextView) convertView.findViewById(R.id.tv_confirm);
            mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHolder.tv_up = (TextView) convertView.findViewById(R.id.tv_up);
            mHolder.tv_down = (TextView) convertView.findViewById(R.id.tv_down);
            mHolder.btn_checkwuliu = (Button) convertView.findViewById(R.id.btn_checkwuliu);
            mHolder.btn_confitn_daozhang = (Button) convertView.findViewById(R.id.btn_confitn_daozhang);

            convertView.setTag(mHolder);

        }else {

            mHolder = (Holder) convertView.getTag();

        }

        // Every action control is hidden first because a recycled row still carries the visibility
        // set for its previous order. The switch below then shows only the controls this code
        // needs.
        mHolder.btn_confitn_daozhang.setVisibility(View.GONE);
        mHolder.tv_confirm.setVisibility(View.GONE);
        mHolder.btn_checkwuliu.setVisibility(View.GONE);
        mHolder.btn_shouhuo.setVisibility(View.GONE);

        final MyOilInfo.Data.Order mOrder = list.get(position);
        // Requires order_code to hold a decimal integer such as "3". The parse sits before the try
        // below, so a failure here is not caught there.
        int state = Integer.parseInt(mOrder.order_code);
        try {

            // desc is split at its first space: the part before goes to tv_up and the part after
            // to tv_down, so "Card 100" gives "Card" and "100". With no space, tv_up shows the
            // whole desc and tv_down is cleared.
            int i = list.get(position).desc.indexOf(" ");
            if (i >= 0) {
                mHolder.tv_up.setText(mOrder.desc.substring(0,i));
                mHolder.tv_down.setText(mOrder.desc.substring(i + 1, mOrder.desc.length()));
            } else {
                mHolder.tv_up.setText(mOrder.desc);
                mHolder.tv_down.setText("");
            }
            // Shows only the first 11 characters of create_time. A shorter or missing one throws
            // inside the try and leaves tv_time cleared.
            mHolder.tv_time.setText("");
            mHolder.tv_time.setText(mOrder.create_time.substring(0,11));

        }catch (Exception e){
            e.printStackTrace();
        }

        // Which actions are shown depends on the order state code
        switch(state) {
            // Codes 2 and 8 show the same pair, and so do 3 and 9. Code 5 shows only the arrival
            // button, code 6 only the confirm text, and any other code shows no action at all.
            case 2:
                mHolder.btn_checkwuliu.setVisibility(View.VISIBLE);
                mHolder.btn_shouhuo.setVisibility(View.VISIBLE);
                break;
            case 3:
                mHolder.tv_confirm.setVisibility(View.VISIBLE);
                mHolder.btn_checkwuliu.setVisibility(View.VISIBLE);
                break;
            case 5:
                mHolder.btn_confitn_daozhang.setVisibility(View.VISIBLE);
                break;
            case 6:
                mHolder.tv_confirm.setVisibility(View.VISIBLE);
                break;
            case 8:
                mHolder.btn_checkwuliu.setVisibility(View.VISIBLE);
                mHolder.btn_shouhuo.setVisibility(View.VISIBLE);
                break;
            case 9:
                mHolder.tv_confirm.setVisibility(View.VISIBLE);
                mHolder.btn_checkwuliu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Listeners are set on every bind, not once per inflation. Each click therefore reports
        // the position and order of the row now shown, not those of the row the view was first
        // built for.
        mHolder.btn_shouhuo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                mGasCardCallback.onShouhuo(position);
            }
        });

        mHolder.btn_checkwuliu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                mGasCardCallback.onCheckWuliu(mOrder.express_code);
            }
        });

        mHolder.btn_confitn_daozhang.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                mGasCardCallback.onDaozhang(position);
            }
        });

        mHolder.tv_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                mGasCardCallback.onConfirm(position);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag so findViewById runs only once per inflated
     * row.
     */
    class Holder{

        private TextView tv_confirm;
        private TextView tv_time;
        private TextView tv_up;
        private TextView tv_down;

        Button btn_shouhuo;
        Button btn_checkwuliu;
        Button btn_confitn_daozhang;

    }

}
