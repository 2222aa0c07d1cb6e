/*
 * Keeps byte values as files in one directory, each named by its key's string; get gives null when
 * no file matches or listing fails, and set overwrites.
 */
package com.privario.nucleussmart.hearingtracker.data

import java.io.File

class FileLookup(private val directory: File) : Lookup<FileNameKey, ByteArray> {
    override fun get(key: FileNameKey): ByteArray? {
        return directory.listFiles()
            ?.firstOrNull { it.name == key.toString() }
            ?.readBytes()
    }

    override fun set(key: FileNameKey, value: ByteArray) {
        val file = File(directory, key.toString())
        file.writeBytes(value)
    }
}
