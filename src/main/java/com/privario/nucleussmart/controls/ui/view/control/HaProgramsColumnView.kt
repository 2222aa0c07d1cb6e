package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.util.AttributeSet

import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.controls.model.isTheSame
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.adapter.HaProgramsControlDiffsCallback
import com.privario.sabretooth.model.BiPair

import kotlin.jvm.JvmOverloads

/**
 * A [PillButtonsColumnView] of the programs of one hearing aid.
 */
class HaProgramsColumnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    PillButtonsColumnView<ProgramValue.HaProgramValue, HaProgram>(context, attrs) {

    override fun getIcon(item: HaProgram): Int {
        return ResourceUtils.getProgramIcon(item, true)
    }

    /**
     * The badge is the program's position on the hearing aid, counted from one.
     */
    override fun getBadgeText(item: HaProgram): String {
        return (item.programIndex + 1).toString()
    }

    /**
     * Hearing aid programs carry their own names.
     */
    override fun getText(item: HaProgram): String {
        return item.name
    }

    override fun compareItem(item1: HaProgram?, item2: HaProgram?): Boolean {
        return compareHaProgramButtons(item1, item2)
    }

    override fun createDiffCallback(oldValue: ProgramValue.HaProgramValue?,
                                    newValue: ProgramValue.HaProgramValue,
                                    forceUpdate: Boolean,
                                    oldItems: List<HaProgram>,
                                    newItems: List<HaProgram>,
                                    oldSelectedItems: BiPair.Nullable<HaProgram>,
                                    selectedItems: BiPair.Nullable<HaProgram>): HaProgramsControlDiffsCallback {
        return HaProgramsControlDiffsCallback(
            forceUpdate,
            oldSelectedItems,
            selectedItems,
            oldItems,
            newItems
        )
    }

    /**
     * A hearing aid program can be chosen only while the hearing aid takes updates.
     */
    override fun isSelectable(buttonValue: HaProgram): Boolean {
        return value?.isUpdatable == true
    }

    companion object {

        /**
         * Buttons match when they stand for the same program (index, name, environment and
         * accessory). Two null items also match.
         */
        fun compareHaProgramButtons(item1: HaProgram?, item2: HaProgram?): Boolean {
            return item1.isTheSame(item2)
        }
    }
}
