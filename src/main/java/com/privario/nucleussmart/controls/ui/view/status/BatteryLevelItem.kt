package com.privario.nucleussmart.controls.ui.view.status

import com.privario.nucleussmart.controls.model.BatteryLevelState

/**
 * Status item that can display a [BatteryLevelState].
 */
interface BatteryLevelItem : StatusItem {

    /**
     * Sets the [BatteryLevelState], animated when [animate] is true.
     */
    fun setState(state: BatteryLevelState, animate: Boolean = true)

    /**
     * Clears the shown level back to its empty state.
     */
    fun reset(animate: Boolean)
}
