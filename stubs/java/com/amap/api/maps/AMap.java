// Stand-in for AMap's map controller: keeps markers, camera and listeners; draws nothing.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private OnCameraChangeListener cameraChangeListener;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return camera; }

    /**
     * Returns every added marker, not only those on screen as AMap does.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    /** Moves the camera and tells the camera listener, as a finished move does. */
    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.target,
                Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void setLocationSource(LocationSource source) { locationSource = source; }

    /** Turning the location layer on activates the location source; off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null && enabled != myLocationEnabled) {
            if (enabled) {
                // This listener drops each location, where AMap would draw it as the my-location
                // dot.
                locationSource.activate((Location location) -> { });
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
    }

    /** Nothing has to load here, so the map reports loaded right after the caller's turn. */
    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(l::onMapLoaded);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListener = l; }

    // There are no touches on a map that draws nothing: these listeners are never called.
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { }
    public void setOnMapClickListener(OnMapClickListener l) { }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { }

    /**
     * Style and traffic settings are ignored here; AMap applies them to the drawn map.
     */
    public void setMyLocationStyle(MyLocationStyle style) { }
    public void setTrafficEnabled(boolean enabled) { }
}
