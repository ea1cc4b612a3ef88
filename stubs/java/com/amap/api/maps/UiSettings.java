// Stand-in for AMap's map controls: the map draws nothing, so no control is shown.
package com.amap.api.maps;

public class UiSettings {
    public void setCompassEnabled(boolean b) { }
    public void setMyLocationButtonEnabled(boolean b) { }
    public void setScaleControlsEnabled(boolean b) { }
    public void setScrollGesturesEnabled(boolean b) { }
    public void setZoomControlsEnabled(boolean b) { }
    public void setZoomPosition(int position) { }
}
