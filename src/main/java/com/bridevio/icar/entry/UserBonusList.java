/*
 * Holds one page of the user's bonuses with errcode and errmsg; Coord hands the whole list to
 * UserBonus.ConvationUserBonus to convert the stores' coordinates.
 */
package com.bridevio.icar.entry;

import android.content.Context;

import com.bridevio.icar.httprequest.AsyncRequest;

import java.util.ArrayList;

/**
 * 我的红包列表（一页）
 */
public class UserBonusList {

    public int errcode;
    public String errmsg;
    public ArrayList<UserBonus> data = new ArrayList<UserBonus>();

    /**
     * 把各红包门店的坐标换成高德坐标（结果回来后写回各门店）
     */
    public void Coord(Context context) {
        // Both callbacks are empty, so the caller gets no signal when the conversion ends or
        // fails.
        UserBonus.ConvationUserBonus(data, new AsyncRequest() {
            @Override
            public void onComplete(Object res) {
            }

            @Override
            public void onFaile(Object res) {
            }
        });
    }
}
