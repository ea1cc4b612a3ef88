// Stand-in for AChartEngine's point style.
package org.achartengine.chart;

public enum PointStyle { CIRCLE }
