package com.privario.atlas

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * This interface defines the endpoint for retrieving a specific redirected URL.
 */
interface AtlasRedirectEndpoint {

    /**
     * Retrieves the "redirected" URL for the given target, e.g. the account details screen.
     *
     * @param target the redirect target, e.g. [ACCOUNT_DETAILS_TARGET]
     *
     * @param lang a string indicating what language the response should be targeted at (eg. "en").
     *
     * @return the redirect page URL
     */
    @GET("/5/auth/redirect/{target}")
    fun getRedirectUrl(@Path("target") target: String, @Query("lang") lang: String): Single<String>

    companion object {

        const val ACCOUNT_DETAILS_PATH = "/5/auth/redirect/a71a51d5-0003-8102-8002-00000000000b"
        const val ACCOUNT_DETAILS_TARGET = "a71a51d5-0003-8102-8002-00000000000b"
    }
}
