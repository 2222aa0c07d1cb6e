/*
 * Adapts the generic audio source column to hearing aid programs. The base class calls these hooks
 * to draw each button, to match old buttons with new ones, and to build the diff that updates the
 * list.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet

import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.model.AudioSourceValue.HaAudioSourceValue
import com.privario.nucleussmart.controls.model.isTheSame
import com.privario.nucleussmart.controls.model.isUnsupportedAccessory
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.adapter.HaAudioSourcesControlDiffsCallback
import com.privario.sabretooth.model.BiPair

import kotlin.jvm.JvmOverloads

/**
 * A [AudioSourceColumnView] for a [HaAudioSourceValue]: the hearing aid's accessory programs.
 */
class HaAudioSourceColumnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AudioSourceColumnView<HaAudioSourceValue, HaProgram>(context, attrs) {

    override fun getIcon(item: HaProgram): Int {
        // Uses the same icon lookup and flag as HaProgramsColumnView.
        return ResourceUtils.getProgramIcon(item, true)
    }

    override fun getText(item: HaProgram): String {
        return item.name
    }

    /**
     * Accessories show no slot badge.
     */
    override fun getBadgeText(item: HaProgram): String? = null

    /**
     * Uses the same isTheSame test as HaProgramsColumnView.compareHaProgramButtons, so the two
     * columns match buttons alike.
     */
    override fun compareItem(item1: HaProgram?, item2: HaProgram?): Boolean {
        return item1.isTheSame(item2)
    }

    override fun createDiffCallback(oldValue: HaAudioSourceValue?,
                                    newValue: HaAudioSourceValue,
                                    forceUpdate: Boolean,
                                    oldItems: List<HaProgram>,
                                    newItems: List<HaProgram>,
                                    oldSelectedItems: BiPair.Nullable<HaProgram>,
                                    selectedItems: BiPair.Nullable<HaProgram>): HaAudioSourcesControlDiffsCallback {
        // The callback works only from the force flag, the selected pairs and the item lists. Its
        // argument order differs from this method's parameters, because the selections come before
        // the lists.
        return HaAudioSourcesControlDiffsCallback(forceUpdate, oldSelectedItems, selectedItems, oldItems, newItems)
    }

    /**
     * Only accessories the app supports can be chosen, and only while the hearing aid takes
     * updates.
     */
    override fun isSelectable(buttonValue: HaProgram): Boolean {
        // If value is null the result is false, because null == true fails. An updatable hearing
        // aid still refuses an unsupported accessory.
        return value?.isUpdatable == true && !buttonValue.isUnsupportedAccessory()
    }
}
