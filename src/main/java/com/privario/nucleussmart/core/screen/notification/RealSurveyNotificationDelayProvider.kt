package com.privario.nucleussmart.core.screen.notification

import java.util.concurrent.TimeUnit

/**
 * Real Survey Notification Delay Provider.
 *
 * It gets notification delay in 2 hours.
 */
public class RealSurveyNotificationDelayProvider :
    SurveyNotificationDelayProvider {

    override val delayMillis: Long = DEFAULT_NOTIFICATION_DELAY

    companion object {
        /**
         * Two hours is 7,200,000 ms, fixed for every instance.
         */
        private val DEFAULT_NOTIFICATION_DELAY = TimeUnit.HOURS.toMillis(2)
    }
}
