/*
 * Decides whether the remote check feature can be used. It starts from a configuration flag and,
 * only when that flag is on, reads two DAO streams: whether the feature is geographically
 * available and whether the recipient is enrolled in the remote care program. An error in either
 * stream is logged and replaced with false, so one failing lookup does not end the combined
 * result.
 */
package com.privario.sabretooth.util

import com.privario.cdm.CDMStaticIdentifiers
import com.privario.common.util.SLog
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.onErrorLogAndReturn
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

fun FeatureAvailabilityStateDao.isRemoteCheckAvailable(applicationConfiguration: ApplicationConfiguration): Observable<Boolean> =
    if (applicationConfiguration.isRemoteCheckFeatureEnabled) {
        // The result is true only when both values are true; true and false gives false, and if
        // the combined stream completes empty, defaultIfEmpty emits false.
        BiPair(
                isRemoteCheckEnabled()
                    .doOnError { e ->
                        SLog.e("isRemoteCheckAvailable: isFeatureGeoAvailable error", e)
                    }
                    .onErrorReturnItem(false),
                isEnrolledToRemoteCare()
                    .doOnError { e ->
                        SLog.e("isRemoteCheckAvailable: isEnrolledToRemoteCare error", e)
                    }
                    .onErrorReturnItem(false)
            ).combineLatest().map { (isFeatureEnabled, isEnrolledToRemoteCare) ->
            isFeatureEnabled && isEnrolledToRemoteCare
        }.subscribeOn(Schedulers.io())
            .defaultIfEmpty(false)
    } else {
        // With the configuration flag off, a single false is emitted and neither DAO lookup runs.
        Observable.just(false)
    }

private fun FeatureAvailabilityStateDao.isRemoteCheckEnabled() =
    isFeatureGeoAvailable(CDMStaticIdentifiers.Features.REMOTE_CHECK_ANDROID)

/**
 * Checks for enrollment in RemoteCare and logs errors if any and returns false
 */
private fun FeatureAvailabilityStateDao.isEnrolledToRemoteCare() =
    isRecipientEnrolledToProgram(CDMStaticIdentifiers.ClinicalPrograms.REMOTE_CARE)
        .onErrorLogAndReturn("Failed to check remote care feature availability", false)
