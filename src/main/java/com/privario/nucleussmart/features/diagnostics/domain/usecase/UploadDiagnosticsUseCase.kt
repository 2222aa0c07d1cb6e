/*
 * Uploads a diagnostics file in three steps: it checks connectivity through NetworkConnectivity,
 * collects the file through CollectDiagnosticsPort, then passes it to FileUploader. Callers see
 * two distinct failures: no connection, or a SendFailedException for anything that goes wrong
 * while collecting or uploading.
 */
package com.privario.nucleussmart.features.diagnostics.domain.usecase

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.diagnostics.domain.models.Component
import com.privario.nucleussmart.features.diagnostics.domain.models.DiagnosticsException
import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.nucleussmart.shared.domain.file.FileUploader
import javax.inject.Inject

class UploadDiagnosticsUseCase @Inject constructor(
    private val collectDiagnosticsPort: CollectDiagnosticsPort,
    private val fileUploader: FileUploader,
    private val networkConnectivity: NetworkConnectivity
) {

    @Throws(
        DiagnosticsException.NoNetworkConnectionException::class,
        DiagnosticsException.SendFailedException::class
    )
    suspend fun uploadDiagnostics(
        exportCallOrigin: Component,
        recipientName: String?,
        failureDescription: String?
    ) {
        // This check sits outside the try block. NoNetworkConnectionException therefore reaches
        // the caller unchanged instead of becoming SendFailedException, and no file is collected
        // while offline.
        if (!networkConnectivity.hasInternetConnection()) {
            throw DiagnosticsException.NoNetworkConnectionException()
        }

        try {
            val diagnosticsFile = collectDiagnosticsPort.getDiagnosticsFile(
                component = exportCallOrigin,
                name = recipientName,
                description = failureDescription
            )
            fileUploader.upload(diagnosticsFile)
        } catch (throwable: Throwable) {
            SLog.e("Export diagnostics: uploading diagnostics failed", throwable)
            throw DiagnosticsException.SendFailedException()
        }
    }
}
