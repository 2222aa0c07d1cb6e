/*
 * Diagnostics screen contract starting from a default DiagnosticsState, which is Idle with sending
 * disabled; it adds a service URL and text, send, acknowledge and connection actions.
 */
package com.privario.nucleussmart.settings.viewmodel

import com.privario.sabretooth.viewmodel.BaseEvoViewModel

abstract class SettingsDiagnosticsViewModel :
    BaseEvoViewModel<DiagnosticsState>(DiagnosticsState()) {

    abstract val customServiceUrl: String

    abstract fun onTextChanged(name: String? = null, otherInformation: String? = null)

    abstract fun onSendDiagnosticsTapped()

    abstract fun onAcknowledged()

    abstract fun connect()

    abstract fun disconnect()
}
