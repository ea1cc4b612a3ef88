// Stand-in for RChart's font: name, style and size.
package com.java4less.rchart.gc;

public class ChartFont {
    public static final int PLAIN = 0;
    public final String name;
    public final int style, size;

    public ChartFont(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }
}
