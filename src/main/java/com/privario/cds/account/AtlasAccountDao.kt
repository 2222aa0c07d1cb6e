package com.privario.cds.account

import com.privario.atlas.model.AtlasPersonDomain_1_1
import com.privario.atlas.model.AtlasUserDetails_1_2
import com.privario.atlas.model.UserDomainRequest_1_0
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.UUID

/**
 * The cached getters are Maybe and may complete without a value when nothing is cached. Upload
 * data follows a lifecycle. addDomainUploadData returns the ID that removeDomainUploadData and
 * failDomainUploadData expect. Remove an entry once it has uploaded, or fail it to stop further
 * upload attempts.
 */
interface AtlasAccountDao {

    /**
     * Get cached user response
     */
    val cachedUserResponse: Maybe<AtlasUserDetails_1_2>

    /**
     * Get cached user domain response
     */
    val cachedUserDomainResponse: Maybe<AtlasPersonDomain_1_1>

    /**
     * Get user account information
     */
    val userAccountInformation: Maybe<UserAccountInformation>

    /**
     * Flag indicating if the domain data has been refreshed
     */
    var hasDomainBeenRefreshed: Boolean

    /**
     * Cache user response
     */
    fun cacheUserResponse(response: AtlasUserDetails_1_2): Completable

    /**
     * Cache user domain response
     */
    fun cacheUserDomainResponse(response: AtlasPersonDomain_1_1): Completable

    /**
     * Incrementally stores the provided account uplift information until it can be uploaded
     *
     * @return The id of the uplift data that was added
     */
    fun addDomainUploadData(spRecipientId:UUID, userDomainRequest: UserDomainRequest_1_0): Single<UUID>

    /**
     * Get the list of uplift data to be uploaded
     */
    fun getDomainUploadDataList(): Single<List<DomainUploadData>>

    /***
     * Removes incremental upload data with the matching identifier
     */
    fun removeDomainUploadData(identifier: UUID): Completable

    /***
     * Updates incremental upload data into a state so that it will no longer be uploaded.
     */
    fun failDomainUploadData(identifier: UUID): Completable

    /***
     * Removes all incremental account uplift data
     */
    fun removeAllDomainUploadData(): Completable

    /**
     * Clears the cached account data
     */
    fun clear(): Completable

    /**
     * Cache user account information
     */
    fun setUserAccountInformation(info: UserAccountInformation?): Completable
}
