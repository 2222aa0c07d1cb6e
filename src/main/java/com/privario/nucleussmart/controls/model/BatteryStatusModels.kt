/*
 * Turns a battery status value into drawable state and puts it on a menu. Menu.add first pushes
 * the converted state into the supplied drawable. It then adds an always-shown item with the fixed
 * battery-status id, using that drawable as its icon and a content description from ResourceUtils.
 * Percentages become a 0–1 level by dividing by 100.
 */
package com.privario.nucleussmart.controls.model

import android.content.res.Resources
import android.view.Menu
import android.view.MenuItem
import com.privario.nucleussmart.controls.model.BatteryStatus.*
import com.privario.nucleussmart.controls.ui.view.status.battery.BatteryDrawable
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.sharedresources.R

fun Menu.add(
    resources: Resources,
    batteryStatus: BatteryStatusValue,
    batteryDrawable: BatteryDrawable,
    groupId: Int = Menu.NONE,
    order: Int = Menu.NONE
): MenuItem {
    // The state is set before the drawable is attached as the icon, so the item shows the current
    // status.
    batteryDrawable.setState(batteryStatus.toBatteryDrawableState(), false, false)

    val contentDescription = ResourceUtils.getBatteryStatusMenuContentDescription(resources, batteryStatus)
    return add(groupId, R.id.action_battery_status, order, contentDescription)
        .apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(batteryDrawable)
        }
}

fun BatteryStatusValue.toBatteryDrawableState(): BatteryDrawable.State =
    when (status) {
        CHARGING,
        CHARGING_COMPLETE -> BatteryDrawable.State(percentage / 100f, false, false, false, true, false, isLow(), false)

        CHARGING_PAUSED -> CHARGING_PAUSED_BATTERY_DRAWABLE_STATE

        UNABLE_TO_CHARGE,
        HEALTH_DEPLETED -> CHARGING_ERROR_BATTERY_DRAWABLE_STATE

        // For example, NORMAL at 30% gives level 0.3f with isLow() false, since 30 is above 25.
        NORMAL -> BatteryDrawable.State(percentage / 100f, false, false, false, false, false, isLow(), false)

        // FLAT passes true where the other cases pass isLow(), whatever the percentage.
        FLAT -> BatteryDrawable.State(percentage / 100f, false, false, false, false, false, true, true)

        DISCONNECTED -> BatteryDrawable.State(0f, false, false, false, false, true, false, false)

        else -> UNKNOWN_BATTERY_DRAWABLE_STATE
    }
