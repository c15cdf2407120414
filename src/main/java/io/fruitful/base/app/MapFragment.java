/*
 * Hosts a Google Maps MapView inside a fragment and gives subclasses helpers to move the camera,
 * fit two points, add markers and zoom. Each fragment lifecycle call is passed on to the MapView,
 * and the GoogleMap is requested once the activity exists, unless the services check fails. The
 * map is kept in mMap from onMapReady until the view or fragment is destroyed. Each camera, marker
 * and zoom helper returns early while mMap is null. The cameraMoved flag makes the first camera
 * move use the preset zoom, while later moves keep whatever zoom the user has chosen.
 */
package io.fruitful.base.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import io.fruitful.base.log.HLog;
import io.fruitful.base.navigationmanager.NavigationManager;
import io.fruitful.dorsalcms.R;

/**
 * map fragment, to display map, allow zoom in/out, drag map
 */

public abstract class MapFragment extends LocationFragment implements OnMapReadyCallback {
  /**default zoom*/
  public static float ZOOM_DEFAULT = 10;
  /**
   * Bound by MapFragment_ViewBinding; the map view and error view must exist in the layout, or
   * binding throws.
   */
  @BindView(R.id.map_view) protected MapView mMapView;
  @BindView(R.id.error_view) protected View mErrorView;
  @BindView(R.id.button_zoom_container) protected View mButtonZoomContainer;

  /**
   * Stays null until onMapReady and is cleared in onDestroyView and onDestroy, so every caller
   * must check it.
   */
  private GoogleMap mMap;
  /**
   * Zoom used for the first camera move and for any move with isDefault set; setZoom changes it.
   */
  private float mZoom = ZOOM_DEFAULT;

