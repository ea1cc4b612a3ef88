/*
 * Finds the spec entry whose s1 and s2 equal a selected pair and returns a deep copy made by
 * serializing it to JSON and parsing it back, so the caller can change the result without touching
 * the list. With no selection it copies the first entry. When Arith.hasList rejects the list, or
 * no entry matches, it returns null.
 */
package com.bridevio.icar.mvp.utils;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.SpecCheckModel;
import com.bridevio.icar.mvp.data.bean.SpecDefaultModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;

import java.util.List;

/**
 * <b>功能描述：</b>商品规格类型属性 <br />
 */
public class SpecsDefaultUtil {

    public static SpecCheckModel setConstituteDataAndSpecCheckModel(List<SpecCheckModel> specCheckModelList, SpecDefaultModel selectSpecCheckModel,
                                                                    boolean isMustMatching) {
        SpecCheckModel result = null;
        // With no braces, this if governs the whole if/else below, so a rejected list goes
        // straight to returning null.
        if (Arith.hasList(specCheckModelList))
            if (selectSpecCheckModel == null || (TextUtils.isEmpty(selectSpecCheckModel.getS1()) &&
                    TextUtils.isEmpty(selectSpecCheckModel.getS2()))) {
                // A null selection, or one with both s1 and s2 empty, copies entry 0.
                return MyJsonUtils.JsonO(MyJsonUtils.toJson(specCheckModelList.get(0)), SpecCheckModel.class);
            } else {
                int selectSpecCheckModelIndex;//选中的商品信息
                for (selectSpecCheckModelIndex = 0; selectSpecCheckModelIndex < specCheckModelList.size(); ++selectSpecCheckModelIndex) {
                    // TextUtils.equals counts two nulls as equal, so a null s2 on both sides still
                    // matches.
                    if (TextUtils.equals(specCheckModelList.get(selectSpecCheckModelIndex).getS1(), selectSpecCheckModel.getS1()) &&
                            TextUtils.equals(specCheckModelList.get(selectSpecCheckModelIndex).getS2(), selectSpecCheckModel.getS2())) {
                        // With isMustMatching set, a matching entry is copied only when its
                        // is_matching flag is 1.
                        if (isMustMatching) {   //如果必须要匹配的情况下
                            if (specCheckModelList.get(selectSpecCheckModelIndex).getIs_matching() == 1) {  //判断当前是否已经匹配过了
                                result = MyJsonUtils.JsonO(MyJsonUtils.toJson(specCheckModelList.get(selectSpecCheckModelIndex)), SpecCheckModel.class);
                            } else {
                                result.setId(0);
                            }
                        } else {
                            result = MyJsonUtils.JsonO(MyJsonUtils.toJson(specCheckModelList.get(selectSpecCheckModelIndex)), SpecCheckModel.class);
                        }
                        // Only the first entry with both values equal is considered.
                        break;
                    }
                }
            }
        return result;

    }
}
