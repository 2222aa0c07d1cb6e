package com.privario.nucleussmart.settings.viewmodel

data class DiagnosticsState(
    val name: String = "",
    val otherInformation: String = "",
    val sendState: SendState = SendState.Idle,
    val isSendEnabled: Boolean = false
) {

    /**
     * A null name or otherInformation keeps the current value. Send is enabled only when not Sending
     * and either the resulting name is non-blank or the current state is Failed.
     */
    fun getUpdatedState(
        name: String? = null,
        otherInformation: String? = null,
        sendState: SendState
    ): DiagnosticsState {
        // Allow the button to be enabled when nothing is being sent and either the name is not
        // blank or the previous state was Failed.
        val isSendEnabled = sendState != SendState.Sending && (!(name ?: this.name).isBlank()
                || this.sendState == SendState.Failed)

        return DiagnosticsState(
            name = name ?: this.name,
            otherInformation = otherInformation ?: this.otherInformation,
            sendState = sendState,
            isSendEnabled = isSendEnabled,
        )
    }
}
