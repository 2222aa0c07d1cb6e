package com.privario.nsapi

import java.io.IOException

/**
 * Errors that can occur during interaction with the API
 *
 * @param operation: One of [NsCloudApi.Operation] denoting what api endpoint the error
 * occurred on.
 */
sealed class NsApiError(
  val operation: NsCloudApi.Operation,
  val message: String
) {

  /**
   * Upstream responded without the expected body
   */
  class UnexpectedEmptyResponseBody(
    operation: NsCloudApi.Operation
  ) : NsApiError(
    operation,
    "Missing response body for $operation"
  )

  /**
   * Unknown error occurred during command handling
   */
  class UnexpectedError(
    operation: NsCloudApi.Operation,
    message: String
  ) : NsApiError(operation, "UnexpectedError:\n$message")

  /**
   * Upstream responded that it did not have record
   */
  class NotFound(
    operation: NsCloudApi.Operation,
    message: String
  ) : NsApiError(operation, "NotFound:\n$message")

  /**
   * Upstream responded that we weren't authorised to call the endpoint
   */
  class Unauthorised(
    operation: NsCloudApi.Operation,
    defaultMessage: String
  ) : NsApiError(operation, "Unauthorised:\n$defaultMessage")

  /**
   * Upstream responded that there was a server error of some kind
   */
  class ServerError(
    operation: NsCloudApi.Operation,
    message: String
  ) : NsApiError(operation, "ServerError:\n$message")

  /**
   * Keeps the IOException itself so callers can inspect it. The message embeds only
   * exception.message, which prints as "null" when absent.
   */
  class CommunicationsFailure(
    operation: NsCloudApi.Operation,
    val exception: IOException
  ) : NsApiError(operation, "Failed due to IO exception:\n${exception.message}")

  /**
   * Validation errors are data classes, so two with equal sizes or counts compare equal. Both
   * report UploadValidatePackage as their operation.
   */
  sealed class UploadError(
    operation: NsCloudApi.Operation,
    message: String
  ) : NsApiError(operation, message) {

    /**
     * Attempted to upload a batch of invalid size
     */
    data class InvalidBatchSize(
      val maxSize: Int,
      val actual: Int
    ) : UploadError(
      NsCloudApi.Operation.UploadValidatePackage,
      "Invalid batch size, expected 1 to $maxSize, but was $actual"
    )

    /**
     * Attempted to upload a batch belonging to multiple users
     */
    data class MultipleOwners(
      val ownersCount: Int
    ) : UploadError(
      NsCloudApi.Operation.UploadValidatePackage,
      "Expected single owner, but had $ownersCount separate owners in batch. `belongsTo` field should be unique for a single batch."
    )
  }

  /**
   * For example, NotFound(op, "x") prints "ApiError.<op>:\nNotFound:\nx", because each subclass
   * prefixes its own label into message.
   */
  override fun toString(): String {
    return "ApiError.$operation:\n$message"
  }
}
