/*
 * View action pushing the presenter's processor beep control to an attached settings view.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ProcessorBeepsUpdatedAction<V : MvpView>(private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V> {

        /**
         * The control is read when run, not when built.
         */
        override fun run(view: V) {

            (view as SettingsDeviceSettings.View).onProcessorBeepsUpdated(presenter.processorBeepControl)
        }

    }
