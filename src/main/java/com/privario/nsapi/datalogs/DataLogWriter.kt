/*
 * Contract for writing a batch of data logs to a byte stream, which may throw IOException.
 */
package com.privario.nsapi.datalogs

import java.io.IOException
import java.io.OutputStream

interface DataLogWriter{
    @Throws(IOException::class)
    public fun write(dataLogs: List<DataLog>, outputStream: OutputStream)
}
