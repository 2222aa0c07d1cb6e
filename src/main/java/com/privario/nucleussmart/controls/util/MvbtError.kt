package com.privario.nucleussmart.controls.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privario.common.util.IndexedBy
import com.privario.nucleussmart.sharedresources.R
import com.privario.spapi.err.SpapiErr
import kotlin.enums.EnumEntries

/**
 * Defines info for an MVBT error.
 *
 * @param message The resource reference for the string to be used in the description of the info
 * @param icon The drawable resource ID of the icon to display for the info item.
 */
enum class MvbtError (
    override val index: SpapiErr,
    @StringRes val message: Int,
    @DrawableRes val icon: Int
): IndexedBy<SpapiErr>{

    /**
     * The message comes from the shared resources R, while the icon uses the controls module's R.
     */
    MVBT_BATTERY_TOO_LOW_ERROR(
        SpapiErr.BATTERY_TOO_LOW,
        R.string.error_mvbt_battery_too_low,
        com.privario.nucleussmart.controls.R.drawable.info_mvbt_battery_low
    ),

    MVBT_INCREASE_COIL_OFF_ERROR(
        SpapiErr.MVBT_INCREASE_COIL_OFF_ERROR,
        R.string.error_mvbt_increase_coil_off,
        com.privario.nucleussmart.controls.R.drawable.info_mvbt_coil_off
    ),

    MVBT_COMPLIANCE_ERROR(
        SpapiErr.COMPLIANCE_ERROR,
        R.string.error_mvbt_upper_limit_reached,
        com.privario.nucleussmart.controls.R.drawable.info_mvbt_upper_limit_reached
    );

    /**
     * The finder's values are the enum entries, so a constant added above can be found with no
     * further registration.
     */
    companion object : IndexedBy.Finder<SpapiErr, MvbtError> {
        override val values: EnumEntries<MvbtError>
            get() = entries
    }
}
