// Stand-in for AMap's marker: its values and info-window state; nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private static int sCount;
    private final String id = "Marker" + (++sCount);
    private final List<Marker> owner;
    private LatLng position;
    private String title, snippet;
    private Object object;
    private boolean infoWindowShown;

    /** owner: the map's marker list, which remove() leaves. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        position = options.position;
        title = options.title;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public Object getObject() { return object; }
    public void setTitle(String title) { this.title = title; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public void setObject(Object object) { this.object = object; }
    /**
     * Ignored here, unlike AMap, where it allows dragging.
     */
    public void setDraggable(boolean draggable) { }
    /**
     * Only sets a flag; no window is shown and no adapter is asked.
     */
    public void showInfoWindow() { infoWindowShown = true; }
    public void hideInfoWindow() { infoWindowShown = false; }
    public boolean isInfoWindowShown() { return infoWindowShown; }

    public void remove() {
        owner.remove(this);
    }
}
