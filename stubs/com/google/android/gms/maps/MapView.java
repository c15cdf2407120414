// Stand-in for Google Maps' MapView: a plain view; dragging on it pans its map, a tap hits the markers.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private GoogleMap mMap;
    private float mLastX;
    private float mLastY;
    private boolean mDragged;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The options are ignored, unlike Google Maps.
     */
    public MapView(Context context, GoogleMapOptions options) {
        super(context);
    }

    /** The map is handed over once the view is attached, like a map that has loaded. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMap == null) mMap = new GoogleMap(this);
        post(() -> callback.onMapReady(mMap));
    }

    /**
     * Lifecycle calls do nothing here; Google Maps needs them forwarded to draw the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only one-finger drags and taps act here; Google Maps also handles pinch zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragged) mMap.startGesture();
                mDragged = true;
                mMap.drag(event.getX() - mLastX, event.getY() - mLastY);
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragged) mMap.tap(event.getX(), event.getY());
                break;
            default:
                break;
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
