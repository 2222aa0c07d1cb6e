package com.privario.nsapi

import com.privario.nsapi.cloud.model.RetrieveMetricsResults
import java.time.LocalDate
import java.util.UUID

/**
 * start and end are LocalDate values, so the range is whole days with no time zone attached.
 */
public interface NsApiMetricsProvider {

  /**
   * Requests usage metrics for the provided params
   *
   * @param start start date of the requested range
   * @param end end date of the requested range
   *
   * @return metrics for the user that match the criteria
   */
  public suspend fun usageMetrics(
    start: LocalDate,
    end: LocalDate,
    rootId: UUID
  ): Result<RetrieveMetricsResults, NsApiError>

  /**
   * Same as [usageMetrics] for the recipient's [RecipientRootId].
   */
  public suspend fun usageMetrics(
    start: LocalDate,
    end: LocalDate,
    rootId: RecipientRootId
  ): Result<RetrieveMetricsResults, NsApiError> = usageMetrics(start, end, rootId.value)
}
