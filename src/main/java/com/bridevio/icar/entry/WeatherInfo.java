/*
 * Serializable set of four weather strings: img, info, temperature and humidity.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class WeatherInfo implements Serializable{
    public String img;

    public String info;

    public String temperature;

    public String humidity;
}
