/*
 * Progress value carried by the RemoveProcessor and Ppt stages.
 */
package com.privario.nucleussmart.pairing.ui.compose

enum class PptStageState {
    STARTED,
    PROCESSING,
    COMPLETED,
}
