/*
 * Fills a four-level region selection (province, city, district, town) and passes the joined
 * address to the view. The click handler builds a JSON object with fixed region ids and a name
 * array, reads the values back, and writes each id and name into the matching titleData slot.
 * updateAddressText then joins the non-empty names and, if there are any, shows the text and
 * starts map navigation with the town id. If reading the JSON fails, an error message is shown and
 * the address is not updated.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import com.bridevio.icar.mvp.data.bean.AreaModel;
import com.bridevio.icar.mvp.presenter.contact.SelectAddressWithMapContract;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddressWithMapPresenter 
    extends BasePresenterImpl<SelectAddressWithMapContract.view> 
    implements SelectAddressWithMapContract.presenter {
    
    /**
     * Indexes 0 to 3 hold the pro, city, area and town entries; the constructor adds the four.
     */
    private final List<AreaModel> titleData = new ArrayList<>();

    public SelectAddressWithMapPresenter(SelectAddressWithMapContract.view view) {
        super(view);
        for (int i = 0; i < 4; i++) {
            titleData.add(new AreaModel());
        }
    }

    @Override
    public void onMapButtonClicked() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pro_id", 2);
            jsonObject.put("city_id", 52);
            jsonObject.put("area_id", 503);
            jsonObject.put("town_id", 34339);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("北京市");
            jsonArray.put("北京市");
            jsonArray.put("朝阳区");
            jsonArray.put("左家庄街道");
            jsonObject.put("area_name", jsonArray);

            // Values are read back under the same keys and positions they were put under: array
            // indexes 0 to 3 pair with pro_id, city_id, area_id and town_id in that order.
            final int proId = jsonObject.getInt("pro_id");
            final int cityId = jsonObject.getInt("city_id");
            final int areaId = jsonObject.getInt("area_id");
            final int townId = jsonObject.getInt("town_id");
            final String proName = jsonArray.getString(0);
            final String cityName = jsonArray.getString(1);
            final String areaName = jsonArray.getString(2);
            final String townName = jsonArray.getString(3);

            // The slot order has to follow titleData's layout, because updateAddressText joins
            // names by index and takes the id only from slot 3.
            titleData.get(0).setRegion_id(proId);
            titleData.get(0).setRegion_name(proName);
            titleData.get(1).setRegion_id(cityId);
            titleData.get(1).setRegion_name(cityName);
            titleData.get(2).setRegion_id(areaId);
            titleData.get(2).setRegion_name(areaName);
            titleData.get(3).setRegion_id(townId);
            titleData.get(3).setRegion_name(townName);
            updateAddressText();
        } catch (JSONException e) {
            view.showError("地址数据解析错误");
        }
    }
    
    private void updateAddressText() {
        StringBuilder builder = new StringBuilder();
        // Names are joined without a separator, so the entries above give 北京市北京市朝阳区左家庄街道; null or
        // empty names are skipped.
        for (int i = 0; i < 4; i++) {
            String region = titleData.get(i).getRegion_name();
            if (region != null && !region.isEmpty()) {
                builder.append(titleData.get(i).getRegion_name());
            }
        }
        // If every name is null or empty, nothing is shown and no navigation starts.
        if (builder.length() > 0) {
            String address = builder.toString();
            view.showAddressInfo(address);
            // The town id from slot 3 is sent as a decimal string, which is "34339" for the values
            // above.
            view.navigateToMapActivity(address, titleData.get(3).getRegion_id() + "");
        }
    }
}
