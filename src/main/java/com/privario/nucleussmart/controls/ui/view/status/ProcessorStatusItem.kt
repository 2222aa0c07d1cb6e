package com.privario.nucleussmart.controls.ui.view.status

import com.privario.nucleussmart.controls.model.ProcessorState

/**
 * Status item that can display a [ProcessorState].
 */
interface ProcessorStatusItem : StatusItem {

    /**
     * Sets the [ProcessorState].
     */
    fun setState(state: ProcessorState, animated: Boolean = true)
}
