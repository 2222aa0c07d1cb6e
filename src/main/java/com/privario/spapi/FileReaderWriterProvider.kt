/*
 * Opens a private app-storage file (by default spapi_cache.json) as a character reader or writer.
 * Each call wraps a fresh stream, which the caller must close.
 */
package com.privario.spapi

import android.content.Context
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Reader
import java.io.Writer

/**
 * Provides readers and writers for a cache file in app storage.
 */
internal class FileReaderWriterProvider(
    private val context: Context,
    private val filename: String = DEFAULT_FILENAME
) : ReaderWriterProvider {

    companion object {
        const val DEFAULT_FILENAME = "spapi_cache.json"
    }

    override fun createReader(): Reader {
        return InputStreamReader(context.openFileInput(filename))
    }

    override fun createWriter(): Writer {
        // MODE_PRIVATE overwrites the file rather than appending, so each writer rewrites the
        // whole file.
        return OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE))
    }
}
