/*
 * Caches one ICarArchivesModel in a static field and mirrors it as JSON in SPUtils; the getter
 * parses storage only while the cache is null.
 */
package com.bridevio.icar.mvp.utils;

import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;

public class ICarArchivesUtil {

    private static String FILE_ICAR_ARCHIVES_INFO = "file_icar_archives_info";
    private static ICarArchivesModel mICarArchivesModel;

    public static ICarArchivesModel getmICarArchivesModel(){
        if (mICarArchivesModel != null){
            return mICarArchivesModel;
        }
        // If parsing yields null, the cache stays null and the next call parses again.
        mICarArchivesModel = MyJsonUtils.JsonO(SPUtils.getString(FILE_ICAR_ARCHIVES_INFO,""), ICarArchivesModel.class);
        return mICarArchivesModel;
    }

    public static void setmICarArchivesModel(ICarArchivesModel model){
        // Null is ignored, so clearData is the only member that drops the stored model.
        if (model == null)
            return;
        mICarArchivesModel = model;
        String json = MyJsonUtils.toJson(model);
        SPUtils.putString(FILE_ICAR_ARCHIVES_INFO,json);
    }

    public static void clearData(){
        SPUtils.remove(FILE_ICAR_ARCHIVES_INFO);
        mICarArchivesModel = null;
    }

}
