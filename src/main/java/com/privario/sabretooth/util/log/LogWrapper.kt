/*
 * Each log call launches its own IO coroutine that prepares the file, then logs and appends the
 * text, with errors reduced to log lines.
 */
package com.privario.sabretooth.util.log

import com.privario.common.util.SLog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Logs text through [SLog] and appends it to a file in the given directory.
 */
class LogWrapper(
        private val fileName: String,
        private val directory: File
) {

    /**
     * Creates missing directories and an empty file first.
     */
    private fun getFile(): File {
        val dir = directory
        if(!dir.exists()) dir.mkdirs()
        val file  = File(directory, fileName)
        if(!file.exists())file.createNewFile()
        return file
    }

    /**
     * Any Exception is logged by its message and becomes null.
     */
    private fun <T> safeExecute(callback: () -> T) : T? {
        return try {
            callback()
        }
        catch (e: Exception){
            SLog.e(e.message)
            null
        }
    }

    fun log(text: String){
        CoroutineScope(Dispatchers.IO).launch {
            // If the file can't be prepared, the text isn't sent to SLog either.
            val file = safeExecute { getFile() } ?: return@launch
            safeExecute {
                SLog.i(text)
                file.appendText(("\n\r"))
                file.appendText(text)
            }
        }
    }
}
