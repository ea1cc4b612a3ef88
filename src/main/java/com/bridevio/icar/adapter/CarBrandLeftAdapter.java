package com.bridevio.icar.adapter;

/**
 * The car series (left) list of the car model picker.
 */
public class CarBrandLeftAdapter extends ProvinceShortNameAdapter {
}
