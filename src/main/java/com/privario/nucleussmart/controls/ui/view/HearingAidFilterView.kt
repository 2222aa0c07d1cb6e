/*
 * Wraps a ControlSwitch that presents one hearing-aid quick filter and reports the user's toggles
 * by filter type. Assigning filter relabels the switch and syncs its checked state without firing
 * the callback. Later toggles reach onCheckedChangeListener with the current filter's type. The
 * switch's laterality is fixed to Bimodal at inflation, and locus is delegated to the switch.
 */
package com.privario.nucleussmart.controls.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.privario.lego.haapi.HaQuickAction
import com.privario.nucleussmart.controls.databinding.ViewHearingAidFilterBinding
import com.privario.nucleussmart.controls.model.HearingAidQuickFilter
import com.privario.nucleussmart.controls.ui.view.control.ControlSwitch
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

class HearingAidFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewHearingAidFilterBinding.inflate(LayoutInflater.from(context), this).apply {
        switchFilter.laterality = Laterality.Bimodal()
    }

    private val switchFilter: ControlSwitch = binding.switchFilter

    var locus: Locus?
        get() = switchFilter.locus
        set(value) {
            switchFilter.locus = value
        }

    /**
     * Equal assignments are ignored. Assigning null leaves the switch's label, checked state and
     * listener as they were.
     */
    var filter: HearingAidQuickFilter? = null
        set(value) {
            if (field == value)
                return

            field = value
            onFilterChanged()
        }

    fun interface OnFilterSelectedChanged {
        fun onChecked(type: HaQuickAction.Type, isChecked: Boolean)
    }

    var onCheckedChangeListener: OnFilterSelectedChanged? = null

    private fun onFilterChanged() {
        filter?.let {
            switchFilter.text = resources.getText(ResourceUtils.getQuickFilterName(it.type))

            with(switchFilter) {
                // The listener is detached while isChecked is written, so syncing from the model
                // is not reported as a user change. It is attached only here, so toggles before
                // the first non-null filter report nothing.
                setOnCheckedChangeListener(null)
                isChecked = it.isSelected
                setOnCheckedChangeListener(onFilterCheckedChangeListener)
            }
        }
    }

    /**
     * Reads filter at callback time and forwards only when both the filter and its type are
     * non-null.
     */
    private val onFilterCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        filter?.let {
            val quickFilterTypeId = it.type

            quickFilterTypeId?.let {
                onCheckedChangeListener?.onChecked(quickFilterTypeId, isChecked)
            }
        }
    }

    /**
     * Keeps the inner switch's enabled state matching this view's.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switchFilter.isEnabled = enabled
    }
}
