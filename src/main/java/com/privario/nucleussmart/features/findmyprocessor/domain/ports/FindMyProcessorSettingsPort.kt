package com.privario.nucleussmart.features.findmyprocessor.domain.ports

import io.reactivex.Completable
import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

interface FindMyProcessorSettingsPort{
    /**
     * Observe the entering proximity flag.
     * If true, then this is the first time entering proximity.
     */
    fun isEnteringProximityForTheFirstTimeFlow(): Flow<Boolean>

    /**
     * Emits whether background location permissions were denied.
     * ObserveLocationSettingsStateUseCase skips BACKGROUND_LOCATION_DISABLED while this is true.
     */
    fun observeBackgroundLocationPermissionsDenied(): Observable<Boolean>

    /**
     * Set the entering proximity flag.
     * If true, then this is the first time entering proximity.
     */
    fun setFirstEnteringProximity(firstTime: Boolean): Completable
}
