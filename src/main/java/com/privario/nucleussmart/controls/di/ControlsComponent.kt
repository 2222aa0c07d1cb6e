/*
 * Declares what the controls screens can obtain from their injection graph: a view model factory,
 * the controls analytics logger, a survey accessor and one presenter for each screen contract.
 */
package com.privario.nucleussmart.controls.di

import androidx.lifecycle.ViewModelProvider
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger
import com.privario.nucleussmart.controls.screen.HomeNavigation
import com.privario.nucleussmart.controls.screen.ProcessorAlerts
import com.privario.nucleussmart.controls.screen.ProcessorAlertsModal
import com.privario.nucleussmart.controls.screen.control.ExpandedControl
import com.privario.nucleussmart.controls.screen.control.RootControl
import com.privario.nucleussmart.controls.screen.notification.AcknowledgeableAlarm
import com.privario.nucleussmart.controls.screen.notification.Alert
import com.privario.nucleussmart.controls.screen.notification.RemoteCheckNotificationModal
import com.privario.nucleussmart.controls.screen.notification.WfuNotificationModal
import com.privario.nucleussmart.controls.screen.status.BriefProcessorStatus
import com.privario.nucleussmart.controls.screen.status.DetailedProcessorStatus
import com.privario.nucleussmart.controls.screen.status.ProcessorStatus
import com.privario.nucleussmart.core.manager.SurveyAccessor

/**
 * Each accessor returns whatever the implementing graph supplies; whether repeated calls share one
 * instance is decided there, not here.
 */
interface ControlsComponent {

    /**
     * Provide an injectable [ViewModelProvider.Factory]
     */
    fun provideViewModelProviderFactory(): ViewModelProvider.Factory

    /**
     * Screens use this logger to report control changes, such as audio source changes, to
     * analytics.
     */
    fun provideControlsAnalyticsLogger(): ControlsAnalyticsLogger

    fun provideSurveyAccessor(): SurveyAccessor

    /**
     * Each remaining accessor returns the Presenter type nested in one screen contract; a new
     * screen needs a matching accessor added here before it can obtain its presenter.
     */
    fun rootControlPresenter(): RootControl.Presenter

    fun expandedControlPresenter(): ExpandedControl.Presenter

    fun processorStatusPresenter(): ProcessorStatus.Presenter

    fun briefProcessorStatusPresenter(): BriefProcessorStatus.Presenter

    fun detailedProcessorStatusPresenter(): DetailedProcessorStatus.Presenter

    fun processorAlertsPresenter(): ProcessorAlerts.Presenter

    fun homeNavigationPresenter(): HomeNavigation.Presenter

    fun processorAlertsModalPresenter(): ProcessorAlertsModal.Presenter

    fun acknowledgeableAlarmPresenter(): AcknowledgeableAlarm.Presenter

    fun alertPresenter(): Alert.Presenter

    fun remoteCheckNotificationModalPresenter(): RemoteCheckNotificationModal.Presenter

    fun wfuNotificationModalPresenter(): WfuNotificationModal.Presenter
}
