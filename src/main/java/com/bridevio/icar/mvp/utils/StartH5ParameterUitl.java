/*
 * Builds a javascript: URL that, when loaded into a web view, assigns a config value on the page's
 * window. Only type 1 with a WebSeckillModel produces a JSON object; any other input embeds an
 * empty string after the assignment.
 */
package com.bridevio.icar.mvp.utils;

import android.text.TextUtils;

import com.bridevio.icar.mvp.data.bean.WebBaseModel;
import com.bridevio.icar.mvp.data.bean.WebSeckillModel;

import org.json.JSONException;
import org.json.JSONObject;

public class StartH5ParameterUitl {


    /**
     * Wraps the config in a javascript: IIFE so loading it into the WebView assigns
     * window.bridevioConfig in the page.
     */
    public static String initStartH5Parameter(WebBaseModel webModel, int type){
        String param =  "javascript: (function(){ window.bridevioConfig = "+
                getParameter(webModel,type)+"})() ";
        return param;
    }

    private static String getParameter(WebBaseModel webModel,int type){
        try {
            if(type == 1&&webModel instanceof WebSeckillModel){
                JSONObject jsonobj=new JSONObject();
                 WebSeckillModel webSeckillModel = (WebSeckillModel)webModel;

                jsonobj.put("app_name", "iCar_app");
                // The "" + concatenation turns the store and activity ids into JSON strings rather
                // than numbers.
                jsonobj.put("sstore_id", "" + webSeckillModel.getSstore_id());
                jsonobj.put("activity_id", "" + webSeckillModel.getActivity_id());
                // getValue maps a null or empty token or user id to "", so both keys are present
                // in the JSON.
                jsonobj.put("token", getValue(webSeckillModel.getToken()));
                jsonobj.put("user_id", getValue(webSeckillModel.getUser_id()));

                return jsonobj.toString();
            }
        } catch (JSONException e) {
            // On a JSON error the method falls through and returns the empty string.
            e.printStackTrace();
        }
        return "";
    }

    private static String getValue(String str){
        return TextUtils.isEmpty(str)?"":str;
    }

}
