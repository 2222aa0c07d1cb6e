package com.privario.spapi

import java.io.Reader
import java.io.Writer

/**
 * Opens the storage a persistent cache is read from and written to. Each call opens it anew; the
 * caller closes what it gets.
 */
interface ReaderWriterProvider {

    /** Opens the stored cache for reading; throws FileNotFoundException when nothing is stored. */
    fun createReader(): Reader

    /** Opens the storage for writing, replacing what was stored. */
    fun createWriter(): Writer
}
