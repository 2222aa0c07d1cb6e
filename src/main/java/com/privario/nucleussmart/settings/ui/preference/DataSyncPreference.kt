/*
 * Renders a data-sync row from the current DataSyncValue. On each bind, the check mark, progress
 * spinner, button label, divider and status line are all derived from that value. Assigning a
 * different value triggers a rebind through notifyChanged. Clickability comes from
 * ClickabilityAdjustedPreference.
 */
package com.privario.nucleussmart.settings.ui.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.privario.nucleussmart.settings.R
import com.privario.sabretooth.model.DataSyncValue
import com.privario.sabretooth.util.setGone
import com.privario.sabretooth.util.setInvisible
import com.privario.nucleussmart.sharedresources.R as SharedR

class DataSyncPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ClickabilityAdjustedPreference(context, attrs) {

    private fun getButton(holder: PreferenceViewHolder) = holder.findViewById(R.id.txt_button) as TextView
    private fun getCheck(holder: PreferenceViewHolder) = holder.findViewById(R.id.img_check) as ImageView
    private fun getDivider_2(holder: PreferenceViewHolder) = holder.findViewById(R.id.divider_2)
    private fun getProgress(holder: PreferenceViewHolder) = holder.findViewById(R.id.progress) as ProgressBar
    private fun getStatus(holder: PreferenceViewHolder) = holder.findViewById(R.id.txt_status) as TextView

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The check appears only when sync is enabled and not in progress.
        getCheck(holder).setInvisible(value.isInProgress || !value.isEnabled)
        // The spinner shows while a change is in progress or during the initial load. It is hidden
        // when both are false.
        getProgress(holder).setInvisible(!value.isInProgress && !value.isInitialLoading)
        getButton(holder).apply {
            // The button offers the opposite of the current state: "disable" when enabled,
            // "enable" otherwise.
            setText(
                if (value.isEnabled)
                    SharedR.string.settings_data_sync_disable
                else
                    SharedR.string.settings_data_sync_enable
            )
        }
        // The divider and status line show only while a change is in progress.
        getDivider_2(holder).setGone(!value.isInProgress)
        getStatus(holder).apply {
            // The status text depends on connectivity: "applying changes" when internet is
            // available, "no internet connection" otherwise.
            setText(
                if (value.isInternetAvailable)
                    SharedR.string.settings_data_sync_applying_changes
                else
                    SharedR.string.settings_data_sync_no_internet_connection
            )
            setGone(!value.isInProgress)
        }
    }

    var value = DataSyncValue(false, false, false, true)
        set(value) {
            // Assigning an equal value skips notifyChanged and the rebind it would cause.
            if (field != value) {
                field = value
                notifyChanged()
            }
        }

    init {
        // Replaces the default row layout. Every view id looked up during binding comes from this
        // layout.
        layoutResource = R.layout.preference_data_sync
    }
}
