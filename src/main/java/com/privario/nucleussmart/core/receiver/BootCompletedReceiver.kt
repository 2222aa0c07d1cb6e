/*
 * Re-establishes the SPAPI connection after device boot when terms of acceptance are already
 * initialised. onReceive filters boot actions, then goAsync keeps the broadcast open while an Rx
 * chain waits for the first settled terms state. If that state is initialised, a connector is
 * created and spapiConnected is awaited on the IO scheduler; otherwise the chain completes
 * immediately. Errors are turned into completion, and the pending result is finished whenever the
 * chain ends.
 */
package com.privario.nucleussmart.core.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privario.nucleussmart.core.util.getBasicSpapiConnector
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager
import com.privario.sabretooth.service.base.termsofacceptance.isInitialized
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Receiver for handling when system boot completed, specifically to establish an SPAPI connection.
 */
class BootCompletedReceiver : BroadcastReceiver(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    /**
     * Assigned inside the IO callable below; reading it before that runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var serviceConnector: BaseSpapiService.Connector<BaseSpapiService>

    private companion object {
        // The standard boot action plus two quick-boot actions; any other action is ignored.
        private val actions = listOf(
            Intent.ACTION_BOOT_COMPLETED,
            "android.intent.action.QUICKBOOT_POWERON",
            "com.htc.intent.action.QUICKBOOT_POWERON"
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action in actions) {
            onReceiveBootCompleted(context)
        }
    }

    @SuppressLint("CheckResult")
    private fun onReceiveBootCompleted(context: Context) {

        // Lets the chain outlive onReceive; finish must be called once, which doFinally does.
        val result = goAsync()

        context.getTermsOfAcceptance()
            .stateObservable
            .filter {
                // ACCEPTED alone is skipped, so the chain waits for HAS_NOT_BEEN_ACCEPTED or
                // ACCEPTED_AND_INITIALISED and takes the first.
                when (it) {
                    TermsOfAcceptanceStateManager.State.ACCEPTED -> false
                    TermsOfAcceptanceStateManager.State.HAS_NOT_BEEN_ACCEPTED,
                    TermsOfAcceptanceStateManager.State.ACCEPTED_AND_INITIALISED -> true
                }
            }
            .firstOrError()
            .flatMapCompletable {
                // assume app not launched yet, so no need to start SPAPI channel
                if (!it.isInitialized) return@flatMapCompletable Completable.complete()

                // Creating the connector inside fromCallable with subscribeOn(io) keeps the work
                // off the main thread that onReceive runs on.
                return@flatMapCompletable Single.fromCallable {
                    serviceConnector = context.getBasicSpapiConnector(false)
                    return@fromCallable serviceConnector
                }.flatMap { connector ->
                    connector.service.spapiConnected()
                }.subscribeOn(Schedulers.io()).ignoreElement()
            }
            .onErrorComplete()
            .doFinally {
                // Reached after completion, or after an error that onErrorComplete has already
                // converted.
                result.finish()
            }
            .subscribe()
    }
}
