/*
 * Small byte and string helpers: Base64 encoding, UTF-8 text compressed into zlib-format bytes by
 * deflate and read back by inflate, MD5 and SHA-256 digests, and a map update that builds a new
 * map. The pair deflate and inflate are inverses, so inflate applied to the result of deflate
 * gives back the original string.
 */
package com.privario.nsapi

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64
import java.util.zip.DeflaterOutputStream
import java.util.zip.InflaterInputStream

internal fun ByteArray.base64() = Base64.getEncoder().encodeToString(this)

@Throws(IOException::class)
internal fun String.deflate(): ByteArray {
    return ByteArrayOutputStream().use { outputStream: ByteArrayOutputStream ->
        OutputStreamWriter(DeflaterOutputStream(outputStream), Charsets.UTF_8.newEncoder()).use { writer ->
            writer.write(this)
            writer.flush()
        }
        // The bytes are read only after the writer's use block has closed the deflater stream,
        // which writes the final compressed block; bytes read earlier would be incomplete.
        outputStream.toByteArray()
    }
}

internal fun ByteArray.inflate(): String {
    return InflaterInputStream(ByteArrayInputStream(this)).let {
        InputStreamReader(it, Charsets.UTF_8.newDecoder()).use { reader ->
            BufferedReader(reader, 8192).readText()
        }
    }
}

internal fun <K, V> Map<K, V>.insertOrUpdate(key: K, transform: (V?) -> V): Map<K, V> {
    // Returns a new map and leaves the receiver unchanged; transform receives null when the key is
    // absent, for example inserting a count starting from null.
    return this + (key to transform(this[key]))
}

@Throws(NoSuchAlgorithmException::class)
internal fun ByteArray.md5(): ByteArray = MessageDigest.getInstance("MD5").digest(this)

internal fun ByteArray.sha256(): ByteArray = MessageDigest.getInstance("SHA-256").digest(this)
