/*
 * Factory that the banner calls once for every page it builds, so each page gets its own Holder.
 */
package com.bridevio.icar.view.banner;

/**
 * 为轮播的每一页创建一个 {@link ConvenientBanner.Holder}
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
