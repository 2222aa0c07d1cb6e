/*
 * Resolves the root person id for the current CDS instance as a suspend call. It first reads the
 * instance from the provider, then builds a lazily evaluated Maybe chain that picks an id from the
 * context or from lookups tried in order. That chain filters the id by format and runs on the io
 * scheduler. An empty result surfaces to callers as null.
 */
package com.privario.cds

import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier
import com.privario.common.util.SLog
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import kotlinx.coroutines.rx2.awaitSingleOrNull

/**
 * Implementation of [RootIdProvider] that uses CDS to access accountInformation and logged
 * in profile to lookup root id.
 */
class CdsRootIdProvider constructor(
    private val cdsProvider: Provider<Cds>
) : RootIdProvider {

    /**
     * Wraps a fixed Cds so every get() returns that same instance.
     */
    constructor(cds: Cds) : this(Provider { cds })

    /**
     * Returns null when there is no CDS instance, no lookup yields an id, or the id fails the
     * Privario ID format check. Work runs on the io scheduler.
     */
    override suspend fun getRootId(): CDMRootIdentifier<out CDMPerson>? {
        // The provider is queried on each call, so a Provider-backed caller can supply a different
        // Cds per invocation.
        return cdsProvider.get()
            .maybeInstance()
            .flatMap { cdsInstance ->
                getRootPersonId(cdsInstance)
            }
            .subscribeOn(Schedulers.io())
            .awaitSingleOrNull()
    }

    private fun getRootPersonId(instance: CdsInstance): Maybe<CDMRootIdentifier<CDMPerson>> {
        // Deferring means the context is read and the lookups are built only at subscription,
        // which happens on the io scheduler.
        return Maybe.defer {

            // A recipient context uses usernamePersonId directly with no lookup. A null id yields
            // an empty Maybe.
            val rootPersonMaybe: Maybe<CDMRootIdentifier<CDMPerson>> = if (instance.context.isRecipient) {
                instance.context.usernamePersonId?.let {
                    Maybe.just(it)
                } ?: Maybe.empty<CDMRootIdentifier<CDMPerson>>()
            } else {
                SLog.d("CDS: Current context is not for recipient. Looking up root person id.")
                val other = instance.context
                val lookup1 = instance.findRootPersonIdInTree(
                    other.hashedRecipientId.hashed
                )
                val lookup2 = instance.findRootPersonIdInTree(
                    instance.context.hashedRecipientUserNameId.hashed
                )
                // Reads account information and derives the root id from it. Maybe.fromCallable
                // completes empty if that call returns null.
                val lookup3 =
                    instance.atlasAccountDao.userAccountInformation
                        .flatMap { userInfo ->
                            Maybe.fromCallable {
                                userInfo.getCurrentRootIdFromUserInfo(instance.context)
                            }
                        }

                // Each fallback is subscribed only if the previous lookup completes empty. An
                // error from any lookup propagates instead of falling through.
                lookup1
                    .switchIfEmpty(lookup2)
                    .switchIfEmpty(lookup3)
            }

            // validate root id is in correct format
            rootPersonMaybe.filter { id ->
                if (id.isPrivarioId()) {
                    true
                } else {
                    SLog.w(
                        "Uplift may not have finished as Root ID is not in the correct Privario ID format. " +
                                "Expected 00000000-0000-8000-8000-... format.",
                        id.toString()
                    )
                    // Dropping the id empties the Maybe for both branches, so getRootId returns
                    // null.
                    false
                }
            }
        }
    }
}
