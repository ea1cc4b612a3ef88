// Stand-in for RChart's chart: title, plotter, series, layout and size (nothing is drawn).
package com.java4less.rchart;

import java.util.ArrayList;
import java.util.List;

public class Chart {
    public final Title title;
    public final PiePlotter plotter;
    public final List<PieDataSerie> series = new ArrayList<>();
    public FillStyle back;
    public double topMargin, bottomMargin, leftMargin;
    public int layout;
    public Legend legend;
    public int width, height;

    /** The axes are not used by a pie chart, so they are not kept. */
    public Chart(Title title, PiePlotter plotter, Object xAxis, Object yAxis) {
        this.title = title;
        this.plotter = plotter;
    }

    public void addSerie(PieDataSerie serie) { series.add(serie); }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
}
