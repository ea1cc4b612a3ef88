// Stand-in for AChartEngine's series renderer: nothing is drawn, so the settings are not kept.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    public void setColor(int color) { }
    public void setLineWidth(float width) { }
    public void setPointStyle(PointStyle style) { }
}
