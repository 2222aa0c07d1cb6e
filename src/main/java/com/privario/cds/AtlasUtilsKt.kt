/*
 * Extension functions on Atlas that serve user and user-domain details from the AtlasAccountDao
 * cache, falling back to a network read that stores the response before the cache is read again.
 * Each network path gets an endpoint through endpointSingle and then chains the request.
 */
package com.privario.cds

import com.privario.atlas.Atlas
import com.privario.atlas.AtlasEndpoint5
import com.privario.atlas.model.AtlasPersonDomain_1_1
import com.privario.atlas.model.AtlasUserDetails_1_2
import com.privario.cds.account.AtlasAccountDao
import com.privario.sabretooth.rx.createSingleOnIo
import com.privario.sabretooth.rx.merge

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function

import kotlinx.coroutines.rx2.await

fun Atlas.getUserDomainResponse(
    atlasAccountDao: AtlasAccountDao
): Maybe<AtlasPersonDomain_1_1> = atlasAccountDao.cachedUserDomainResponse
    .switchIfEmpty(Maybe.defer {
        // Deferred, so the fetch starts only when the cache is empty at subscription; the result
        // is re-read from the DAO, and any fetch error becomes empty instead of failing.
        readAndCacheUserDomain(atlasAccountDao)
            .flatMapMaybe { atlasAccountDao.cachedUserDomainResponse }
            .onErrorResumeNext(
                Function { Maybe.empty<AtlasPersonDomain_1_1>() } // suppress error
            )
    })

fun Atlas.getUserResponse(
    atlasAccountDao: AtlasAccountDao
): Maybe<AtlasUserDetails_1_2> = atlasAccountDao.cachedUserResponse
    .switchIfEmpty(Maybe.defer {
        // Same cache-then-fetch pattern as the domain lookup, but for user details.
        readAndCacheUser(atlasAccountDao)
            .flatMapMaybe { atlasAccountDao.cachedUserResponse }
            .onErrorResumeNext(
                Function { Maybe.empty<AtlasUserDetails_1_2>() } // suppress error
            )
    })

/**
 * The response is emitted only after cacheUserResponse completes, so a later cache read sees it.
 */
fun Atlas.readAndCacheUser(
    atlasAccountDao: AtlasAccountDao
): Single<AtlasUserDetails_1_2> =
    endpointSingle
        .flatMap { endpoint -> endpoint.get5User() }
        .flatMap noteworthyFlatMap@{ response ->
            atlasAccountDao.cacheUserResponse(response).toSingle { response }
        }


fun Atlas.readAndCacheUserDomain(
    atlasAccountDao: AtlasAccountDao
): Single<AtlasPersonDomain_1_1> =
    endpointSingle
        .flatMap { endpoint -> endpoint.get5UserDomain() }
        .flatMap noteworthyFlatMap@{ response ->
            atlasAccountDao.cacheUserDomainResponse(response).toSingle { response }
        }

suspend fun Atlas.requestAccountDeletion() {
    // Endpoint or delete errors are thrown from await to the caller.
    endpointSingle
        .flatMap { atlasEndpoint -> atlasEndpoint.delete5User() }
        .await()
}

/**
 * A getter, so each access builds a fresh Single around reading endpoint.
 */
private val Atlas.endpointSingle: Single<AtlasEndpoint5>
    get() = createSingleOnIo { endpoint }

fun AtlasAccountDao.requiresUserDomainFetch(): Single<Boolean> {
    // True if either cached response is empty; for example, a cached domain with no cached user
    // gives [false, true], which yields true.
    return listOf(
            cachedUserDomainResponse.isEmpty(),
            cachedUserResponse.isEmpty()
        ).merge().toList().map { isEmptyList -> isEmptyList.any { it } }
}
