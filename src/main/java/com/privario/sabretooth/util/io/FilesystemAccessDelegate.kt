/*
 * Declares the storage directories that an implementation must supply as File paths.
 */
package com.privario.sabretooth.util.io

import java.io.File

interface FilesystemAccessDelegate {

    val cacheDir: File
    val filesDir: File
    val dataDir: File
    val databaseDir: File
    val analyticsLogsDir: File
}
