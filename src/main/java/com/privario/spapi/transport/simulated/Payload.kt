package com.privario.spapi.transport.simulated

import com.privario.spapi.`val`.ReadDataChunkQueryVal
import com.privario.spapi.`val`.ReadDataChunkResultVal
import com.privario.spapi.`val`.RequestDataPayloadSizeVal

/**
 * A block of data a simulated device serves in chunks: the client first asks for its size, then
 * reads it with offset and length queries.
 */
open class Payload(val data: ByteArray) {

    val payloadSize: RequestDataPayloadSizeVal
        get() = RequestDataPayloadSizeVal(data.size.toLong())

    /**
     * The bytes from the query's offset, at most its length of them; a query reaching past the end
     * gets what is left, one starting past the end gets none.
     */
    fun readChunk(query: ReadDataChunkQueryVal): ReadDataChunkResultVal {
        val offset = query.offset!!.get().coerceIn(0L, data.size.toLong()).toInt()
        val end = (offset.toLong() + query.length!!.get().toLong()).coerceAtMost(data.size.toLong()).toInt()
        return ReadDataChunkResultVal(data.copyOfRange(offset, end))
    }
}
