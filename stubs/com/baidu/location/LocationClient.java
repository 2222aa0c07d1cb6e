// Stand-in for the Baidu Location SDK (com.baidu.location), which Maven Central does not serve.
// LocationClient: hands location requests on to Android's LocationManager. start() asks the
// providers the option names for updates (on the main thread) and delivers each fix as a
// BDLocation to every registered listener; stop() ends the updates. Like the SDK it refuses to
// start before the privacy agreement. No Baidu positioning service is contacted.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    private static volatile boolean privacyAgreed;

    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener updates = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    public static void setAgreePrivacy(boolean agreed) {
        privacyAgreed = agreed;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        if (option.usesGps()) wanted.add(LocationManager.GPS_PROVIDER);
        if (option.usesNetwork()) wanted.add(LocationManager.NETWORK_PROVIDER);
        List<String> available = locationManager.getAllProviders();
        wanted.retainAll(available);
        return wanted;
    }

    /** Starts updates from the LocationManager; needs the location permission. */
    public synchronized void start() {
        if (!privacyAgreed) {
            throw new IllegalStateException("The location SDK privacy agreement must be accepted before start()");
        }
        if (started) return;
        started = true;
        for (String provider : providers()) {
            locationManager.requestLocationUpdates(provider, option.intervalMillis(), 0f, updates, Looper.getMainLooper());
        }
    }

    public synchronized void stop() {
        if (!started) return;
        started = false;
        locationManager.removeUpdates(updates);
    }

    /** The newest fix any of the option's providers has, or null (also without permission). */
    public BDLocation getLastKnownLocation() {
        Location newest = null;
        try {
            for (String provider : providers()) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && acceptable(location) && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest == null ? null : new BDLocation(newest);
    }

    @SuppressWarnings("deprecation")
    private boolean acceptable(Location location) {
        if (option.acceptsSimulated()) return true;
        boolean mock = Build.VERSION.SDK_INT >= 31 ? location.isMock() : location.isFromMockProvider();
        return !mock;
    }

    private void deliver(Location location) {
        if (!acceptable(location)) return;
        BDLocation fix = new BDLocation(location);
        for (BDAbstractLocationListener listener : listeners) listener.onReceiveLocation(fix);
        synchronized (this) {
            if (started && option.singleFix()) stop();
        }
    }
}
