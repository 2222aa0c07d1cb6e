/*
 * Collects a diagnostics file through CollectDiagnosticsPort and then hands it to FileSharer, in
 * that order. A failure in either step is logged and reaches callers as one
 * DiagnosticsException.SendFailedException.
 */
package com.privario.nucleussmart.features.diagnostics.domain.usecase

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.diagnostics.domain.models.Component
import com.privario.nucleussmart.features.diagnostics.domain.models.DiagnosticsException
import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort
import com.privario.nucleussmart.shared.domain.file.FileSharer
import javax.inject.Inject

class ShareDiagnosticsUseCase @Inject constructor(
    private val collectDiagnosticsPort: CollectDiagnosticsPort,
    private val fileSharer: FileSharer
) {

    @Throws(DiagnosticsException.SendFailedException::class)
    suspend fun shareDiagnostics(
        exportCallOrigin: Component,
        recipientName: String?,
        failureDescription: String?
    ) {
        try {
            val diagnosticsFile = collectDiagnosticsPort.getDiagnosticsFile(
                component = exportCallOrigin,
                name = recipientName,
                description = failureDescription
            )
            fileSharer.share(diagnosticsFile)
        } catch (throwable: Throwable) {
            SLog.e("Export diagnostics: sharing diagnostics failed", throwable)
            throw DiagnosticsException.SendFailedException()
        }
    }
}
