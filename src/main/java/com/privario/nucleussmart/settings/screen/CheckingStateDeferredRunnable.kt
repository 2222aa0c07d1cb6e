/*
 * Defers a checking-state update: when run, it builds a CheckingStateDeferredViewAction with the
 * stored flag and passes it to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

internal class CheckingStateDeferredRunnable(
    private val presenter: Screen.Presenter<SettingsFirmwareUpdate.View>,
    private val isUnilateral: Boolean
) : Runnable {
    override fun run() {
        presenter.ifViewAttached(CheckingStateDeferredViewAction(isUnilateral))
    }
}
