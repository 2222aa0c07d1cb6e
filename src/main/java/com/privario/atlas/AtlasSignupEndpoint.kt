package com.privario.atlas

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * This interface defines the endpoint for retrieving the Atlas signup URL page.
 */
interface AtlasSignupEndpoint {

    /**
     * Retrieves the Atlas signup page URL.
     *
     * @param lang a string indicating what language the response should be targeted at (eg. "en").
     *
     * @return the signup page URL
     */
    @GET(SIGNUP_PATH)
    fun getSignupUrl(@Query("lang") lang: String): Single<String>

    companion object {

        // This is also the @GET path of getSignupUrl, so changing it changes the request URL.
        const val SIGNUP_PATH = "/5/auth/signup"

    }

}
