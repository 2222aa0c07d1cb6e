/*
 * Records Baidu map and location privacy consent for the App, then initializes the map SDK.
 */
package com.privario.clientremote

import com.baidu.location.LocationClient
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer

internal interface FlavorInitializer {
    fun App.onInitializeFlavor() {
        // Both consent calls run before initialize(this), so the SDK starts with consent already
        // recorded.
        SDKInitializer.setAgreePrivacy(this, true)
        LocationClient.setAgreePrivacy(true)
        SDKInitializer.initialize(this)
        // coordinate system BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL)
    }
}
