// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not served): on start()
// it reports the Android LocationManager's newest last known location (with city and province
// where a Geocoder gives them) to the registered listeners on the main thread. With no last known
// location it reports a fix of type BDLocation.TypeServerError, as the SDK does when it fails.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation bdLocation = locate();
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(bdLocation);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation bdLocation = new BDLocation();
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // without the location permission there is no fix
        }
        if (best == null) {
            return bdLocation;
        }
        bdLocation.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        bdLocation.latitude = best.getLatitude();
        bdLocation.longitude = best.getLongitude();
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    bdLocation.city = addresses.get(0).getLocality();
                    bdLocation.province = addresses.get(0).getAdminArea();
                }
            }
        } catch (Exception e) {
            // no address: city and province stay null
        }
        return bdLocation;
    }
}
