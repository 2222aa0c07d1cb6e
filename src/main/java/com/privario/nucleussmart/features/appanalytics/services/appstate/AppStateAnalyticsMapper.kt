/*
 * Converts the app's own exit-reason enum into the analytics termination-reason property. The when
 * compares ordinals rather than enum values, so a null reason gives a null ordinal that matches no
 * branch and falls to UNKNOWN.
 */
package com.privario.nucleussmart.features.appanalytics.services.appstate

import com.privario.analytics.properties.TerminationReasonProperty
import com.privario.nucleussmart.features.appanalytics.domain.model.ApplicationExitReason

object AppStateAnalyticsMapper {

  /**
   * Reasons without a branch here, such as DEPENDENCY_DIED, OTHER, PACKAGE_STATE_CHANGE and
   * UNKNOWN, become TerminationReasonProperty.UNKNOWN, so analytics cannot tell them apart from a
   * missing reason.
   */
  fun mapToTerminationReasonProperty(reason: ApplicationExitReason?): TerminationReasonProperty {
    return when (reason?.ordinal) {
      ApplicationExitReason.ANR.ordinal -> TerminationReasonProperty.APPLICATION_NOT_RESPONDING
      // Managed and native crashes collapse into the single CRASH property.
      ApplicationExitReason.CRASH.ordinal,
      ApplicationExitReason.CRASH_NATIVE.ordinal -> TerminationReasonProperty.CRASH
      ApplicationExitReason.EXCESSIVE_RESOURCE_USAGE.ordinal ->
        TerminationReasonProperty.EXCESSIVE_RESOURCE_USAGE

      ApplicationExitReason.EXIT_SELF.ordinal -> TerminationReasonProperty.APPLICATION_SELF_TERMINATION
      ApplicationExitReason.FREEZER.ordinal -> TerminationReasonProperty.INITIATED_BY_APP_FREEZER
      ApplicationExitReason.INITIALIZATION_FAILURE.ordinal ->
        TerminationReasonProperty.INITIALIZATION_FAILURE

      ApplicationExitReason.LOW_MEMORY.ordinal -> TerminationReasonProperty.LOW_MEMORY
      ApplicationExitReason.PACKAGE_UPDATED.ordinal -> TerminationReasonProperty.PACKAGE_UPDATE
      ApplicationExitReason.PERMISSION_CHANGE.ordinal ->
        TerminationReasonProperty.RUNTIME_PERMISSION_CHANGE

      ApplicationExitReason.SIGNALED.ordinal -> TerminationReasonProperty.OS_SIGNALED
      ApplicationExitReason.USER_REQUESTED.ordinal -> TerminationReasonProperty.USER_REQUESTED
      ApplicationExitReason.USER_STOPPED.ordinal ->
        TerminationReasonProperty.USER_STOPPED_RUNNING_ON_MULTIUSER_DEVICE

      else -> TerminationReasonProperty.UNKNOWN
    }
  }
}
