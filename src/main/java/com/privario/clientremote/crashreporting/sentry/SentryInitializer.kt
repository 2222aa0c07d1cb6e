/*
 * Crash reporting is set up through init in two steps. Sentry is configured first, with a
 * beforeSend hook that copies crashed events to analytics, and the current distinct id is set as
 * the user. A single logging handler is then attached to the logger and registered with the
 * property manager, so it sees super properties as they change.
 */
package com.privario.clientremote.crashreporting.sentry

import android.content.Context

import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager

import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User

import java.util.logging.LogManager

import javax.inject.Inject

/**
 * Initialises Sentry with the analytics distinct id as user, reports crashes to analytics
 * and forwards issue log records of the "sabretooth" logger to Sentry.
 */
class SentryInitializer @Inject constructor(
    private val distinctIdProvider: AnalyticsDistinctIdProvider,
    private val analyticsPropertyManager: AnalyticsPropertyManager,
    private val analyticsLogger: NucleusSmartAnalyticsLogger
) {

    private fun setupSentryLogging() {
        // LogManager.getLogger returns null for a name that has not been created, so this logger
        // must exist before init runs.
        val logger = LogManager.getLogManager().getLogger("sabretooth")

        // The same instance receives both property updates and log records, so the extras it
        // attaches follow the current super properties.
        SentryLoggingHandler().also { sentryLoggingHandler ->
            analyticsPropertyManager.add(sentryLoggingHandler)
            logger.addHandler(sentryLoggingHandler)
        }
    }

    private fun setupSentryOptions(context: Context) {
        SentryAndroid.init(context) { options ->
            options.dsn = "https://SENTRY_PUBLIC_KEY_PLACEHOLDER@sentry.example/SENTRY_PROJECT_ID_PLACEHOLDER"
            options.environment = "production-CN"
            options.isAttachScreenshot = false
            options.isAttachViewHierarchy = false
            // Each event is returned unchanged, so it is still sent; crashed events are also
            // logged with their id, timestamp and stack trace, if one exists.
            options.beforeSend = SentryOptions.BeforeSendCallback { event, _ ->
                if (event.isCrashed) {
                    analyticsLogger.logAppCrash(event.eventId.toString(), event.timestamp, event.throwable?.stackTraceToString())
                }
                event
            }
        }

        User().also { user ->
            user.id = distinctIdProvider.getDistinctId()
            Sentry.setUser(user)
        }
    }

    /**
     * Sentry is initialised before the handler is attached, so issues captured from log records
     * reach a configured client.
     */
    fun init(context: Context) {
        setupSentryOptions(context)
        setupSentryLogging()
    }
}
