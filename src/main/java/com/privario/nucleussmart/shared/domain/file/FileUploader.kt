/*
 * Suspending port that uploads one file and returns no value.
 */
package com.privario.nucleussmart.shared.domain.file

import java.io.File

interface FileUploader {
    suspend fun upload(file: File)
}
