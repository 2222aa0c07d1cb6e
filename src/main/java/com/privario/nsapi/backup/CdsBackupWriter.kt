package com.privario.nsapi.backup

import java.io.IOException
import kotlinx.coroutines.flow.Flow

/**
 * Packs the documents of a CDS backup into the bytes of one upload file. The flow is collected
 * to its end; its errors and IOExceptions propagate to the caller.
 */
interface CdsBackupWriter {
    @Throws(IOException::class)
    suspend fun write(documents: Flow<CdsJsonDocument>): ByteArray
}
