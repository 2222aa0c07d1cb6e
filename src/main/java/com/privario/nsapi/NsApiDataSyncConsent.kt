package com.privario.nsapi

import com.privario.nsapi.datasyncconsent.DataSyncConsent
import java.time.OffsetDateTime
import java.util.UUID

/**
 * Both calls identify the patient by rootId and return a DataSyncConsent. Setting passes the
 * caller's requestedAt as an OffsetDateTime, so the offset travels with the timestamp rather than
 * being assumed.
 */
public interface NsApiDataSyncConsent {

  /**
   * Retrieves the data sync consent status for a given patient.
   *
   * @param rootId UUID of the patient whose data sync consent is being retrieved.
   * @return Result containing the DataSyncConsent object on success, or an NsApiError on failure.
   */
  public suspend fun getDataSyncConsent(
    rootId: UUID
  ): Result<DataSyncConsent, NsApiError>

  /**
   * Updates the data sync consent status for a given patient.
   *
   * @param rootId UUID of the patient whose data sync consent is being set.
   * @param enabled Boolean value indicating whether data sync consent is enabled or not.
   * @param requestedAt OffsetDateTime representing the timestamp when the request was made.
   * @return Result containing the updated DataSyncConsent object on success, or an NsApiError on failure.
   */
  public suspend fun setDataSyncConsent(
    rootId: UUID,
    enabled: Boolean,
    requestedAt: OffsetDateTime
  ): Result<DataSyncConsent, NsApiError>

  /**
   * Same as [getDataSyncConsent] for the patient's [RecipientRootId].
   */
  public suspend fun getDataSyncConsent(
    rootId: RecipientRootId
  ): Result<DataSyncConsent, NsApiError> = getDataSyncConsent(rootId.value)

  /**
   * Same as [setDataSyncConsent] for the patient's [RecipientRootId].
   */
  public suspend fun setDataSyncConsent(
    rootId: RecipientRootId,
    enabled: Boolean,
    requestedAt: OffsetDateTime
  ): Result<DataSyncConsent, NsApiError> = setDataSyncConsent(rootId.value, enabled, requestedAt)
}
