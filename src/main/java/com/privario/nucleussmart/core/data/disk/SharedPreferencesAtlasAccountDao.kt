/*
 * Caches Atlas account data in one private SharedPreferences file. The cached data is the user
 * details, the domain response, the account information and a queue of pending domain uploads.
 * Each operation is an RxJava type whose work runs only on subscription. The queue is stored as a
 * string set of Gson JSON entries. At construction, a cached Completable rewrites that set once
 * with duplicates removed, and the public queue read waits on it. Adds, failures and removals read
 * the whole list, change it in memory and write it back with a blocking commit.
 */
package com.privario.nucleussmart.core.data.disk

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.privario.atlas.model.AtlasPersonDomain_1_1
import com.privario.atlas.model.AtlasUserDetails_1_2
import com.privario.atlas.model.UserDomainRequest_1_0
import com.privario.cdm.CDMDateTime
import com.privario.cdm.now
import com.privario.cdm.registerCdmTypes
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.DomainUploadData
import com.privario.cds.account.DomainUploadDataPermanentError
import com.privario.cds.account.UserAccountInformation
import com.privario.cds.distinctDomainUploadData
import com.privario.cds.findPendingUploadRecord
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.sabretooth.util.updateItem
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Completable.fromAction
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.Single.fromCallable
import io.reactivex.Single.just
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class SharedPreferencesAtlasAccountDao(
    private val context: Context,
    internal val analyticsLogger: NucleusSmartAnalyticsLogger
) : SharedPreferencesBasedDao(), AtlasAccountDao {

    /**
     * Only clear() changes this here, resetting it to false; nothing shown sets it to true.
     */
    override var hasDomainBeenRefreshed = false

    @VisibleForTesting
    override val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(USER_ACCOUNT_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Used for every stored value, so JSON written and JSON parsed go through the same registered
     * CDM type handling.
     */
    internal val gson: Gson = GsonBuilder().registerCdmTypes().create()

    //**********************************************************************************************
    // Domain upload data
    //**********************************************************************************************

    /**
     * The upload data list cached after making sure all the entries are distinct.
     */
    private val distinctDomainUploadData: Completable =
        // Cache the distinct domain upload entries
        getDomainUploadDataListInternal()
            .flatMapCompletable(::persistDomainUploadDataList)
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .cache()
            .apply {
                // Subscribed at construction so deduplication starts at once, and cache() replays
                // its completion to later subscribers so it runs only once. onErrorComplete lets
                // later reads go ahead even if this pass fails. gson is declared above, so it is
                // set before this pass can read it.
                subscribe()
            }

    /**
     * Get the list of Domain upload data from the prefs.
     */
    private fun getDomainUploadDataListInternal(): Single<List<DomainUploadData>> = fromCallable {
        // A missing key gives an empty list. The set holds no order, so list order after a read is
        // not the insertion order.
        prefs.getStringSet(KEY_DOMAIN_UPLOAD_DATA_LIST, null)
            ?.map { gson.fromJson(it, DomainUploadData::class.java) }
            ?: listOf()
    }

    /**
     * Persist the list of domain upload data.
     * @param data The values to persist.
     */
    internal fun persistDomainUploadDataList(data: List<DomainUploadData>): Completable =
        fromAction {
            // apply returns the editor, so commit() writes synchronously on the subscribing
            // thread, and its boolean result is ignored.
            prefs.edit().apply {
                putStringSet(
                    KEY_DOMAIN_UPLOAD_DATA_LIST,
                    data.distinctDomainUploadData().map { gson.toJson(it) }.toSet()
                )
            }.commit()
        }

    override fun addDomainUploadData(
        spRecipientId: UUID,
        userDomainRequest: UserDomainRequest_1_0
    ): Single<UUID> = getDomainUploadDataList().flatMap {
        // If findPendingUploadRecord reports a matching pending record, that record's identifier
        // is emitted and nothing is written.
        val pendingPatchUploadRecord =
            it.findPendingUploadRecord(spRecipientId, userDomainRequest)

        // Skip the proposed domain upload data
        if (pendingPatchUploadRecord != null) {
            SLog.i("Skipped persisting Domain Upload Data. " +
                    "There is pending to be uploaded record")
            just(pendingPatchUploadRecord.identifier)
        } else {
            // Append new domain upload data to the list and persist
            val uuid = UUID.randomUUID()
            // The new UUID is emitted only after the commit finishes, so a subscriber never sees
            // an identifier that is not yet stored.
            persistDomainUploadDataList(
                it + DomainUploadData(uuid, spRecipientId, userDomainRequest)
            ).andThen(just(uuid))
        }
    }

    override fun failDomainUploadData(identifier: UUID): Completable {
        return getDomainUploadDataList().flatMapCompletable {
            // Update SharedPreference
            val uploadData = it.toMutableList()
            // Only the entry with this identifier and no error yet is stamped with a permanent
            // error at the current time. An unknown or already failed identifier leaves the list
            // as it was, but it is still rewritten.
            uploadData.updateItem(
                {
                    it.identifier == identifier && it.error == null
                },
                {
                    copy(error = DomainUploadDataPermanentError(CDMDateTime.now()))
                }
            )
            persistDomainUploadDataList(uploadData.toList())
        }
    }

    override fun getDomainUploadDataList(): Single<List<DomainUploadData>> {
        // andThen makes every call wait for the one-time dedup pass, then reads prefs again on
        // each subscription rather than using a cached list.
        return distinctDomainUploadData.andThen(getDomainUploadDataListInternal())
    }

    override fun removeDomainUploadData(identifier: UUID) =
            getDomainUploadDataList().flatMapCompletable {
                // An identifier not in the list leads to an unchanged rewrite rather than an
                // error.
                persistDomainUploadDataList(it.filter { it.identifier != identifier })
            }!!


    /**
     * Drops the whole queue key in one commit instead of rewriting an empty list.
     */
    override fun removeAllDomainUploadData(): Completable = fromAction {
        prefs.edit().apply {
            remove(KEY_DOMAIN_UPLOAD_DATA_LIST)
        }.commit()
    }!!

    //**********************************************************************************************
    // User response
    //**********************************************************************************************

    override val cachedUserResponse: Maybe<AtlasUserDetails_1_2> get() = Maybe.fromCallable {
        // Each access builds a new Maybe that reads prefs on subscription, and a missing key
        // completes empty.
        prefs.getString(KEY_USER_RESPONSE, null)?.let {
            gson.fromJson(it, AtlasUserDetails_1_2::class.java)
        }
    }

    override fun cacheUserResponse(response: AtlasUserDetails_1_2): Completable {
        return fromAction {
            prefs.edit().apply {
                putString(KEY_USER_RESPONSE, gson.toJson(response))
            }.commit()
        }
    }

    //**********************************************************************************************
    // User domain response
    //**********************************************************************************************

    override val cachedUserDomainResponse: Maybe<AtlasPersonDomain_1_1>
        get() {
        return Maybe.fromCallable {
            prefs.getString(KEY_USER_DOMAIN_RESPONSE, null)?.let {
                gson.fromJson(it, AtlasPersonDomain_1_1::class.java)
            }
        }
    }

    override fun cacheUserDomainResponse(response: AtlasPersonDomain_1_1): Completable {
        return fromAction {
            prefs.edit().apply {
                putString(KEY_USER_DOMAIN_RESPONSE, gson.toJson(response))
            }.commit()
        }
    }

    //**********************************************************************************************
    // User account information
    //**********************************************************************************************

    override val userAccountInformation: Maybe<UserAccountInformation> get() =
        Maybe.fromCallable {
            with(prefs) {
                // The key is checked with contains first, so an absent entry completes empty
                // instead of being handed to Gson.
                if (contains(KEY_USER_ACCOUNT_INFORMATION)) {
                    gson.fromJson(
                        getString(KEY_USER_ACCOUNT_INFORMATION, null), UserAccountInformation::class.java)
                } else null
            }
        }

    override fun setUserAccountInformation(info: UserAccountInformation?): Completable =
        fromAction {
            prefs.edit().apply {
                // A null argument deletes the stored entry rather than storing JSON for null.
                when (info) {
                    null -> remove(KEY_USER_ACCOUNT_INFORMATION)
                    else -> putString(KEY_USER_ACCOUNT_INFORMATION, gson.toJson(info))
                }

                // The logger is updated inside the action before commit, so it runs only on
                // subscription and whatever the commit result.
                if (info != null) {
                    analyticsLogger.setUserAccount(info)
                } else {
                    analyticsLogger.clearUserAccount()
                }
            }.commit()
        }!!

    //**********************************************************************************************
    // Authentication
    //**********************************************************************************************

    override fun clear(): Completable =
        fromAction {
            // Wipes every key in this file, including the upload queue, both cached responses and
            // the account information.
            prefs.edit().apply {
                clear()
            }.commit()
        }.doOnSubscribe {
            // The flag resets when the Completable is subscribed, before the prefs are cleared.
            hasDomainBeenRefreshed = false
        }

    /**
     * These names locate data that is already stored, so renaming any of them leaves the existing
     * values unread.
     */
    companion object {
        @VisibleForTesting
        const val USER_ACCOUNT_PREFERENCES_NAME = "UserAccount.preferences"

        @VisibleForTesting
        const val KEY_DOMAIN_UPLOAD_DATA_LIST = "domain_upload_data_list"

        private const val KEY_USER_RESPONSE = "user_response"

        private const val KEY_USER_DOMAIN_RESPONSE = "user_domain_response"

        @VisibleForTesting
        const val KEY_USER_ACCOUNT_INFORMATION = "user_account_information"
    }
}
