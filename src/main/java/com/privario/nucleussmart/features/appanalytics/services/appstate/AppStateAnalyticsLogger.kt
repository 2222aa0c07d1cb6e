/*
 * Reports application running-state changes to analytics. Each method sends the same
 * APPLICATION_RUNNING_STATE_CHANGED event through the injected adapter and differs only in the
 * state property. The termination call also attaches a reason property converted by
 * AppStateAnalyticsMapper.
 */
package com.privario.nucleussmart.features.appanalytics.services.appstate

import com.privario.analytics.events.SystemEvent
import com.privario.analytics.properties.ApplicationRunningStateProperty
import com.privario.nucleussmart.features.appanalytics.domain.model.ApplicationExitReason
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import javax.inject.Inject

class AppStateAnalyticsLogger @Inject constructor(
  private val adapter: AnalyticsAdapter,
) {

  fun logAppBackgrounded() {
    adapter.logEvent(
      SystemEvent.APPLICATION_RUNNING_STATE_CHANGED,
      ApplicationRunningStateProperty.BACKGROUNDED
    )
  }

  fun logAppCreated() {
    adapter.logEvent(
      SystemEvent.APPLICATION_RUNNING_STATE_CHANGED,
      ApplicationRunningStateProperty.STARTED
    )
  }

  fun logAppForegrounded() {
    adapter.logEvent(
      SystemEvent.APPLICATION_RUNNING_STATE_CHANGED,
      ApplicationRunningStateProperty.FOREGROUNDED
    )
  }

  /**
   * A null reason is still logged. The mapper turns it into TerminationReasonProperty.UNKNOWN, as
   * it does for reasons it has no branch for, such as DEPENDENCY_DIED or OTHER.
   */
  fun logAppTerminated(reason: ApplicationExitReason?) {
    adapter.logEvent(
      SystemEvent.APPLICATION_RUNNING_STATE_CHANGED,
      ApplicationRunningStateProperty.TERMINATED,
      AppStateAnalyticsMapper.mapToTerminationReasonProperty(reason)
    )
  }
}
