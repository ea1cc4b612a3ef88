// Stand-in for AChartEngine's XY series: a title and its points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    public final String title;
    public final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
        this.title = title;
    }

    public void add(double x, double y) {
        points.add(new double[] { x, y });
    }
}
