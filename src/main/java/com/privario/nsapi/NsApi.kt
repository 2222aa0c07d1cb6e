package com.privario.nsapi

import com.privario.nsapi.remoteassist.NsApiRemoteAssist
import com.privario.nsapi.remotecheck.NsApiRemoteCheck

/**
 * This is the single entry point combining every feature interface. An implementation must provide
 * all of them, plus the version and health check.
 */
public interface NsApi : NsApiMetricsProvider,
  NsApiDatalogUploader,
  NsApiHearingGoals,
  NsApiCdsBackupUploader,
  NsApiDataSyncConsent,
  NsApiAnalyticsId,
  NsApiDeviceConfiguration,
  NsApiRemoteAssist,
  NsApiRemoteCheck,
  NsApiFeatures {

  /**
   * Version of the NsApi
   */
  public fun apiVersion(): String

  /**
   * Simple request to check connectivity
   *
   * @return a successful Result with Unit if everything is ok, a [Fail] with the error otherwise
   */
  public suspend fun healthCheck(): Result<Unit, NsApiError>
}
