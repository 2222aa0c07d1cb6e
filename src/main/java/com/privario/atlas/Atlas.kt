package com.privario.atlas

import com.privario.atlas.model.DeviceNumber_1_0
import com.privario.atlas.notifications.PushNotificationsEndpoint
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 *  An Interface defining the APIs that any provider of Atlas should support
 */
interface Atlas {

    /**
     * Declared var, unlike every other member, so a whole new AtlasConfig can be assigned.
     * mutateUrl returns such a copy and leaves the current instance unchanged.
     */
    var config: AtlasConfig
    /**
     * Shares the AtlasEndpoint5 type with basicAuthEndpoint, so code written against that type
     * works with either.
     */
    val endpoint: AtlasEndpoint5
    val signupEndpoint: AtlasSignupEndpoint
    val redirectEndpoint: AtlasRedirectEndpoint
    /**
     * Unlike the other endpoints, the two push notification endpoints are wrapped in Single. Each
     * must be subscribed to before use and can fail through the Single's error path.
     */
    val notificationLoginAuthEndpoint: Single<PushNotificationsEndpoint>
    val notificationBasicAuthEndpoint: Single<PushNotificationsEndpoint>
    /**
     * config.basicAuthParameters is nullable, so a config may hold no client ID or password for
     * basic auth.
     */
    val basicAuthEndpoint: AtlasEndpoint5


    /**
     * Observes [AtlasConfigurationChange] updates.
     */
    val configurationChangeObservable: Observable<AtlasConfigurationChange>

    /**
     * Checks if Atlas is reachable.
     *
     * @return a Single which emits true if Atlas is reachable, otherwise false
     */
    fun isReachable(): Single<Boolean>

    /**
     * Checks whether Atlas requires that the device is certificate checked and/or DHKE was performed and passed.
     *
     * @return a Single which emits true if atlas requires the device to be certificate checked and/or
     * DHKE was performed.
     */
    fun isCertificateCheckRequired(spSerialNumber: DeviceNumber_1_0): Single<Boolean>

    /**
     * Returns whether this device has a successful certificate check or DHKE with the
     * given serial number.
     */
    fun hasSuccessfulCertificateExchange(spSerialNumber: DeviceNumber_1_0): Single<Boolean>

    /**
     * Persists that this device did a successful certificate check or DHKE with the given serial
     * number.
     */
    fun markSuccessfulCertificateCheckOrDhke(spSerialNumber: DeviceNumber_1_0): Completable

    /**
     * Returns true if the device still needs verification.
     *
     */
    fun isDeviceRequiresVerification(spSerialNumber: DeviceNumber_1_0): Single<Boolean>

    /**
     * Sets whether the device still needs verification.
     *
     */
    fun setDeviceRequiresVerification(spSerialNumber: DeviceNumber_1_0, completed: Boolean): Completable

    /**
     * Stores the deviceControlToken so that it can be accessed later.
     *
     */
    fun storeAccessToken(spSerialNumber: DeviceNumber_1_0, accessToken: String): Completable

    /**
     * Retrieves and returns the stored deviceControlToken (if present) or completes empty
     * if not found.
     *
     * @return (Optional) the stored deviceControlToken
     */
    fun retrieveAccessToken(spSerialNumber: DeviceNumber_1_0): Maybe<String>

    /**
     * Sets the last certificate check datetime to empty.
     */
    fun clearAllCertificateCheckRequiredTimestamps(): Completable

    /**
     * Clears all values for every SP in the database.
     */
    fun clearAllValuesForAllSps(): Completable

    /**
     * Clears all the data, including values for all SPs.
     */
    fun clearAll(): Completable

}

/**
 * Keeps only the changes relating to the given [DeviceNumber_1_0].
 */
fun Observable<AtlasConfigurationChange>.forDevice(spSerialNumber: DeviceNumber_1_0): Observable<AtlasConfigurationChange> {
    // General changes never pass; device changes pass only with an equal serial number.
    return filter {
        it is AtlasConfigurationChange.DeviceSpecificAtlasConfigurationChange && it.spSerialNumber == spSerialNumber
    }
}
