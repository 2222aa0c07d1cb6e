/*
 * A stateless function object that tells the given diagnostic logging handler to clear its log
 * files.
 */
package com.privario.clientremote

import com.privario.nucleussmart.features.diagnostics.services.DiagnosticLoggingHandler

internal object ClearLogFiles :
    Function1<DiagnosticLoggingHandler, Unit> {
    override fun invoke(loggingHandler: DiagnosticLoggingHandler) {
        loggingHandler.clearLogFiles()
    }
}
