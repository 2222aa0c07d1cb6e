package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class ProcessorBeepsUpdatedLambdaRunnable(

        private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
        private val presenter: SettingsDeviceSettings.Presenter
) : Runnable {
    /**
     * Same as ProcessorBeepsUpdatedRunnable but delivers through
     * ProcessorBeepsUpdatedLambdaAction.
     */
    override fun run() {

        screenPresenter.ifViewAttached(ProcessorBeepsUpdatedLambdaAction(presenter))

    }
}
