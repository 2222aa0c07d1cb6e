/*
 * Lists the application-menu entries a tap can hit, each with a fixed display string that is
 * reported as the "Action" analytics value.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

enum class ApplicationMenuTapProperty(val value: String) : AnalyticsProperty<String> {

    HEARING_TRACKER("Hearing Tracker"),
    FIND_MY_SOUND_PROCESSOR("Find My Sound Processor"),
    REMOTE_CHECK("Remote Check"),
    REMOTE_COUNSELING("Remote Counseling"),
    REMOTE_ASSIST("Remote Assist"),
    APP_SETTINGS("App Settings"),
    HELP("Help"),
    RESET_TO_CLINICAL_DEFAULTS("Reset To Clinical Defaults"),
    START_DEMO_MODE("Start Demo Mode"),
    EXIT_DEMO_MODE("Exit Demo Mode"),
    SURVEY("Survey"),

    SETUP_HEARING_AID("Setup Hearing Aid");

    /**
     * Created lazily once per constant, so reading keyValue again returns the same pair, for
     * example "Action" with "Remote Check".
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue<String>(ApplicationMenuTapProperty.key(), value) }

    companion object {
        /**
         * Every constant in this enum shares this single key.
         */
        fun key() = "Action"
    }
}
