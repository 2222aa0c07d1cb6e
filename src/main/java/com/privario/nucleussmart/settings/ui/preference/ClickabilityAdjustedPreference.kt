/*
 * Makes the row respond to taps only while a click listener is set. Clickability is reapplied on
 * every bind, after the base binding.
 */
package com.privario.nucleussmart.settings.ui.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

open class ClickabilityAdjustedPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {

    private fun ensureViews(holder: PreferenceViewHolder) {
        holder.itemView.isClickable = onPreferenceClickListener != null
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        ensureViews(holder)
    }

    override fun setOnPreferenceClickListener(onPreferenceClickListener: OnPreferenceClickListener?) {
        super.setOnPreferenceClickListener(onPreferenceClickListener)
        // Requests a rebind so onBindViewHolder reapplies clickability for the new or removed
        // listener. Without it, the row would keep its old state until something else rebinds it.
        notifyChanged()
    }
}
