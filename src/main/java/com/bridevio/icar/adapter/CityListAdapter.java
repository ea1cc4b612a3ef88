/*
 * Feeds a city picker list in which each CityData row's type picks one of four layouts: a location
 * row, a grid of recently visited cities, a grid of hot cities, or a letter-grouped city row that
 * holds a grid of its districts. setData must run first; it stores the three lists and records,
 * for each initial letter, the first row where that letter starts. getView builds or rebinds each
 * row from those lists plus the location state and current city set through the setters. Every tap
 * in the list goes to the CityListListener, if one is set, either as a chosen city or as a
 * relocation request.
 */
package com.bridevio.icar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.CityClassData;
import com.bridevio.icar.entry.CityData;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CityListAdapter extends BaseAdapter {
    /**
     * Must stay above the largest type any row carries, because the list view only accepts view
     * types from 0 up to this count minus one; getView handles 0, 1 and 2 itself and sends every
     * other value to the city row branch.
     */
    final int VIEW_TYPE = 5;
    private Context context;
    private LayoutInflater inflater;
    private List<CityData> list;
    private List<CityData> hotList;
    private List<CityClassData> hisCity;
    private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置
    private String[] sections;//存放存在的汉语拼音首字母
    private CityListListener listener;

    /**
     * Only stores the value; the location row shows the new state the next time getView builds it,
     * for example after notifyDataSetChanged.
     */
    public void setLocateProcess(int locateProcess) {
        this.locateProcess = locateProcess;
    }

    /**
     * 定位状态 1. 定位中 2. 定位成功 3. 定位失败
     */
    private int locateProcess = 1;
    /**
     * Shown in the location row, and sent as the city name when that row is tapped in the success
     * state.
     */
    private String currentCity;

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    /**
     * Returns null until setData has run. Keys are the initials and labels returned by getAlpha,
     * and values are the list positions where each one starts.
     */
    public HashMap<String, Integer> getAlphaIndexer() {
        return alphaIndexer;
    }

    public void setListener(CityListListener listener) {
        this.listener = listener;
    }

    public CityListAdapter(Context pContext) {
        this.inflater = LayoutInflater.from(pContext);
        context = pContext;
    }

    /**
     * 设置城市列表、热门城市和最近访问的城市，并建立首字母索引
     */
    public void setData(List<CityData> list, List<CityData> hotList, List<CityClassData> hisCity) {
        this.list = list;
        this.hotList = hotList;
        this.hisCity = hisCity;
        // Rebuilt on every call, so indexes from an earlier list do not linger.
        alphaIndexer = new HashMap<>();
        // Sized to the whole list, but only positions where a new initial starts get a value; the
        // rest stay null.
        sections = new String[list.size()];

        // Worked example: pinyin values beijing, baoding, chengdu give B at 0 and C at 2. The
        // first row always gets an entry because getAlpha never returns the single space used as
        // its predecessor. If an initial shows up again after a different one, the later start
        // overwrites the earlier index, so only contiguous runs index correctly.
        for (int i = 0; i < list.size(); i++) {
            //当前汉语拼音首字母
            String currentStr = getAlpha(list.get(i).getPinyi());
            //上一个汉语拼音首字母，如果不存在为" "
            String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getPinyi()) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = getAlpha(list.get(i).getPinyi());
                alphaIndexer.put(name, i);
                sections[i] = name;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if setData has not been called, because list is still null; getCount and getItem
        // depend on it in the same way.
        return list.get(position).type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A field rather than a local variable; the city row branch reassigns it before each use, so
     * its value between calls is never relied on.
     */
    ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Types 0, 1 and 2 inflate a fresh layout on each call and ignore convertView, so their
        // listeners and grid adapters are rebuilt every time; only the city row branch reuses a
        // recycled view through ViewHolder.
        int type = getItemViewType(position);
        if (type == 0) {
            convertView = inflater.inflate(R.layout.layout_location_city, null);
            TextView locateHint = (TextView) convertView.findViewById(R.id.locateHint);
            TextView city = (TextView) convertView.findViewById(R.id.tv_city);
            //此处定位中 使用tv_getlocation表示
            final TextView getLocation = (TextView) convertView.findViewById(R.id.tv_getlocation);
            getLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReLocation();
                    }
                }
            });
            // A tap on the location row picks the located city only in the success state (2).
            // While locating or after a failure it does nothing.
            convertView.findViewById(R.id.locate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (locateProcess == 2) {
                        if (listener != null)
                            listener.onChooseCity("", currentCity, "", "", "");
                    }
                }
            });
            // The rotation runs on the relocate view only while locating and is cleared in the
            // other two states; any other locateProcess value leaves the freshly inflated layout
            // unchanged.
            if (locateProcess == 1) {
                locateHint.setText("正在定位...");
                city.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
                anim.setFillAfter(false);
                getLocation.startAnimation(anim);
            } else if (locateProcess == 2) {
                locateHint.setText("当前定位城市:");
                city.setVisibility(View.VISIBLE);
                city.setText(currentCity);
                getLocation.clearAnimation();
            } else if (locateProcess == 3) {
                locateHint.setText("未定位到城市,请重新定位");
                city.setVisibility(View.GONE);
                getLocation.clearAnimation();
            }
        } else if (type == 1) {
            convertView = inflater.inflate(R.layout.layout_recent_city, null);
            GridView rencentCity = convertView.findViewById(R.id.recent_city);
            // The grid adapter and the click handler both read hisCity, so a grid position maps to
            // the same entry in both.
            rencentCity.setAdapter(new HitCityAdapter(context, hisCity));
            rencentCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        CityClassData cityClassData = hisCity.get(position);
                        listener.onChooseCity("", cityClassData.city, cityClassData.district, cityClassData.cityid, cityClassData.districtid);
                    }
                }
            });
            TextView title = convertView.findViewById(R.id.recentHint);
            title.setText("最近访问的城市");
        } else if (type == 2) {
            convertView = inflater.inflate(R.layout.layout_hot_city, null);
            // The hot city layout reuses the recent_city and recentHint ids, so this branch looks
            // up the same ids and only the list and title differ.
            GridView hotCity = convertView.findViewById(R.id.recent_city);
            hotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onChooseCity("", hotList.get(position).name, "", hotList.get(position).cityid, "");
                    }
                }
            });
            hotCity.setAdapter(new HotCityAdapter(context, hotList));
            TextView title = convertView.findViewById(R.id.recentHint);
            title.setText("热门城市");
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_citylist, null);
                holder = new ViewHolder();
                holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.gv_district = (GridView) convertView.findViewById(R.id.gv_district);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row 0 is never bound here. For any later row, the header letter shows only when it
            // differs from the previous row's letter, the same rule setData uses, so each
            // initial's header appears once at the top of its run.
            if (position >= 1) {
                holder.name.setText(list.get(position).getName());

                //获得当前的拼音首字母
                String currentStr = getAlpha(list.get(position).getPinyi());
                //上一个拼音首字母如果不存在为" "
                String previewStr;
                if (position - 1 >= 0) {
                    previewStr = getAlpha(list.get(position - 1).getPinyi());
                } else {
                    previewStr = " ";
                }
                if (!previewStr.equals(currentStr)) {
                    holder.alpha.setVisibility(View.VISIBLE);
                    holder.alpha.setText(currentStr);
                } else {
                    holder.alpha.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind because they capture this call's position;
                // otherwise a recycled view would report the row it showed before.
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onChooseCity("", list.get(position).name, "", list.get(position).cityid, "");
                        }
                    }
                });

                // A new district adapter is built on each bind from this row's own districts;
                // tapping a district passes the city name and id along with the chosen district's
                // name and id.
                CityDistrictAdapter adapter = new CityDistrictAdapter(context, list.get(position).districts);

                holder.gv_district.setAdapter(adapter);

                holder.gv_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                        if (listener != null) {
                            listener.onChooseCity("", list.get(position).name, list.get(position).districts.get
                                            (pos)
                                            .name, list.get(position).cityid,
                                    list.get(position).districts.get(pos).districtid);
                        }
                    }
                });
            }
        }
        return convertView;

    }

    private class ViewHolder {
        TextView alpha;
        TextView name;
        GridView gv_district;
    }

    /**
     * 取得拼音的首字母。
     *
     * @param str 解析对象。
     * @return 返回 str 的拼音首字母。
     */
    private String getAlpha(String str) {
        // Returns # for null or blank input. Otherwise the first non-space character decides: an
        // ASCII letter gives its upper case (beijing gives B). Any other first character is
        // handled by matching the whole string against 0 to 3, which give the labels for the
        // location, recent, hot and all sections; anything else, such as 12 or a Chinese first
        // character, gives #.
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else {
            if (str.equals("0")) {
                return "定位";
            } else if (str.equals("1")) {
                return "最近";
            } else if (str.equals("2")) {
                return "热门";
            } else if (str.equals("3")) {
                return "全部";
            } else {
                return "#";
            }
        }
    }

    /**
     * Every call made by this adapter passes an empty province name; the district name and id are
     * empty unless a district tap or a recent entry supplies them.
     */
    public interface CityListListener {
        void onChooseCity(String provinceName, String cityName, String districtName, String cityId, String districtId);

        void onReLocation();
    }

}
