package com.privario.nucleussmart.core.manager

import com.privario.sabretooth.util.ErrorInterceptor

interface ErrorStateManager : ErrorInterceptor {

    /**
     * Routes every intercepted error to consumeError and returns whether it was consumed.
     */
    override fun interceptError(throwable: Throwable?) =
        consumeError(throwable)

    fun onSuccessfulAtlasLogin()

    fun onNetworkReconnected()

    fun onAtlasLoginRequired()

    /**
     * @return true if the error is consumed, false otherwise
     */
    fun consumeError(throwable: Throwable?): Boolean
}
