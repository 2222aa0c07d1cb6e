/*
 * Maps each DeviceFormFactor to a mutated icon drawable that PercentageBatteryDrawable sizes by
 * its intrinsic aspect ratio and draws as the device icon. Hearing aids get an empty ColorDrawable
 * instead of an icon resource.
 */
@file:JvmName("PercentageBatteryDrawableKt")

package com.privario.nucleussmart.controls.ui.view.status.battery

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.sabretooth.util.DrawingUtils

/**
 * The when covers all four form factors; the HEARING_AID branch returns before getMutatedDrawable
 * is called.
 */
fun DeviceFormFactor.getIcon(context: Context): Drawable {
    return DrawingUtils.getMutatedDrawable(
        context,
        when (this) {
            DeviceFormFactor.SMART_IMPLANT -> R.drawable.ic_simple_smart_implant
            DeviceFormFactor.SP_OTE -> R.drawable.ic_simple_sp_ote
            DeviceFormFactor.SP_BTE -> R.drawable.ic_simple_sp_bte
            // Hearing aids have no device icon, so an empty drawable is returned
            DeviceFormFactor.HEARING_AID -> return ColorDrawable()
        }
    )
}
