package com.privario.nucleussmart.controls.model

import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm

/**
 * The in-app notifications to be shown.
 */
data class InAppNotifications(

    /**
     * Whether to show notification of system touch sound.
     */
    val systemTouchSoundsNotification: Boolean,

    /**
     * The alarms that can be acknowledged.
     */
    val acknowledgeableAlarms: List<AcknowledgeableAlarm>
)
