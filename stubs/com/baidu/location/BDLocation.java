// Stand-in for the Baidu Location SDK (com.baidu.location), which Maven Central does not serve.
// BDLocation: a location fix made from an Android Location: GPS-provider fixes are
// TypeGpsLocation, every other provider's TypeNetWorkLocation (the stand-in has no offline
// positioning, so TypeOffLineLocation never occurs). Coordinates are the device's own (WGS-84):
// no conversion to the requested coordinate type is made. Time is "yyyy-MM-dd HH:mm:ss", local.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String time;
    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(Location location) {
        locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(location.getTime()));
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.hasAccuracy() ? location.getAccuracy() : 0f;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}
