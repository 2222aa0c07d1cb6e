/*
 * Models a link as either connected or disconnected, with disconnected carrying an optional
 * recipient.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient

sealed interface ConnectionState {
    object Connected : ConnectionState

    data class Disconnected(val recipient: Recipient?) : ConnectionState
}
