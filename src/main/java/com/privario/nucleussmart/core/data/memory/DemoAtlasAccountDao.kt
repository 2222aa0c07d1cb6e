package com.privario.nucleussmart.core.data.memory

import com.privario.atlas.model.AtlasPersonDomain_1_1
import com.privario.atlas.model.AtlasUserDetails_1_2
import com.privario.atlas.model.UserDomainRequest_1_0
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.DomainUploadData
import com.privario.cds.account.UserAccountInformation
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.UUID

internal class DemoAtlasAccountDao : AtlasAccountDao {
    override val userAccountInformation: Maybe<UserAccountInformation> get() {
        // Completes without a value, so subscribers never see account information, even after
        // setUserAccountInformation.
        return Maybe.empty()
    }

    override fun setUserAccountInformation(info: UserAccountInformation?): Completable {
        return Completable.complete()
    }

    /**
     * Holds the last response passed to cacheUserResponse; it is null until then and lives only as
     * long as this instance.
     */
    private var cachedUserResponseValue: AtlasUserDetails_1_2? = null
    override val cachedUserResponse: Maybe<AtlasUserDetails_1_2>
        get() {
        // The field is read when a subscriber subscribes, not when the getter is called; while it
        // is null, RxJava completes the Maybe empty.
        return Maybe.fromCallable { cachedUserResponseValue }
    }

    override fun cacheUserResponse(response: AtlasUserDetails_1_2): Completable {
        // The assignment runs only on subscription, so a result that is never subscribed caches
        // nothing.
        return Completable.fromAction {
            cachedUserResponseValue = response
        }
    }

    private var cachedUserDomainResponseValue: AtlasPersonDomain_1_1? = null
    override val cachedUserDomainResponse: Maybe<AtlasPersonDomain_1_1>
        get() = Maybe.fromCallable { cachedUserDomainResponseValue }

    override fun cacheUserDomainResponse(response: AtlasPersonDomain_1_1): Completable {
        return Completable.fromAction {
            cachedUserDomainResponseValue = response
        }
    }

    override fun addDomainUploadData(
        spRecipientId: UUID,
        userDomainRequest: UserDomainRequest_1_0
    ): Single<UUID> {
        // Each call returns a fresh random id, but the request is not stored, so
        // getDomainUploadDataList still emits an empty list.
        return Single.just(UUID.randomUUID())
    }

    override fun getDomainUploadDataList(): Single<List<DomainUploadData>> {
        return Single.just(emptyList())
    }

    override fun removeAllDomainUploadData(): Completable {
        return Completable.complete()
    }

    override fun failDomainUploadData(identifier: UUID): Completable {
        return Completable.complete()
    }

    override fun removeDomainUploadData(identifier: UUID): Completable {
        return Completable.complete()
    }

    /**
     * Starts true and is a plain property, so any value written to it is kept for this instance.
     */
    override var hasDomainBeenRefreshed: Boolean = true

    override fun clear(): Completable {
        return Completable.complete()
    }
}
