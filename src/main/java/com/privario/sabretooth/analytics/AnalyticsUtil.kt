/*
 * Builds a system chooser Intent for sharing the analytics log files. getShareAnalyticsIntent
 * passes the logs directory, as internal storage, to createShareFileIntent. That function resolves
 * it through getFile and hands it to getExportIntent, which derives a Uri, builds an ACTION_SEND
 * intent and lets the configuration's callback modify or replace it before wrapping. Here the
 * callback turns the send into a multi-file share.
 */
package com.privario.sabretooth.analytics

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.privario.nucleussmart.shared.domain.file.FileSharer
import com.privario.nucleussmart.shared.domain.file.FileStorageType
import com.privario.sabretooth.util.isPermissionGranted
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import java.io.File

/**
 * Yields null when getFile returns no File, so callers must handle a missing intent.
 */
private fun createShareFileIntent(context: Context, configuration: ShareConfiguration): Intent? {
    val file = getFile(context, configuration.filePath, configuration.storageType)
    return file?.let { getExportIntent(context, file, configuration) }
}

private fun getExportIntent(
    context: Context,
    file: File,
    configuration: ShareConfiguration
): Intent {
    val uri = getFileUri(context, file, configuration.storageType)

    var intent = Intent(Intent.ACTION_SEND).apply {
        // An explicit fileType takes precedence; otherwise the type comes from the content
        // resolver for the Uri.
        type = configuration.fileType ?: context.contentResolver.getType(uri)
        configuration.flagsToAdd.forEach {
            addFlags(it)
        }
    }

    configuration.onIntentCreated?.let {
        // A null result from the callback keeps the original intent, so a callback may either
        // mutate in place or return a new one.
        intent = it.invoke(intent, file, uri) ?: intent
    }

    return Intent.createChooser(intent, configuration.chooserTitle)
}

private fun getFile(context: Context, filePath: String, storageType: FileStorageType): File? {
    return when (storageType) {
        // External files are returned only if write permission is granted; a null here cancels the
        // whole share.
        FileStorageType.EXTERNAL_STORAGE -> if (context.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            File(filePath)
        } else {
            null
        }

        FileStorageType.INTERNAL_STORAGE -> File(filePath)
    }
}

private fun getFileUri(context: Context, file: File, storageType: FileStorageType): Uri {
    return when {
        // Directories and external files get a plain file Uri; everything else goes through the
        // FileProvider authority, the package name plus ".fileprovider".
        storageType == FileStorageType.EXTERNAL_STORAGE || file.isDirectory -> {
            Uri.fromFile(file)
        }

        else -> FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }
}

fun FileSharer.getShareAnalyticsIntent(
    chooserTitle: String,
    filesystemAccessDelegate: FilesystemAccessDelegate,
    context: Context
): Intent? {
    return createShareFileIntent(
        context = context,
        configuration = ShareConfiguration(
            filePath = filesystemAccessDelegate.analyticsLogsDir.path,
            storageType = FileStorageType.INTERNAL_STORAGE,
            chooserTitle = chooserTitle,
            fileType = "text/*",
            // Shares every file found under the analytics logs directory at once
            onIntentCreated = { intent, file, _ ->
                val zipFileUris = ArrayList<Uri>(file.walkTopDown().mapNotNull {
                    // Directories at any depth are skipped, so only regular files become content
                    // Uris.
                    if (it.isFile) {
                        FileProvider.getUriForFile(
                            context, "${context.packageName}.fileprovider", it
                        )
                    } else null
                }.toList())
                intent.apply {
                    // The multiple-send action is required for EXTRA_STREAM to carry a list of
                    // Uris.
                    action = Intent.ACTION_SEND_MULTIPLE
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, zipFileUris)
                }
            }
        )
    )
}
