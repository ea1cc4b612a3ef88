// Stand-in for RChart's pie data series: the values, styles, groups and labels.
package com.java4less.rchart;

import com.java4less.rchart.gc.ChartFont;

public class PieDataSerie {
    public final double[] values;
    public final FillStyle[] styles;
    public final boolean[] groups;
    public final String[] labels;
    public ChartFont valueFont;
    public double textDistanceToCenter;

    public PieDataSerie(double[] values, FillStyle[] styles, boolean[] groups, String[] labels) {
        this.values = values;
        this.styles = styles;
        this.groups = groups;
        this.labels = labels;
    }
}
