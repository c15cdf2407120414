// Stand-in for Google Maps' GoogleMap: keeps the camera and the markers and calls the listeners the app sets.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    /** Pixels from a marker's position within which a tap hits it. */
    private static final int TAP_RADIUS = 48;

    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private OnCameraMoveListener mOnCameraMoveListener;
    private OnCameraMoveStartedListener mOnCameraMoveStartedListener;
    private OnMarkerClickListener mOnMarkerClickListener;

    GoogleMap(MapView view) {
        mView = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        mMarkers.add(marker);
        return marker;
    }

    public void clear() {
        mMarkers.clear();
    }

    /** The markers on the map, for tests to read. */
    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** The plain map view draws no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        if (mOnCameraMoveStartedListener != null) {
            mOnCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        setCamera(update.mChange.apply(mCamera, mView.getWidth(), mView.getHeight()));
    }

    /** The camera moves at once, as with moveCamera. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mOnCameraMoveListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        mOnCameraMoveStartedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    void startGesture() {
        if (mOnCameraMoveStartedListener != null) {
            mOnCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        }
    }

    /** Pans the camera so the map follows a finger moved by dx, dy pixels. */
    void drag(float dx, float dy) {
        double scale = degreesPerPixel();
        // Latitude moves linearly with pixels here, while Google Maps uses the Mercator
        // projection, where this ratio changes with latitude.
        LatLng target = new LatLng(mCamera.target.latitude + dy * scale, mCamera.target.longitude - dx * scale);
        setCamera(new CameraPosition(target, mCamera.zoom, mCamera.tilt, mCamera.bearing));
    }

    /** Hands the top marker near the tapped pixel x, y to the marker click listener. */
    void tap(float x, float y) {
        double scale = degreesPerPixel();
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            LatLng position = mMarkers.get(i).getPosition();
            double markerX = mView.getWidth() / 2.0 + (position.longitude - mCamera.target.longitude) / scale;
            double markerY = mView.getHeight() / 2.0 - (position.latitude - mCamera.target.latitude) / scale;
            if (Math.hypot(markerX - x, markerY - y) < TAP_RADIUS) {
                // The listener's answer is ignored; Google Maps centres the marker and shows its
                // info window when it answers false.
                if (mOnMarkerClickListener != null) mOnMarkerClickListener.onMarkerClick(mMarkers.get(i));
                return;
            }
        }
    }

    /** A flat map 256 pixels wide for 360 degrees at zoom 0, twice as wide at each zoom level. */
    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, mCamera.zoom));
    }

    private void setCamera(CameraPosition camera) {
        mCamera = camera;
        if (mOnCameraMoveListener != null) mOnCameraMoveListener.onCameraMove();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
