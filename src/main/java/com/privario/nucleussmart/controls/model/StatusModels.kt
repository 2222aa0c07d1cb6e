/*
 * Holds three fixed BatteryDrawable states for charging error, charging paused and unknown cases,
 * plus two mapping extensions: one turns a SoundProcessor form factor into a DeviceFormFactor, the
 * other resolves a HearingDevicePartState to a color int.
 */
package com.privario.nucleussmart.controls.model

import android.content.Context
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.controls.ui.view.status.battery.BatteryDrawable
import com.privario.sabretooth.R
import com.privario.spapi.model.SoundProcessor

/**
 * Zero level; differs from the paused state only in that the fourth argument, not the third, is
 * true.
 */
val CHARGING_ERROR_BATTERY_DRAWABLE_STATE: BatteryDrawable.State = BatteryDrawable.State(
    0f,
    false,
    false,
    true,
    false,
    false,
    false,
    true
)

val CHARGING_PAUSED_BATTERY_DRAWABLE_STATE: BatteryDrawable.State = BatteryDrawable.State(
    0f,
    false,
    true,
    false,
    false,
    false,
    false,
    true
)

/**
 * Unlike both charging states, only the second argument is true and the last one is false.
 */
val UNKNOWN_BATTERY_DRAWABLE_STATE: BatteryDrawable.State = BatteryDrawable.State(
    0f,
    true,
    false,
    false,
    false,
    false,
    false,
    false
)

/**
 * The `when` is exhaustive over OTE and BTE, so adding a FormFactor value stops this from
 * compiling until it is mapped.
 */
fun SoundProcessor.FormFactor.toDeviceFormFactor() = when (this) {
    SoundProcessor.FormFactor.OTE -> DeviceFormFactor.SP_OTE
    SoundProcessor.FormFactor.BTE -> DeviceFormFactor.SP_BTE
}

/**
 * NORMAL uses the app-wide R while ALERT and DISABLED use the controls module's R; the chosen id
 * is resolved through the given context.
 */
fun HearingDevicePartState.getColor(context: Context) = ContextCompat.getColor(
    context, when (this) {
        HearingDevicePartState.NORMAL -> R.color.lightmode_semantic_background_default_subtle
        HearingDevicePartState.ALERT -> com.privario.nucleussmart.controls.R.color.processor_status_alert
        HearingDevicePartState.DISABLED -> com.privario.nucleussmart.controls.R.color.processor_status_disabled
    }
)
