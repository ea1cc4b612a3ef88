// Stand-in for RChart's Android panel: a View holding its chart, drawing nothing.
package com.java4less.rchart.android;

import android.content.Context;
import android.view.View;

import com.java4less.rchart.Chart;

public class ChartPanel extends View {
    private Chart chart;

    public ChartPanel(Context context) {
        super(context);
    }

    public void setChart(Chart chart) { this.chart = chart; }
}
