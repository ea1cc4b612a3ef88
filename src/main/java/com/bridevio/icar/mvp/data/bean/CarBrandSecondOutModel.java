/*
 * Forms the second level of car selection: one brand, identified by customize_brand_id,
 * jy_brand_id and name, with its line_list of CarBrandSecondModel entries. The header sample shows
 * a brand with one line entry keyed by customize_line_id and name. It has accessors only and no
 * checks.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 车型第二级父类model
 */
public class CarBrandSecondOutModel implements Serializable {

    /**
     * customize_brand_id : 20
     * line_list : [{"customize_line_id":"10","name":"帕萨特"}]
     * name : 大众
     */

    private String customize_brand_id;
    private List<CarBrandSecondModel> line_list;
    private String name;
    /**
     * jy_brand_id is not in the header sample and is kept separate from customize_brand_id.
     * Nothing here links the two ids.
     */
    private String jy_brand_id;

    public String getCustomize_brand_id() {
        return customize_brand_id;
    }

    public void setCustomize_brand_id(String customize_brand_id) {
        this.customize_brand_id = customize_brand_id;
    }

    public List<CarBrandSecondModel> getLine_list() {
        return line_list;
    }

    public void setLine_list(List<CarBrandSecondModel> line_list) {
        this.line_list = line_list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJy_brand_id() {
        return jy_brand_id;
    }

    public void setJy_brand_id(String jy_brand_id) {
        this.jy_brand_id = jy_brand_id;
    }
}
