package com.privario.nsapi

import com.privario.nsapi.backup.CdsJsonDocument
import com.privario.nsapi.cloud.model.GenerateUploadUrlResponse
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * Documents arrive as a Flow rather than a list. Success returns a GenerateUploadUrlResponse, the
 * same type the datalog upload returns.
 */
public interface NsApiCdsBackupUploader {

  /**
   * Uploads a CDS backup package.
   *
   * @param userId UUID of the user.
   * @param cdsDocuments Flow of CdsJsonDocuments to be packaged into the backup.
   * @return A Result containing the server response, upon success, or an NsApiError, upon failure.
   */
  public suspend fun uploadBackup(
    userId: UUID,
    cdsDocuments: Flow<CdsJsonDocument>
  ): Result<GenerateUploadUrlResponse, NsApiError>
}
