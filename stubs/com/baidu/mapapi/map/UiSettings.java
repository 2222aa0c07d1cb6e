// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// UiSettings: map gesture/widget switches, kept as data (the stand-in map draws no compass).
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compassEnabled;

    UiSettings() {
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
