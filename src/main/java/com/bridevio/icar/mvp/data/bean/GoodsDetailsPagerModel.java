/*
 * Groups a display name, a web URL and a parameter list into one Serializable value with plain
 * getters and setters; nothing is validated, and the list is stored and returned by reference,
 * null until set.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsPagerModel implements Serializable{

    /**
     * 参数名
     */
    private String showName;

    private String webUrl;


    private List<GoodsParamsModel> goods_params;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public List<GoodsParamsModel> getGoods_params() {
        return goods_params;
    }

    public void setGoods_params(List<GoodsParamsModel> goods_params) {
        this.goods_params = goods_params;
    }
}
