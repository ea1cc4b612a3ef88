package com.bridevio.icar.adapter;

/**
 * The car models (right) list of the car model picker.
 */
public class CarBrandRightAdapter extends FirstCharTextAdapter {
}
