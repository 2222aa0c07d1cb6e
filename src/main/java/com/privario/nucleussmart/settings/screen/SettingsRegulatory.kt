/*
 * Drives a regulatory information screen. The presenter logs a screen event when it is created.
 * When a view attaches, it sends the view the configured regulatory part number and UDI. On a
 * manuals link click, it passes the configured manuals URL to the view. Every view call goes
 * through ifViewAttached and runs on the handler's looper thread, either inline or posted there.
 */
package com.privario.nucleussmart.settings.screen

import androidx.compose.runtime.internal.StabilityInferred

import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.screen.Screen

import javax.inject.Inject

@StabilityInferred(parameters = 1)
object SettingsRegulatory {

    @StabilityInferred(parameters = 1)
    sealed class Error : Screen.Error()

    interface View : Screen.View<Error> {

        fun onUpdatePartNumber(partNumber: String)

        fun onOpenManualsUrl(url: String)


        fun onUpdateUdi(udi: String)
    }

    @StabilityInferred(parameters = 0)
    class Presenter @Inject constructor(
        internal val appConfiguration: ApplicationConfiguration,
        private val analyticsLogger: SettingsAnalyticsLogger
    ) : Screen.Presenter<View>() {

        /**
         * Logging happens once per presenter instance, at construction, before any view can
         * attach.
         */
        init {
            analyticsLogger.logRegulatoryScreen()
        }

        fun processManualsLinkClick() {
            // View updates run on the handler's thread; post there when called from elsewhere
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { attachedView ->
                    attachedView.onOpenManualsUrl(appConfiguration.urls.manuals)
                }
            } else {
                // The ifViewAttached check sits inside the posted block, so it sees the view state
                // when the message runs, not when the click arrived.
                handler.post {
                    ifViewAttached { attachedView ->
                        attachedView.onOpenManualsUrl(appConfiguration.urls.manuals)
                    }
                }
            }
        }

        override fun attachView(view: View) {
            // Runs before either branch, so both the inline and the posted updates come after the
            // base class's attach step.
            super.attachView(view)

            // View updates run on the handler's thread; post there when called from elsewhere
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { attachedView ->
                    attachedView.onUpdatePartNumber(appConfiguration.regulatoryPartNumber)
                    attachedView.onUpdateUdi(appConfiguration.udi)
                }
            } else {
                handler.post {
                    ifViewAttached { attachedView ->
                        attachedView.onUpdatePartNumber(appConfiguration.regulatoryPartNumber)
                        attachedView.onUpdateUdi(appConfiguration.udi)
                    }
                }
            }
        }
    }
}
