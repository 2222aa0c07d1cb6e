/*
 * Builds AtlasSpapiCryptoSession instances to fulfil the SpapiCryptoSessionFactory contract. Each
 * session gets the shared Atlas, account manager and device token manager, plus a Crypto instance
 * that is fetched fresh on every call.
 */
package com.privario.spapi.crypto

import com.privario.account.AccountManager
import com.privario.atlas.Atlas
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiConfig
import com.privario.spapi.SpapiCryptoSessionFactory
import com.privario.spapi.SpapiDeviceTokenManager

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * @property atlas Atlas
 * @property accountManager AccountManager
 * @property deviceTokenManager SpapiDeviceTokenManager
 * @constructor
 */
class AtlasSpapiCryptoSessionManager(
    private val atlas: Atlas,
    private val accountManager: AccountManager,
    private val deviceTokenManager: SpapiDeviceTokenManager,
) : SpapiCryptoSessionFactory {

    /**
     * Crypto.getInstance runs on an IO thread, but blockingGet makes the caller wait for it and
     * rethrows any failure from it or from the constructor. spapiClient is passed on as a factory
     * and is not invoked here.
     */
    override fun createSession(
        spapiConfig: SpapiConfig,
        spapiClient: () -> SpapiClient,
    ): AtlasSpapiCryptoSession = Single.fromCallable { Crypto.getInstance() }
        .map { crypto ->
            AtlasSpapiCryptoSession(
                atlas,
                accountManager,
                deviceTokenManager,
                crypto,
                spapiConfig,
                spapiClient,
            )
        }
        .subscribeOn(Schedulers.io())
        .cache()
        .blockingGet()

}
