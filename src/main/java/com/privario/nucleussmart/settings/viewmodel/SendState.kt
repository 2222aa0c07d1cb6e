package com.privario.nucleussmart.settings.viewmodel

/**
 * A current Failed state makes getUpdatedState enable sending whatever the name, unless the new
 * state is Sending.
 */
sealed class SendState {

    data object Idle : SendState()
    data object Sending : SendState()
    data object Sent : SendState()
    data object Failed : SendState()
}
