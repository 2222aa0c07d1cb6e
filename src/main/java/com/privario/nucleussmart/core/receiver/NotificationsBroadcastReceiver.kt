/*
 * Routes system broadcasts to the app's notification manager once terms of acceptance are
 * initialised. Locale changes trigger a locale refresh; every other action goes to
 * onInterceptAction with the original context and intent.
 */
package com.privario.nucleussmart.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privario.sabretooth.service.base.termsofacceptance.isInitialized
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import com.privario.sabretooth.util.getSabretoothComponent

/**
 * Receiver for handling system notifications.
 */
class NotificationsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        //ignore message if first launch
        if (context.getTermsOfAcceptance().state.isInitialized.not()) {
            // Broadcasts received before initialisation are dropped, not queued.
            return
        }

        val notificationManager = context.getSabretoothComponent(false).provideNotificationManager()
        when (intent.action) {
            Intent.ACTION_LOCALE_CHANGED -> notificationManager.onSystemLocaleChanged()
            else -> notificationManager.onInterceptAction(context, intent)
        }
    }
}
