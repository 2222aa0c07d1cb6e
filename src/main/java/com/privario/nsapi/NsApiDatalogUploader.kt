package com.privario.nsapi

import com.privario.nsapi.cloud.model.GenerateUploadUrlResponse
import com.privario.nsapi.datalogs.DataLog

/**
 * Takes the whole batch as a list; success yields the server's GenerateUploadUrlResponse.
 */
public interface NsApiDatalogUploader {

  /**
   * Uploads a list of data logs to the server
   *
   * @param dataLogs list of data logs to upload
   * @return [GenerateUploadUrlResponse] returned by the server for the request
   */
  public suspend fun uploadDataLogs(dataLogs: List<DataLog>): Result<GenerateUploadUrlResponse, NsApiError>
}
