/*
 * Adds a progress spinner to a switch preference. The spinner is placed in the row's layout just
 * before the widget frame that holds the switch. Setting progressVisible stores the flag and calls
 * notifyChanged, which triggers a rebind. onBindViewHolder then finds the spinner by tag, creates
 * and inserts it only when absent, and applies the current flag to it.
 */
package com.privario.nucleussmart.settings.ui.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreference
import com.privario.sabretooth.util.setGone

/**
 * A preference that enables a progress spinner to be visible.
 */
@Suppress("MemberVisibilityCanBePrivate", "Unused")
class SwitchProgressPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchPreference(context, attrs) {

    /**
     * Programmatically set the progress bar visibility
     */
    var progressVisible = false
        set(value) {
            field = value
            // notifyChanged is what gets the new flag onto the screen, because only
            // onBindViewHolder touches the spinner.
            notifyChanged()
        }

    private fun getContainer(holder: PreferenceViewHolder): ViewGroup =
        getWidgetContainer(holder).parent as ViewGroup

    private fun getWidgetContainer(holder: PreferenceViewHolder): ViewGroup =
        holder.findViewById(android.R.id.widget_frame) as ViewGroup

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val parent = getContainer(holder)
        // Recycled holders keep a spinner added on an earlier bind, so looking it up by tag first
        // stops a second spinner being added on each bind.
        val progressBar: View = parent.findViewWithTag<ProgressBar>(PROGRESS_BAR_TAG)
            ?: ProgressBar(parent.context).apply {
                tag = PROGRESS_BAR_TAG
                // Inserting at the widget frame's current index moves the frame one place later,
                // so the spinner sits directly before the switch.
                parent.addView(this, parent.indexOfChild(getWidgetContainer(holder)))
            }
        // Passes the inverse of progressVisible to setGone on every bind, so a reused spinner
        // always reflects the latest flag.
        progressBar.setGone(!progressVisible)
    }

    private companion object {
        @Deprecated("The progress bar is found by tag in the parent of the widget container. " +
                "If that container layout changes, this lookup may break.")
        const val PROGRESS_BAR_TAG = "progress_bar"
    }
}
