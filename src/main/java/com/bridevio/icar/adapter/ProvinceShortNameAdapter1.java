package com.bridevio.icar.adapter;

/**
 * The one-level list of the gas station distances, drawn as the left list of the pickers.
 */
public class ProvinceShortNameAdapter1 extends ProvinceShortNameAdapter {
}
