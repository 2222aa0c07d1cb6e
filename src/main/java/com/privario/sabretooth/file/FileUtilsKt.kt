package com.privario.sabretooth.file

import android.webkit.MimeTypeMap
import java.io.File

/**
 * The mime type of this file.
 */
val File.mimeType: String?
    get() {
        // Only the path text is used, so the file's contents are never read; an unknown extension
        // yields null.
        val extension = this.extension.lowercase()

        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }
