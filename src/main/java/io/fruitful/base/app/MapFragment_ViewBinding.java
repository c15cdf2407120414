/*
 * Binds MapFragment's views by id and wires their clicks. The map view, error view and zoom
 * container are required, and finding them fails if one is missing. The plus and minus buttons are
 * optional and only get a listener when found. Each click listener is debounced and calls the
 * matching fragment method. unbind clears the fragment's fields and every listener it set, and a
 * second unbind throws IllegalStateException.
 */
package io.fruitful.base.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import io.fruitful.dorsalcms.R;

public class MapFragment_ViewBinding implements Unbinder {
    private MapFragment target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View errorView;
    private View buttonPlusView;
    private View buttonMinusView;

    public MapFragment_ViewBinding(final MapFragment target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.error_view, "field 'mErrorView'");
        target.mErrorView = view;
        errorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickErrorMapView();
            }
        });
        target.mButtonZoomContainer = Utils.findRequiredView(source, R.id.button_zoom_container, "field 'mButtonZoomContainer'");
        // Layouts without a plus button skip it here, leaving buttonPlusView null, which unbind
        // checks.
        view = source.findViewById(R.id.button_plus);
        if (view != null) {
            buttonPlusView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.zoomIn(v);
                }
            });
        }
        view = source.findViewById(R.id.button_minus);
        if (view != null) {
            buttonMinusView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.zoomOut(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        MapFragment target = this.target;
        // target doubles as the "still bound" marker: it is nulled first, so a repeated call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.mErrorView = null;
        target.mButtonZoomContainer = null;

        errorView.setOnClickListener(null);
        errorView = null;
        if (buttonPlusView != null) {
            buttonPlusView.setOnClickListener(null);
            buttonPlusView = null;
        }
        if (buttonMinusView != null) {
            buttonMinusView.setOnClickListener(null);
            buttonMinusView = null;
        }
    }
}
