/*
 * Supplies the app's storage directories from an Android Context, recomputing each one on every
 * read.
 */
package com.privario.sabretooth.util.io

import android.content.Context
import java.io.File

class AndroidFilesystemAccessDelegate(
    private val context: Context
) : FilesystemAccessDelegate {

    override val cacheDir: File
        get() = context.cacheDir

    override val filesDir: File
        get() = context.filesDir

    override val dataDir: File
        get() = context.dataDir

    /**
     * This is only a path under dataDir, and nothing here creates the directory on disk.
     */
    override val databaseDir: File
        get() = File(context.dataDir, "databases")

    override val analyticsLogsDir: File
        get() = File(context.filesDir, "analytics-logs")

}
