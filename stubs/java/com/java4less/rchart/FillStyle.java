// Stand-in for RChart's fill style: a colour.
package com.java4less.rchart;

import com.java4less.rchart.gc.ChartColor;

public class FillStyle {
    public final ChartColor color;

    public FillStyle(ChartColor color) {
        this.color = color;
    }
}
