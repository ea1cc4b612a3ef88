package com.bridevio.icar.mvp.utils.assist;

import com.bridevio.icar.mvp.data.bean.ICarArchivesInfoModel;
import com.bridevio.icar.mvp.utils.ObjectUtils;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * 描    述：数据转换工具类
 */

public class ConvertUtils {

    /**
     * 将list转换成字符串
     *
     * @param list 车标签集合
     * @return 字符串
     */
    public static String listToString(List<String> list, String label) {
        // Each element is followed by label, then the last character is cut off. This strips the
        // trailing label only when label is one character long. Example: ["a","b"] with "," gives
        // "a,b".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i)).append(label);
        }
        // Returned for an empty list, and also when every element and the label are empty.
        if (stringBuilder.length() == 0) {
            return "";
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    /**
     * 转换距离单位
     *
     * @param distance 距离数值
     * @return 单位转化后的距离
     */
    public static String convertMapDistance(double distance) {
        StringBuilder distance_string = new StringBuilder();
        if (ObjectUtils.isNotEmpty(distance)) {
            // Rounded up first, so metres are whole: 123.2 becomes "124.0m". Exactly 1000 stays
            // "1000.0m".
            distance = Math.ceil(distance);//向上取整
            if (distance > 1000) {//单位换算千米
                // The BigDecimal of a whole double has scale 0, so the division keeps scale 0 and
                // rounds up to whole kilometres: 1001 gives "2km" and 1500 gives "2km".
                distance_string.append(new BigDecimal(distance).divide(new BigDecimal(1000), BigDecimal.ROUND_CEILING).toString()).append("km");
            } else {
                distance_string.append(distance).append("m");
            }
        } else {
            // Used whenever ObjectUtils reports the distance as empty.
            distance_string.append("0m");
        }
        return distance_string.toString();
    }
    public static ICarArchivesInfoModel transICarArchivesInfo(ICarArchivesModel iCarArchivesModel){
        // The wash fields are always reset to empty or zero. The other fields are copied only when
        // the source is not empty; otherwise they keep the values of a new model.
        ICarArchivesInfoModel iCarArchivesInfoModel = new ICarArchivesInfoModel();

        iCarArchivesInfoModel.setHas_read(0);            //当前车辆是否已阅读（0：未阅读，1：已阅读,）
        iCarArchivesInfoModel.setLast_wash_time("");   //上次洗车时间
        iCarArchivesInfoModel.setNot_wash_car_days(""); //未洗车天数
        iCarArchivesInfoModel.setWash_car_type_color("");        //洗车状态标识颜色
        iCarArchivesInfoModel.setWash_car_type_name("");             //洗车状态标识标题
        iCarArchivesInfoModel.setWash_cate_id(0);                 //洗车类别
        if(ObjectUtils.isNotEmpty(iCarArchivesModel)){
            iCarArchivesInfoModel.setCan_delete(iCarArchivesModel.getCan_delete());          //是否可以删除
            iCarArchivesInfoModel.setCan_edit(iCarArchivesModel.getCan_edit());              //是否可以编辑
            iCarArchivesInfoModel.setCar_id(iCarArchivesModel.getCar_id());            //车辆ID
            iCarArchivesInfoModel.setCar_logo(iCarArchivesModel.getCar_logo());     //车品牌logo URL
            iCarArchivesInfoModel.setCar_no(iCarArchivesModel.getCar_no());         //车牌号
            iCarArchivesInfoModel.setCars_num(iCarArchivesModel.getCars_num());           //车辆数量
            iCarArchivesInfoModel.setDrive_mileage(iCarArchivesModel.getDrive_mileage());     //行驶里程
            iCarArchivesInfoModel.setIcar_id(iCarArchivesModel.getIcar_id());           //车辆ID（品牌iCAR唯一标识）
            iCarArchivesInfoModel.setIf_last_choose(iCarArchivesModel.getIf_last_choose());   //是否上次选择的车（0：否，1：是）
            iCarArchivesInfoModel.setIs_default(iCarArchivesModel.getIs_default());        //是否默认（0：否，1：是）
            iCarArchivesInfoModel.setIs_icar_user(iCarArchivesModel.getIs_icar_user());      //是否iCar用户（0：否，1：是）
            iCarArchivesInfoModel.setIs_recommend_goods(iCarArchivesModel.getIs_recommend_goods());//是否推荐商品（0：否，1：是）
            iCarArchivesInfoModel.setLetter_name(iCarArchivesModel.getLetter_name());       //车辆 品牌车系简称
            iCarArchivesInfoModel.setMobile(iCarArchivesModel.getMobile());              //手机号码
            iCarArchivesInfoModel.setModel_name(iCarArchivesModel.getModel_name());        //车型名
            iCarArchivesInfoModel.setName(iCarArchivesModel.getName());              //联系人
            iCarArchivesInfoModel.setShort_name(iCarArchivesModel.getShort_name());        //车辆 简称
            iCarArchivesInfoModel.setVehicle_id(iCarArchivesModel.getVehicle_id());         //车款ID
        }
        return iCarArchivesInfoModel;
    }

}
