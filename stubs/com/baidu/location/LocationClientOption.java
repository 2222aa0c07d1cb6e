// Stand-in for the Baidu Location SDK (com.baidu.location), which Maven Central does not serve.
// LocationClientOption: how a LocationClient locates. Used by the stand-in: the mode and openGps
// (which Android providers: Device_Sensors GPS only, Battery_Saving network only, Hight_Accuracy
// network plus GPS when openGps), scanSpan (the update interval; below 1000 ms one fix only,
// unless auto-notify mode is on) and enableSimulateGps (mock locations are dropped unless true).
// Kept as data only (no Android counterpart): coordinate type, address/altitude/description/POI
// wishes, cache and kill-process settings, location notify flags and the Wi-Fi cache timeout.
package com.baidu.location;

public final class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public boolean location_change_notify;

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean openGps;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;
    private boolean ignoreCacheException = true;
    private boolean needAddress;
    private boolean needAltitude;
    private boolean needLocationDescribe;
    private boolean needLocationPoiList;
    private int wifiCacheTimeOut;
    private boolean enableSimulateGps;
    private boolean autoNotifyMode;

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int spanMillis) {
        scanSpan = spanMillis;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        ignoreCacheException = ignore;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setIsNeedAltitude(boolean need) {
        needAltitude = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        needLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        needLocationPoiList = need;
    }

    public void setWifiCacheTimeOut(int timeoutMillis) {
        wifiCacheTimeOut = timeoutMillis;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }

    public void setOpenAutoNotifyMode() {
        autoNotifyMode = true;
    }

    // ---- read by LocationClient

    boolean usesGps() {
        return locationMode == LocationMode.Device_Sensors
            || (locationMode == LocationMode.Hight_Accuracy && openGps);
    }

    boolean usesNetwork() {
        return locationMode != LocationMode.Device_Sensors;
    }

    long intervalMillis() {
        return Math.max(scanSpan, 0);
    }

    boolean singleFix() {
        return scanSpan < 1000 && !autoNotifyMode;
    }

    boolean acceptsSimulated() {
        return enableSimulateGps;
    }
}
