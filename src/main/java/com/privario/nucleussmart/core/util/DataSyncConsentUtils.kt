package com.privario.nucleussmart.core.util

import androidx.annotation.VisibleForTesting
import com.privario.cds.RootIdProvider
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.UserAccountInformation
import com.privario.cds.rxRootIdUuid
import com.privario.common.util.SLog
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.util.getDataSyncConsentRx
import com.privario.sabretooth.util.setDataSyncConsentRx
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * Check if Nucleus Smart is ready to perform operations/actions that rely on or expect
 * a [DataSyncConsent] to already have been set.
 *
 * Reactive API and can be called from any thread.
 */
fun checkDataSyncConsentReadyToFetch(
    atlasAccountDao: AtlasAccountDao,
    settingsDao: SettingsDao,
    rootIdProvider: RootIdProvider,
): Single<Boolean> = settingsDao.dataSyncConfirmed
    .flatMap { dataSyncConfirmed ->
        checkDataSyncConsentReadyToFetch(
            dataSyncConfirmed,
            lookupConsent = atlasAccountDao.userAccountInformation
                .flatMapSingleElement { accountInfo ->
                    rootIdProvider.rxRootIdUuid
                        .flatMapSingle { Single.just<Pair<UserAccountInformation?, UUID?>>(accountInfo to it) }
                        .onErrorReturn { accountInfo to null }
                }
                .toSingle(null to null)
                .onErrorReturn { null to null },
        )
    }
    .onErrorReturn { false }
    // Subscribe on IO thread
    .subscribeOn(Schedulers.io())

/**
 * Get Data Sync Consent from Privario Data Services for the current root ID.
 * Reactive API and can be called from any thread.
 */
fun DataSyncDao.getDataSyncConsentCds(
    rootIdProvider: RootIdProvider,
): Maybe<DataSyncConsent> = rootIdProvider.rxRootIdUuid
    .flatMap { rootId -> getDataSyncConsentRx(rootId).toMaybe() }

/**
 * Set/modify Data Sync Consent in Privario Data Services for the current root ID.
 * Reactive API and can be called from any thread.
 */
fun DataSyncDao.setDataSyncConsentCds(
    rootIdProvider: RootIdProvider,
    enabled: Boolean,
): Completable = rootIdProvider.rxRootIdUuid
    .flatMapCompletable { rootId -> setDataSyncConsentRx(rootId, enabled) }

/**
 * Returns true only when sync is not yet confirmed, account info and root ID are both present, and
 * the account is a recipient or carer. Every other case, including errors, yields false. The
 * public overload maps a missing account, or a failed root ID lookup, to null pair members. Those
 * cases reach the postpone branches here, not the error handler.
 */
@VisibleForTesting
internal fun checkDataSyncConsentReadyToFetch(
    dataSyncAlreadyConfirmed: Boolean,
    lookupConsent: Single<Pair<UserAccountInformation?, UUID?>>,
): Single<Boolean> = when (dataSyncAlreadyConfirmed) {
    // Already confirmed. No need to check account info or check with server.
    true -> Single.just(false).also {
        // Single.just builds its value eagerly, so this log runs when the function is called, not
        // on subscription.
        SLog.i("Consent: data sync already confirmed. Not required.")
    }

    else -> lookupConsent
        .map { (accountInfo, rootId) -> when {
            // Account information not known. Conservatively postpone check.
            accountInfo == null -> false.also {
                SLog.i("Consent: no account information. Postpone.")
            }

            // Cannot check user consent with no root ID. Postpone.
            rootId == null -> false.also {
                // The null checks must stay ahead of the account-type check so that accountInfo is
                // smart-cast to non-null there.
                SLog.i("Consent: no root ID available. Postpone.")
            }

            // Specifically not a Recipient or Carer account. No data will be synchronised, therefore
            // there should be no data sharing consent step to be handled and no acceptance by the
            // user is required.
            !accountInfo.isRecipient && !accountInfo.isCarer() -> false.also {
                // "Not required" and "postpone" both return false, so the caller cannot tell them
                // apart.
                SLog.i("Consent: not a recipient or carer. No data will be synchronised, so consent step not required.")
            }

            // Account information is correct and root ID available. Proceed to check user consent.
            else -> true.also {
                SLog.i("Consent: correct account type and user account information/root ID are available. Check data sync consent.")
            }
        } }
        // Error getting account info or root ID. Conservatively postpone check.
        .onErrorReturn {
            // This covers errors from the lookup itself and anything thrown inside the map above.
            SLog.e("Consent: error checking user account information or root ID. Postpone.", it)
            false
        }
}
