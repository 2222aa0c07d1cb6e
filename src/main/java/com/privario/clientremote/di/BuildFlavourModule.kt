/*
 * Supplies the Baidu-backed device location service, map view delegate, localized config and push
 * notification service. It also supplies a location settings helper that opens the system location
 * screen. One LocationClientOption, built when the object initializes, configures the location
 * service, and its scan interval comes from GeolocationSettings. App-scoped providers give one
 * instance per component; the others run again on each request.
 */
package com.privario.clientremote.di

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.IntentSenderRequest
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.SDKInitializer
import com.privario.clientremote.config.BaiduLocalizedConfig
import com.privario.clientremote.location.BaiduLocationServicesConnectedDelegate
import com.privario.clientremote.ui.fragment.fmp.geolocation.BaiduMapViewDelegate
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort
import com.privario.nucleussmart.sharedresources.util.LocalizedConfig
import com.privario.sabretooth.data.PushNotificationDao
import com.privario.sabretooth.data.memory.NoPushNotificationDao
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.location.LocationServicesConnectedDelegate
import com.privario.sabretooth.location.MapViewDelegate
import com.privario.sabretooth.service.baidu.location.BaiduDeviceLocationService
import com.privario.sabretooth.service.baidu.notification.BaiduPushNotificationsService
import com.privario.sabretooth.service.base.location.DefaultLocationSettingsUtils
import com.privario.sabretooth.service.base.location.LocationSettingsUtils
import com.privario.sabretooth.service.base.notification.PushNotificationsService
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit

@Module
object BuildFlavourModule {

    /**
     * This is a single shared instance, so any change here affects every
     * BaiduDeviceLocationService this module creates.
     */
    private val locationOption = LocationClientOption().apply {
        locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        setCoorType(SDKInitializer.getCoordType().name)
        // REQUESTS_INTERVAL is a Long of 5000 ms (5 seconds), so narrowing it to Int loses
        // nothing.
        setScanSpan(GeolocationSettings.REQUESTS_INTERVAL.toInt())
        setOpenGps(true)
        setLocationNotify(true)
        setIgnoreKillProcess(true)
        SetIgnoreCacheException(false)
        setIsNeedAddress(false)
        setIsNeedAltitude(false)
        setIsNeedLocationDescribe(false)
        setIsNeedLocationPoiList(false)
        location_change_notify = true
        // 5 minutes becomes 300000 ms, then Int for the Baidu setter.
        setWifiCacheTimeOut(TimeUnit.MINUTES.toMillis(5).toInt())
        setEnableSimulateGps(false)
        setOpenAutoNotifyMode()
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideDeviceLocationPort(
        appContext: Context
    ): DeviceLocationPort {
        return BaiduDeviceLocationService(
            appContext,
            locationOption
        )
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideLocalizedConfig() : LocalizedConfig {
        return BaiduLocalizedConfig()
    }

    /**
     * Unscoped, so each injection site gets a new BaiduMapViewDelegate.
     */
    @Provides
    @JvmStatic
    fun provideMapViewDelegate() : MapViewDelegate {
        return BaiduMapViewDelegate()
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideLocationSettingsUtils(
        appContext: Context
    ): LocationSettingsUtils {
        // The lambda receives the caller's launcher and sends the system location source settings
        // screen through it.
        return DefaultLocationSettingsUtils(appContext) { launcher ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // Android 12 and later require a mutability flag, hence FLAG_IMMUTABLE; FLAG_ONE_SHOT
            // allows only one send.
            val settingsIntent = PendingIntent.getActivity(
                appContext,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            // checkNotNull throws IllegalStateException if getActivity returned null.
            launcher.launch(
                IntentSenderRequest.Builder(checkNotNull(settingsIntent)).build()
            )
        }
    }

    /**
     * The service is referenced, not constructed, so the same instance comes back on every request
     * even without a scope.
     */
    @Provides
    @JvmStatic
    fun providePushNotificationsService(): PushNotificationsService {
        return BaiduPushNotificationsService
    }

    @AppScope
    @Provides
    @JvmStatic
    fun provideLocationServicesConnectedDelegate(): LocationServicesConnectedDelegate {
        return BaiduLocationServicesConnectedDelegate()
    }

    @Provides
    @JvmStatic
    fun providePushNotificationDao(): PushNotificationDao =
        NoPushNotificationDao
}
