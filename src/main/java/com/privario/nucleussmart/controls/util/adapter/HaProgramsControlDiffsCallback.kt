/*
 * Diffs lists of HaProgram program pills with the shared pill-button rules. syncStateChanged
 * becomes forceUpdate, so when it is true, every row reports changed contents.
 */
package com.privario.nucleussmart.controls.util.adapter

import com.privario.lego.haapi.HaProgram
import com.privario.sabretooth.model.BiPair

class HaProgramsControlDiffsCallback(
    syncStateChanged: Boolean,
    oldSelectedItems: BiPair.Nullable<HaProgram>,
    newSelectedItems: BiPair.Nullable<HaProgram>,
    oldList: List<HaProgram>,
    newList: List<HaProgram>
) : PillButtonsDiffsCallback<HaProgram>(
    oldSelectedItems = oldSelectedItems,
    newSelectedItems = newSelectedItems,
    oldList = oldList,
    newList = newList,
    forceUpdate = syncStateChanged
)
