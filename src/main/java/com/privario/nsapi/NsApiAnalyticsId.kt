package com.privario.nsapi

/**
 * Errors are carried in the Result as an NsApiError.
 */
public interface NsApiAnalyticsId {

  /**
   * Gets the Analytics ID
   *
   * @return the [AnalyticsId] returned from the server
   */
  public suspend fun getAnalyticsId(): Result<AnalyticsId, NsApiError>
}
