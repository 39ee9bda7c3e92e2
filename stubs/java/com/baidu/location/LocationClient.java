// Stand-in for the Baidu location SDK: looks up the device's city with LocationManager and Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Location client. Each request on a started client is answered later on the main looper with
 * the city of the device's last known location.
 */
public class LocationClient {

    /** Result type of a successful lookup. */
    private static final int TYPE_SUCCESS = 161;
    /** Result type when no location or no address could be found. */
    private static final int TYPE_FAILED = 62;

    private final Context context;
    /** One geocoder for the client's life (under Robolectric its shadow holds the answers). */
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
        this.geocoder = new Geocoder(context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /**
     * Queues a lookup on the main looper.
     *
     * @return 0 when the request is queued, 1 when the client is not started
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A client stopped before the lookup runs delivers nothing.
                if (started) {
                    deliver(lookUp());
                }
            }
        });
        return 0;
    }

    /** Reverse-geocodes the last known GPS (else network) location to its city. */
    private BDLocation lookUp() {
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // No location permission: reported as a failed lookup, as the SDK does.
        }
        if (location == null) {
            return new BDLocation(TYPE_FAILED, null);
        }
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
        } catch (IOException e) {
            addresses = null;
        }
        if (addresses == null || addresses.isEmpty()) {
            return new BDLocation(TYPE_FAILED, null);
        }
        return new BDLocation(TYPE_SUCCESS, addresses.get(0).getLocality());
    }

    private void deliver(BDLocation result) {
        // A copy, so a listener may unregister itself while being called.
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }
}
