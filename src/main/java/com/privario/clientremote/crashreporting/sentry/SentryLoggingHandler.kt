/*
 * Bridges java.util.logging to Sentry. publish picks out issue records, splits them into category,
 * title and detail, and captures each one as an ERROR event. The handler also listens for
 * analytics property events and keeps a map from super property keys to string values, which is
 * copied as extras onto every captured event. User property events are ignored.
 */
package com.privario.clientremote.crashreporting.sentry

import com.privario.analytics.base.AnalyticsProperty
import com.privario.common.util.SLog
import com.privario.sabretooth.util.analytics.AnalyticsPropertyEvent
import com.privario.sabretooth.util.analytics.AnalyticsPropertyListener

import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryLevel

import java.util.logging.Handler
import java.util.logging.LogRecord

class SentryLoggingHandler: Handler(), AnalyticsPropertyListener {

    /**
     * Keyed by property key, so registering a key again overwrites its value.
     */
    private val analyticsProperties = mutableMapOf<String, String>()

    private fun registerProperties(properties: List<AnalyticsProperty<*>>) {
        properties.forEach { analyticsProperties[it.keyValue.key] = it.keyValue.value.toString()}
    }

    private fun removeProperties(properties: List<String>) {
        properties.forEach {
            analyticsProperties.remove(it)
        }
    }

    private fun sendIssueToSentry(throwable: Throwable?, category: String, title: String, detail: String) {
        ScopeCallback { scope ->
            scope.level = SentryLevel.ERROR
            // The grouping key uses only category and title, so issues that differ only in detail
            // merge into one Sentry issue.
            scope.fingerprint = listOf("$category|$title")
            scope.setExtra("category", category)
            scope.setExtra("title", title)
            scope.setExtra("detail", detail)
            analyticsProperties.forEach { (key, value) ->  scope.setExtra(key, value) }
        }.also { callback ->
            if (throwable != null) {
                // With a throwable the exception is captured; otherwise the title is sent as the
                // message.
                Sentry.captureException(throwable, callback)
            } else {
                Sentry.captureMessage(title, callback)
            }
        }
    }

    override fun close() {

    }

    override fun flush() {

    }

    override fun publish(record: LogRecord?) {
        // isLoggable applies this handler's level and filter.
        if (record != null && super.isLoggable(record)) {
            if (record.message != null && record.message.startsWith(SLog.ISSUE_PREFIX)) {
                val message = record.message
                // Issue messages are: prefix, category, title, detail
                val components = message.split(SLog.ISSUE_SEPARATOR)
                // Records with fewer than four parts are dropped, and any parts after the fourth
                // are ignored.
                if (components.size >= 4) {
                    sendIssueToSentry(record.thrown, components[1], components[2], components[3])
                }
            }
        }
    }

    override fun update(eventType: AnalyticsPropertyEvent) {
        when (eventType) {
            is AnalyticsPropertyEvent.RegisterSuper -> registerProperties(eventType.properties)
            is AnalyticsPropertyEvent.UnregisterSuper -> removeProperties(eventType.properties)
            is AnalyticsPropertyEvent.RegisterUser -> {}
            is AnalyticsPropertyEvent.UnregisterUser -> {}
        }
    }
}
