/*
 * Extension functions that read single feature flags from FeatureAvailabilityStatePort as Flows,
 * plus one that bridges them into RxJava. That bridge combines the Remote Assist menu flag with
 * the minor-account check. It emits true only when the menu flag is true and the user is not a
 * minor, and emits false on error, when the minor check is empty, or when the feature is switched
 * off.
 */
package com.privario.nucleussmart.shared.domain.featureavailability

import com.privario.common.util.SLog

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

fun FeatureAvailabilityStatePort.isBimodalAvailable(): Flow<Boolean> =
    isFeatureAvailable(DomainFeatureKey.BIMODAL)

fun FeatureAvailabilityStatePort.isRemoteCheckPaymentAvailable(): Flow<Boolean> = isFeatureAvailable(DomainFeatureKey.REMOTE_CHECK_PAYMENTS)

fun FeatureAvailabilityStatePort.isRemoteAssistMenuAvailable(): Flow<Boolean> = isFeatureAvailable(DomainFeatureKey.REMOTE_ASSIST_MENU)

fun FeatureAvailabilityStatePort.isRemoteAssistGetStartedAvailable(): Flow<Boolean> = isFeatureAvailable(DomainFeatureKey.REMOTE_ASSIST_GET_STARTED)

/**
 * Adjusts Remote Assist availability based on account details.
 */
fun FeatureAvailabilityStatePort.isRemoteAssistAvailable(
    isRemoteAssistFeatureEnabled: Boolean,
    isMinorUser: Maybe<Boolean>
): Observable<Boolean> =
    if (isRemoteAssistFeatureEnabled) {
        // Emits only after both sources have emitted, then again each time the menu flag changes.
        Observable.combineLatest(
            isRemoteAssistMenuAvailable().asObservable(),
            isMinorUser.toObservable()
        ) { isRemoteAssistMenuAvailable, isMinor ->
            isRemoteAssistMenuAvailable && !isMinor
        }.subscribeOn(Schedulers.io())
            .doOnError {
                SLog.e("isRemoteAssistAvailable: Failed to check account minor", it)
            }
            .onErrorReturnItem(false)
            .defaultIfEmpty(false)
    } else {
        // The feature flags are not read at all in this case.
        Observable.just(false)
    }
