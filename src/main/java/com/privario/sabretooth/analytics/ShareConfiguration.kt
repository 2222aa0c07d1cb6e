package com.privario.sabretooth.analytics

import android.content.Intent
import android.net.Uri
import com.privario.nucleussmart.shared.domain.file.FileStorageType
import java.io.File

/**
 * Only the file path and file storage type are mandatory.
 *
 * @property filePath      relative path to the file
 * @property fileType      optional file type
 * @property storageType   file storage location
 * @property chooserTitle  optional title for share dialog
 * @property onIntentCreated  optional callback function to further configure the intent on its creation
 * @property flagsToAdd    optional list of flags to be saved in the intent.
 */
data class ShareConfiguration(
    val filePath: String,
    val storageType: FileStorageType,
    val chooserTitle: String? = null,
    val flagsToAdd: List<Int> = emptyList(),
    val fileType: String? = null,
    val onIntentCreated: ((Intent, File, Uri) -> Intent)? = null
)
