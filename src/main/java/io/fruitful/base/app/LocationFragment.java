/*
 * Manages a Google Play Services location client across the fragment lifecycle for subclasses that
 * opt in through supportLocationService. onActivityCreated builds the client and a location
 * request, and onStart connects the client. onConnected, or onResume on an already connected
 * client, requests updates and starts a 3-second not-found timer. The first onLocationChanged
 * stores the position in mCurrentLocation and cancels the timer; if the timer expires first, the
 * handler calls onMyLocationNotFound. onStop disconnects the client and cancels any pending timer.
 */
package io.fruitful.base.app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import io.fruitful.base.log.HLog;
import io.fruitful.base.utility.LocationUtils;

import java.lang.ref.WeakReference;

public abstract class LocationFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Message code for the delayed not-found check; it is the only message the handler acts on.
     */
    private static final int MSG_MY_LOCATION_NOT_FOUND = 1000;
    /**
     * Delay in milliseconds, so a fix must arrive within 3 seconds of the timer starting.
     */
    private static final int DELAY_MY_LOCATION_FOUND = 3000;
    /**
     * Default minimum displacement in meters between updates.
     */
    private static final int SMALLEST_DISTANCE = 100;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;

    private Handler mHandler;

    /**
     * Null until the first fix after each restart of updates.
     */
    private LatLng mCurrentLocation;
    /**
     * Read only when the request is built in onActivityCreated, so setSmallestDistance must be
     * called before that to have any effect.
     */
    private int mSmallestDistance = SMALLEST_DISTANCE;

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // METHODS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler holds the fragment weakly, so a pending delayed message does not keep a
        // destroyed fragment alive.
        mHandler = new LocationCheckerHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Connection is asynchronous, so on first start the client is usually not connected yet
        // and onConnected starts updates instead; this branch covers returning to a fragment whose
        // client stayed connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // if location feature is enable, start updating location
            if (supportLocationService()) {
                HLog.w("startLocationUpdates");
                mCurrentLocation = null;
                // With GPS off, not-found is reported at once instead of after the delay, but
                // updates are still requested.
                if (LocationUtils.isGPSEnable(getContext())) {
                    startCheckMyLocationFound();
                } else {
                    onMyLocationNotFound();
                }
                startLocationUpdates();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // if location feature is enable
        if (supportLocationService()) {

            // create Google Api Client connection
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this) // implements
                    // ConnectionCallbacks
                    .addOnConnectionFailedListener(this); // implements
                    // OnConnectionFailedListener

            builder.addApi(LocationServices.API);
            // build Google Api Client
            mGoogleApiClient = builder.build();

            // init location request
            mLocationRequest = LocationRequest.create().setNumUpdates(getNumUpdate()).setInterval(20000) // 20 seconds, in milliseconds
                    .setFastestInterval(10 * 1000) // 10 seconds, in milliseconds
                    .setSmallestDisplacement(mSmallestDistance).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Null when supportLocationService returned false, so such fragments never connect.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if ((mGoogleApiClient != null) && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Cancels the timer so onMyLocationNotFound cannot fire while the fragment is stopped.
        stopCheckMyLocationFound();
    }

    protected final void startCheckMyLocationFound() {
        if (mHandler == null) {
            mHandler = new Handler();
        }

        // Removing first restarts the deadline, so two quick calls produce one message 3 seconds
        // after the later call.
        mHandler.removeMessages(MSG_MY_LOCATION_NOT_FOUND);
        mHandler.sendEmptyMessageDelayed(MSG_MY_LOCATION_NOT_FOUND, DELAY_MY_LOCATION_FOUND);
    }

    protected final void stopCheckMyLocationFound() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_MY_LOCATION_NOT_FOUND);
        }
    }

    /**
     * Empty hook, called on timer expiry, when GPS is off at resume, or on connection failure.
     */
    protected void onMyLocationNotFound() {

    }

    // ======================= LOCATION PROVIDER API =======================

    abstract protected boolean supportLocationService();

    protected void startLocationUpdates() {

        // Without fine-location permission nothing is requested and no error is raised; the
        // not-found timer still fires.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }

    }

    protected void stopLocationUpdates() {
        // removeLocationUpdates needs a connected client, unlike startLocationUpdates, whose
        // callers check the connection themselves.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        }
    }

    public Location getLastKnownLocation() {

        // Also null for fragments that do not support location, since their client is never built.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            return null;
        } else {
            return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
    }

    public boolean isGMSAvailable() {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }

        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // A service that needs a version update still counts as available.
        if (result == ConnectionResult.SUCCESS || result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            return true;
        } else {
            return false;
        }

    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // CONNECTION CALLBACKS

    @Override
    public void onConnected(Bundle connectionHint) {

        HLog.i("MapFragment GoogleClientApi onConnected");

        // Connection callbacks can arrive after the fragment is detached, when getContext would be
        // null.
        if (!isAdded()) {
            return;
        }
        if (supportLocationService()) {
            startLocationUpdates();
            startCheckMyLocationFound();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

        HLog.w("MapFragment GoogleClientApi onConnectionSuspended. Try to reconnecting . . .");

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        HLog.e("Map Fragment GoogleClientApi onConnectionFailed: " + connectionResult);
        // No location can come without the client, so not-found is reported at once.
        if (isAdded()) {
            onMyLocationNotFound();
        }

    }

    // //////////////////////////////////////////////////////////////////////////////////////////////////
    // LOCATION LISTENER

    @Override
    public void onLocationChanged(Location location) {
        // With the default of one update per request, this runs once per start of updates.
        mCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // A fix before the deadline means onMyLocationNotFound is not called for this round.
        stopCheckMyLocationFound();
    }

    static class LocationCheckerHandler extends Handler {

        /**
         * Cleared when the fragment is collected; handleMessage then drops the message.
         */
        private WeakReference<LocationFragment> fragment;

        LocationCheckerHandler(LocationFragment fragment) {
            super();
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LocationFragment fragment = this.fragment.get();
            if (fragment == null) {
                return;
            }

            // A fragment that is still referenced may already be detached.
            if (!fragment.isAdded()) {
                return;
            }

            if (msg.what == MSG_MY_LOCATION_NOT_FOUND) {
                HLog.d("MSG_MY_LOCATION_NOT_FOUND");
                fragment.onMyLocationNotFound();
            }

        }
    }

    protected GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    protected LatLng getCurrentLocation() {
        return mCurrentLocation;
    }

    /**
     * Must be called before onActivityCreated, because the request copies the value only there.
     */
    protected void setSmallestDistance(int smallestDistance) {
        mSmallestDistance = smallestDistance;
    }

    /**
     * Default is a single fix per request; override to receive continuous updates.
     */
    protected int getNumUpdate() {
        return 1;
    }
}
