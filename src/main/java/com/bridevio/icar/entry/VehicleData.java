/*
 * Serializable holder of vehicle description strings, from brand and logo through line, model and
 * year to VIN, with no behavior beyond its serialVersionUID.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class VehicleData implements Serializable {
    public static final long serialVersionUID = -2693806986554719216L;
    public String brand_id,
    /* 品牌 */
    brand_name,

    /** 图标地址 */
    logo,

    /** 车系 */
   line_id,lineName,

    /** 车型 */
    vehicle_id,

    /** 具体车型 */
    vehicle_name,

    /** 年款 */
    yearPattern,

   modelName,

   vehicleCode,
    id,

    /** 车型ID */
    model_id,

    /** VIN */
    vin;

}
