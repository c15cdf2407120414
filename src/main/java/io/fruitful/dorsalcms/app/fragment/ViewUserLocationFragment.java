/*
 * Shows a report's location and the reporting user's location as two markers on a map, with the
 * straight-line distance between them in the toolbar title. The Report travels under the key
 * "data": newInstance puts it in the arguments, onCreate reads it, onCreateView replaces it with
 * any saved copy, and onSaveInstanceState writes it back. When the map is ready, bindData draws,
 * frames and measures. bindData needs mData set and the toolbar views bound.
 */
package io.fruitful.dorsalcms.app.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.model.Coordinate;
import io.fruitful.dorsalcms.model.Report;

public class ViewUserLocationFragment extends DorsalMapFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    private Report mData;

    /**
     * The "data" key used here must match the key read in onCreate and onCreateView and written in
     * onSaveInstanceState.
     */
    public static ViewUserLocationFragment newInstance(Report data) {
        ViewUserLocationFragment fragment = new ViewUserLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be built through newInstance, because the bundle is used without a
        // null check.
        Bundle bundle = getArguments();
        if (mData == null) {
            mData = bundle.getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_user_location, container, false);
        // This fills mToolbar and mToolbarTitle through the generated
        // ViewUserLocationFragment_ViewBinding, and they stay null until this call.
        ButterKnife.bind(this, view);

        mToolbar.setNavigationIcon(R.drawable.ic_navigation);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationManager().goBack(true);
            }
        });

        // After re-creation the saved Report takes precedence over the one from the arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("data")) {
            mData = savedInstanceState.getParcelable("data");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        super.onMapReady(googleMap);
        // Markers and camera moves act on the map passed to super, so they wait until this
        // callback.
        bindData();
    }

    private void addSharkMarker() {
        Coordinate coordinate = new Coordinate(mData.getCoordinate());
        addMarkerToMap(coordinate.lat, coordinate.lng, R.drawable.ic_report_marker, null, null);
    }

    private void addUserMarker() {
        Coordinate coordinate = new Coordinate(mData.getUserLocation());
        addMarkerToMap(coordinate.lat, coordinate.lng, R.drawable.ic_human_marker, null, null);
    }

    private void bindData() {
        addSharkMarker();
        addUserMarker();

        Coordinate reportCoordinate = new Coordinate(mData.getCoordinate());
        Coordinate userCoordinate = new Coordinate(mData.getUserLocation());

        // The camera is fitted so that both the report point and the user point are in view.
        zoomToBound(reportCoordinate.lat, reportCoordinate.lng, userCoordinate.lat, userCoordinate.lng, true, 150);

        Location userLocation = new Location("");
        userLocation.setLatitude(userCoordinate.lat);
        userLocation.setLongitude(userCoordinate.lng);

        Location reportLocation = new Location("");
        reportLocation.setLatitude(reportCoordinate.lat);
        reportLocation.setLongitude(reportCoordinate.lng);
        // distanceTo returns the distance in metres as a float.
        float distance = userLocation.distanceTo(reportLocation);

        // The comparison is strict and %s prints the full float: 2500 gives "Distance = 2.5 km",
        // while 1000 and 800 give "Distance = 1000.0 m" and "Distance = 800.0 m".
        mToolbarTitle.setText(
                distance > 1000 ?
                String.format("Distance = %s km", distance / 1000.f) :
                String.format("Distance = %s m", distance)
        );
    }

    /**
     * Overrides the base map fragment's hook to return true.
     */
    @Override
    protected boolean supportLocationService() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only for a non-null Report, which is why onCreateView checks
        // containsKey first.
        if (mData != null) {
            outState.putParcelable("data", mData);
        }
    }
}
