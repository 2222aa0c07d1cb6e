/*
 * Shows hearing programs as a column of pill buttons, with icon and name taken from the program's
 * icon, and a badge from the active program's slot. Buttons can be selected only while the
 * column's value is synced. Two buttons count as the same program when their active program and
 * icon match, and that rule is exposed in the companion so other code can use it.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet

import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.adapter.SpapiProgramsControlDiffsCallback
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.nucleussmart.device.abstraction.spapi.model.slot
import com.privario.nucleussmart.device.abstraction.spapi.model.isScan2
import com.privario.sabretooth.model.BiPair

import kotlin.jvm.JvmOverloads

class SpapiProgramsColumnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    PillButtonsColumnView<ProgramValue.SpapiProgramValue, Program>(context, attrs) {

    override fun getIcon(item: Program): Int {
        return ResourceUtils.getProgramIcon(item.icon, true)
    }

    override fun getBadgeText(item: Program): String {
        // The badge is always present, because the slot of the active program is turned straight
        // into text.
        return item.activeProgram.slot.toString()
    }

    override fun getText(item: Program): String {
        // The name depends on the icon and on whether the program is a Scan2 program.
        return context.getString(ResourceUtils.getProgramName(item.icon, item.isScan2()))
    }

    override fun compareItem(item1: Program?, item2: Program?): Boolean {
        return compareProgramButtons(item1, item2)
    }

    override fun createDiffCallback(oldValue: ProgramValue.SpapiProgramValue?,
                                    newValue: ProgramValue.SpapiProgramValue,
                                    forceUpdate: Boolean,
                                    oldItems: List<Program>,
                                    newItems: List<Program>,
                                    oldSelectedItems: BiPair.Nullable<Program>,
                                    selectedItems: BiPair.Nullable<Program>): SpapiProgramsControlDiffsCallback {
        return SpapiProgramsControlDiffsCallback(
            forceUpdate,
            oldSelectedItems,
            selectedItems,
            oldItems,
            newItems
        )
    }

    override fun isSelectable(buttonValue: Program): Boolean {
        // Every button follows the same rule: a missing value counts as unsynced, so nothing is
        // selectable.
        return value?.isSynced == true
    }

    companion object {

        /**
         * Two nulls compare equal. A null against a program whose active program is non-null
         * compares unequal, because the null side yields null for both fields.
         */
        fun compareProgramButtons(item1: Program?, item2: Program?): Boolean {
            return item1?.activeProgram == item2?.activeProgram &&
                    item1?.icon == item2?.icon
        }
    }
}
