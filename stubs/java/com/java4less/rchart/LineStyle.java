// Stand-in for RChart's line style: width, colour and type.
package com.java4less.rchart;

import com.java4less.rchart.gc.ChartColor;

public class LineStyle {
    public final float width;
    public final ChartColor color;
    public final int type;

    public LineStyle(float width, ChartColor color, int type) {
        this.width = width;
        this.color = color;
        this.type = type;
    }
}
