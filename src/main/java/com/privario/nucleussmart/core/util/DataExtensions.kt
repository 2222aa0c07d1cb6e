/*
 * Computes a live badge count of consents awaiting the user's answer by combining remote-check
 * availability, the stored consent list and the user's minor status; any new value from a source
 * recomputes the count.
 */
package com.privario.nucleussmart.core.util

import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.PrivacySettingsDao
import com.privario.sabretooth.model.DataSharingConsentState
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.sabretooth.util.toNullable
import io.reactivex.Observable

fun PrivacySettingsDao.badgeNotificationCount(
    isRemoteCheckAvailable: Observable<Boolean>,
    loggedInUserManager: LoggedInUserManager,
): Observable<Int> {
    // Nothing is emitted until all three sources have emitted once; a consent read error is logged
    // and replaced by Option.Empty, which gives a count of 0. For example, three consents with two
    // REQUESTED give 2.
    return Observable.combineLatest(
        isRemoteCheckAvailable,
        observeConsentInformation
            .doOnError { SLog.e("badgeNotificationCount: observeConsentInformation error", it) }
            .onErrorReturnItem(Option.Empty),
        loggedInUserManager.isMinor.toObservable(),
    ) { isRemoteCheckAvailable, option, isMinor ->
        when (val userConsents = option.toNullable()) {
            null -> 0
            else -> userConsents
                .takeIf(List<*>::isNotEmpty)
                ?.takeIf { isRemoteCheckAvailable && !isMinor }
                ?.count { it.consentState == DataSharingConsentState.REQUESTED } ?: 0
        }
    }
}
