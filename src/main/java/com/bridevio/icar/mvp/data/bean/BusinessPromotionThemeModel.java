/*
 * Carries a theme id, a theme name and the goods under it, on top of what BaseModel provides.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.BaseModel;

import java.util.List;

/**
 * 厂家优惠专题 with its goods
 */
public class BusinessPromotionThemeModel extends BaseModel {
    private String id;
    private String theme_name;
    /**
     * No setter exists, so this stays null unless the data fills it.
     */
    private List<GoodsModel> business_promotion_theme;

    public String getId() {
        return id;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public List<GoodsModel> getBusiness_promotion_theme() {
        return business_promotion_theme;
    }
}
