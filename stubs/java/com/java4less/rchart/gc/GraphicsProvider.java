// Stand-in for RChart's graphics provider: makes colours and fonts.
package com.java4less.rchart.gc;

public class GraphicsProvider {
    public static ChartColor getColor(int rgb) {
        return new ChartColor(rgb);
    }

    public static ChartFont getFont(String name, int style, int size) {
        return new ChartFont(name, style, size);
    }
}
