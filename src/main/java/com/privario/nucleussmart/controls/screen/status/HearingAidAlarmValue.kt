package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaAlarm
import com.privario.nucleussmart.controls.model.HearingAidState

/**
 * The state shown for a hearing aid that reports [alarms]: it counts as reachable, since it is
 * connected or, for a restart-required alarm, known to need the user's action.
 */
internal fun getHearingAidAlarmValue(alarms: Set<HaAlarm>): HearingAidState =
    HearingAidState(isConnected = true, alarms = alarms)