  /**
   * camera is moved or not
   */
  private boolean cameraMoved;

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reads the nested bundle written by onSaveInstanceState under the same key; MapView.onCreate
    // has to run here, before onActivityCreated asks for the map.
    Bundle mapViewSaveState = (savedInstanceState != null) ? savedInstanceState.getBundle("mapViewSaveState") : null;
    mMapView.onCreate(mapViewSaveState);
  }

  @Override public void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    HLog.d("onDestroy: " + getClass().getSimpleName());
    mMap = null;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Each view has its own MapView, so it is destroyed with the view; a view recreated from the
    // back stack gets a new one.
    if (mMapView != null) {
      mMapView.onDestroy();
    }
    mMap = null;
    // Resetting the flag lets the first move on a recreated view use mZoom again instead of
    // reading a fresh map's camera.
    cameraMoved = false;
    HLog.i("onDestroyView: " + getClass().getSimpleName());
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    mMapView.onLowMemory();
  }

  @Override public void onPause() {
    super.onPause();
    mMapView.onPause();
    stopLocationUpdates();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The map view's state goes into a separate bundle nested under "mapViewSaveState", which
    // onViewCreated reads back.
    Bundle mapViewSaveState = new Bundle(outState);
    if (mMapView != null) {
      mMapView.onSaveInstanceState(mapViewSaveState);
      outState.putBundle("mapViewSaveState", mapViewSaveState);
    }
    super.onSaveInstanceState(outState);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // When the check fails, the error view is shown and the map is never requested, so mMap stays
    // null and every helper does nothing.
    if (!isGMSAvailable()) {
      mErrorView.setVisibility(View.VISIBLE);
      return;
    }
    mMapView.getMapAsync(this);
  }

  @Override public void onMapReady(GoogleMap googleMap) {
    mMap = googleMap;
    Context context = getContext();
    // Permission is requested only when neither fine nor coarse location is granted. mMap is
    // already set, so camera moves and markers still work, but the my-location layer stays off.
    if (ActivityCompat.checkSelfPermission(context,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)  {
      ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
      return;
    }
    mMap.setMyLocationEnabled(true);
    mMap.getUiSettings().setMyLocationButtonEnabled(true);
    // The built-in zoom controls are hidden; the layout's own plus and minus buttons zoom through
    // zoomIn and zoomOut instead.
    mMap.getUiSettings().setZoomControlsEnabled(false);
  }

  public GoogleMap getMap() {
    return mMap;
  }

  public void setZoom(float mZoom) {
    this.mZoom = mZoom;
  }

  /**
   * @param location location to move
   * @param animate animate or not
   * @param isDefault move camera with default zoom
   */
  public void moveCameraToLocation(LatLng location, boolean animate, boolean isDefault) {
    if (!isGMSAvailable()) return;

    GoogleMap map = getMap();
    HLog.i(getClass().getSimpleName() + " move camera to location: " + location + ", map: " + map);
    if (map == null) return;

    // With mZoom 10, the first call uses 10. If the user then zooms to 15, a later call with
    // isDefault false keeps 15, while one with isDefault true goes back to 10.
    float zoom = mZoom;
    if (!isDefault && cameraMoved) {
      zoom = map.getCameraPosition().zoom;
    }
    // Bearing and tilt are always reset to 0, so a rotated or tilted map snaps back to north-up
    // and flat.
    CameraPosition cameraPosition = new CameraPosition.Builder().target(location).bearing(0).tilt(0).zoom(zoom).build();
    if (animate) {
      map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    } else {
      map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
    cameraMoved = true;
  }

  /** convenient method for {@code moveCameraToLocation(LatLng location, boolean animate, boolean isDefault)}*/
  public void moveCameraToLocation(LatLng location, boolean animate) {
    // Keeps the current zoom once the camera has moved.
    moveCameraToLocation(location, animate, false);
  }

  /**convenient method for {@code moveCameraToLocation(LatLng location, boolean animate, boolean isDefault)}*/
  public void moveCameraToLocation(LatLng location) {
    // Animates and keeps the current zoom once the camera has moved.
    moveCameraToLocation(location, true);
  }

  /**
   * Builds bounds from the two points in either order and fits the camera to them, with pad pixels
   * of padding at the edges.
   */
  public void zoomToBound(double sLat, double sLong, double lat, double lon, boolean animate, int pad) {
    GoogleMap map = getMap();
    if (map == null) return;
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder()
        .include(new LatLng(sLat, sLong))
        .include(new LatLng(lat, lon)).build(), pad);
    if(animate) {
      map.animateCamera(cameraUpdate);
    } else {
      map.moveCamera(cameraUpdate);
    }
  }

  /**
   * The result is the added Marker cast to whatever type the caller assigns it to. It is null when
   * the map isn't ready. An icon id of 0 keeps the default marker icon.
   */
  public <T> T addMarkerToMap(double lat, double lon, @DrawableRes int iconResId, String title, String snippet) {
    GoogleMap map = getMap();
    if (map == null) return null;
    MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lon));
    if(iconResId != 0) options.icon(BitmapDescriptorFactory.fromResource(iconResId));
    if(!TextUtils.isEmpty(title)) options.title(title);
    if(!TextUtils.isEmpty(snippet)) options.snippet(snippet);
    // Centres the icon on the position, not at its bottom edge.
    options.anchor(.5f, .5f);
    return (T) map.addMarker(options);
  }

  /**
   * Same as the resource version, but a null bitmap keeps the default marker icon.
   */
  public <T> T addMarkerToMap(double lat, double lon, Bitmap icon, String title, String snippet) {
    GoogleMap map = getMap();
    if (map == null) return null;
    MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lon));
    if(icon != null) options.icon(BitmapDescriptorFactory.fromBitmap(icon));
    if(!TextUtils.isEmpty(title)) options.title(title);
    if(!TextUtils.isEmpty(snippet)) options.snippet(snippet);
    options.anchor(.5f, .5f);
    return (T) map.addMarker(options);
  }

  /**
   * Returns the camera's target, or null before the map is ready.
   */
  public LatLng getCenterOfMap() {
    GoogleMap map = getMap();
    if (map == null) return null;
    CameraPosition cameraPosition = map.getCameraPosition();
    return cameraPosition.target;
  }

  // click zoom
  @Optional @OnClick(R.id.button_plus)
  protected void zoomIn(View view) {
    // A click before onMapReady finds no map and does nothing.
    GoogleMap map = getMap();
    if (map == null) return;
    // Jumps in by one zoom level without animation.
    map.moveCamera(CameraUpdateFactory.zoomIn());
  }

  @Optional @OnClick(R.id.button_minus)
  protected void zoomOut(View view) {
    GoogleMap map = getMap();
    if (map == null) return;
    map.moveCamera(CameraUpdateFactory.zoomOut());
  }

  public void setZoomButtonVisible(boolean visible) {
    // GONE removes the zoom buttons from the layout instead of just hiding them.
    mButtonZoomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Optional @OnClick(R.id.error_view)
  void onClickErrorMapView() {
    // Clicking the error view passes the Play services package name to
    // NavigationManager.openGooglePlay.
    NavigationManager.openGooglePlay(getActivity(), "com.google.android.gms");
  }
}
