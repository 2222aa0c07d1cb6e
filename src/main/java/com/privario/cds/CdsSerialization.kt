/*
 * Unwraps CDS documents whose body is stored as a Base64, zlib-compressed JSON string under
 * compressedCdsData.doc. Documents without that wrapper come back unchanged. Otherwise the decoded
 * JSON fields are merged into a copy of the document.
 */
package com.privario.cds

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.HashMap
import java.util.zip.Inflater

internal object CdsSerialization {

    private const val KEY_DOCUMENT = "doc"
    private const val KEY_COMPRESSED_DATA = "compressedCdsData"

    private fun zlibDecompress(bytes: ByteArray): String {
        val inflater = Inflater()
        inflater.setInput(bytes)
        val inflated = ByteArray(1024 * 2)
        // collect all bytes first so multi-byte characters are not split between chunks
        val output = ByteArrayOutputStream()
        // Inflation repeats while the 2048-byte buffer comes back full and stops at the first
        // shorter read.
        do {
            val count = inflater.inflate(inflated)
            output.write(inflated, 0, count)
        } while (count == inflated.size)
        inflater.end()
        return String(output.toByteArray(), Charsets.UTF_8)
    }

    fun decompressDocumentIfNecessary(
        document: Map<String, Any?>
    ): Map<String, Any?> {
        // A missing or non-map wrapper returns the input object itself.
        val compressedWrapper = document[KEY_COMPRESSED_DATA] as? Map<*, *> ?: return document
        val encoded = compressedWrapper[KEY_DOCUMENT] as? String ?: return document
        val data = Base64.getDecoder().decode(encoded)
        val decompressed = zlibDecompress(data)
        // Gson's untyped Map parsing turns JSON numbers into Double.
        val map = Gson().fromJson(decompressed, Map::class.java) as Map<String, Any?>
        // The input map is copied, not mutated. Decompressed keys overwrite any top-level keys
        // with the same name.
        return HashMap(document).apply {
            remove(KEY_COMPRESSED_DATA)
            putAll(map)
        }
    }
}
