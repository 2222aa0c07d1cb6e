// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which Maven Central does not serve.
// SDKInitializer: start-up of the map SDK. Keeps the privacy agreement, refuses to initialise
// without it (as the SDK does), and keeps the coordinate type the app sets. Nothing is downloaded
// or registered: the stand-in's map draws no tiles.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static volatile boolean privacyAgreed;
    private static volatile CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static void initialize(Context context) {
        if (!privacyAgreed) {
            throw new IllegalStateException("The map SDK privacy agreement must be accepted before initialize()");
        }
        // Nothing else to set up: the stand-in map needs no key, engine or downloaded data.
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
