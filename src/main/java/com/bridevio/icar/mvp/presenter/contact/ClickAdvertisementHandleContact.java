/*
 * Adds an advertisement click handler, taking a Context and an AdvertisementModel, on top of
 * ShoppingMallSeckillContact; the view adds no callbacks of its own.
 */
package com.bridevio.icar.mvp.presenter.contact;

import android.content.Context;

import com.bridevio.icar.mvp.data.bean.AdvertisementModel;

public interface ClickAdvertisementHandleContact {
    interface view  extends ShoppingMallSeckillContact.view{
    }
    interface presenter extends ShoppingMallSeckillContact.presenter {
        void clickAdvertisementHandle(Context context, AdvertisementModel data);
    }
}
