/*
 * Reduces the alarm list from a BaseSpapiService's connectors to a three-state AlarmsStatus and
 * shows it as an always-visible menu action. alarmsStatus maps each emission of connectors.alarms
 * through toAlarmsStatus, which checks connector capability before list emptiness; Menu.add then
 * picks the icon and text from the result.
 */
package com.privario.nucleussmart.controls.model

import android.content.res.Resources
import android.view.Menu
import android.view.MenuItem
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.AlarmsStatus.HAS_ALARMS
import com.privario.nucleussmart.controls.model.AlarmsStatus.NOT_AVAILABLE
import com.privario.nucleussmart.controls.model.AlarmsStatus.NO_ALARMS
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.BaseSpapiService
import io.reactivex.Observable
import com.privario.nucleussmart.sharedresources.R as SharedR

fun Menu.add(
    resources: Resources,
    alarmsStatus: AlarmsStatus,
    groupId: Int = 0,
    order: Int = 0
): MenuItem {
    // Anything but NO_ALARMS counts as an alert, so NOT_AVAILABLE also gets the yellow icon and
    // alert text.
    val hasAlerts = alarmsStatus != NO_ALARMS
    val icon =
        if (hasAlerts) R.drawable.ic_action_processor_status_yellow
        else R.drawable.ic_action_processor_status_green
    val statusTextId =
        if (hasAlerts) SharedR.string.menu_processor_status_alert_param_1
        else SharedR.string.menu_processor_status_ok_param_1
    val statusText = resources.getString(statusTextId)
    // The chosen status string fills the parameter of the menu_processor_status format string.
    val message = resources.getString(SharedR.string.menu_processor_status, statusText)
    return add(groupId, SharedR.id.action_processor_status, order, message)
        .apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(icon)
        }
}

// Alarm status is only available when every usable connector supports it.
fun BaseSpapiService.alarmsStatus(): Observable<AlarmsStatus> = connectors.alarms
    .map { alarms ->
        alarms.toAlarmsStatus(usableConnectors.all { it.capabilities.hasAlarmStatus })
    }

internal fun List<StatusAlarm>.toAlarmsStatus(hasAlarmsStatus: Boolean) = when {
    // Capability is checked first, so even an empty list yields NOT_AVAILABLE when a usable
    // connector lacks alarm status.
    !hasAlarmsStatus -> NOT_AVAILABLE
    isEmpty() -> NO_ALARMS
    else -> HAS_ALARMS
}
