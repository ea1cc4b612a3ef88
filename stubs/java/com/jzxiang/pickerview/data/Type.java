// Stand-in for the jzxiang TimePickerDialog (com.jzxiang.pickerview): which wheels the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR, YEAR_MONTH, YEAR_MONTH_DAY
}
