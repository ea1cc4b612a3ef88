/*
 * Serializable weather record of date, time, city, week, moon and dataUptime strings, plus nested
 * WeatherInfo and WindInfo objects.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class WeatherData implements Serializable {
    public String date;

    public String time;

    public String city_code;

    public String city_name;

    public String week;

    public String moon;

    public String dataUptime;

    public WeatherInfo weather;

    public WindInfo wind;
}
