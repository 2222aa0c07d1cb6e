/*
 * Logs alert raised and resolved events with the mapped type, cause, origin and side properties,
 * but only while the application is in the foreground. The constructor subscribes to the
 * application state stream and caches the latest value, and logAlertEvent reads that value on each
 * call.
 */
package com.privario.sabretooth.alarms.analytics

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.events.AlertsEvent
import com.privario.common.util.SLog
import com.privario.sabretooth.alarms.model.Alarm
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The default implementation for [AlertsAnalyticsLogger]
 */
class DefaultAlertsAnalyticsLogger @Inject constructor(
    private val adapter: AnalyticsAdapter,
    applicationStateObserver: Observable<ApplicationState>
) : AlertsAnalyticsLogger {

    /**
     * Stays null until the first state arrives, so any alert logged before then is dropped.
     */
    private var currentAppState: ApplicationState? = null

    private var disposable: Disposable

    /**
     * An error from the stream is only logged, and the last cached state then stays as it was.
     */
    init {
        disposable = applicationStateObserver.subscribe(
            { currentAppState = it },
            { SLog.w("An error occurred while observing the app state: $it") },
        )
    }

    private fun logAlertEvent(alert: AlertsEvent, alarm: Alarm) {
        // Copied to a local so the null check smart-casts, which the mutable property itself
        // cannot do.
        val currentAppState = currentAppState

        if (currentAppState != null && currentAppState.isForeground) {
            adapter.logEvent(
                alert,
                *arrayOf<AnalyticsProperty<*>>(
                    AlertsAnalyticsMapper.mapToAlertTypeProperty(alarm),
                    AlertsAnalyticsMapper.mapToAlertCauseProperty(alarm),
                    AlertsAnalyticsMapper.mapToAlertOriginProperty(alarm),
                    AlertsAnalyticsMapper.mapToAlertSideProperty(alarm),
                )
            )
        }
    }

    override fun logAlertRaised(alarm: Alarm) = logAlertEvent(AlertsEvent.ALERT_RAISED, alarm)

    override fun logAlertResolved(alarm: Alarm) = logAlertEvent(AlertsEvent.ALERT_RESOLVED, alarm)
}
