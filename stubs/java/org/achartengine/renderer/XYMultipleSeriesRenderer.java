// Stand-in for AChartEngine's chart renderer: nothing is drawn, so the settings are not kept.
package org.achartengine.renderer;

import android.graphics.Paint;

/**
 * Each setter here ignores its argument, while AChartEngine's renderer stores every setting for
 * drawing.
 */
public class XYMultipleSeriesRenderer {
    public void addSeriesRenderer(XYSeriesRenderer renderer) { }
    public void setGridColor(int color) { }
    public void setLabelsColor(int color) { }
    public void setLabelsTextSize(float size) { }
    public void setMarginsColor(int color) { }
    public void setPanLimits(double[] limits) { }
    public void setShowGrid(boolean show) { }
    public void setXLabels(int count) { }
    public void setXLabelsAlign(Paint.Align align) { }
    public void setYLabels(int count) { }
    public void setYLabelsAlign(Paint.Align align) { }
    public void setZoomButtonsVisible(boolean visible) { }
}
