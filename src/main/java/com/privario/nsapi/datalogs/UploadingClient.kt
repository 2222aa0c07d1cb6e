package com.privario.nsapi.datalogs

import java.util.UUID

/**
 * The client information of the application that extracted a data log
 *
 * @property clientId UUID of the application which extracted a data log
 * @property clientVersion The version of the application that extracted the data log
 */
data class UploadingClient(
    val clientId: UUID,
    val clientVersion: String
)
