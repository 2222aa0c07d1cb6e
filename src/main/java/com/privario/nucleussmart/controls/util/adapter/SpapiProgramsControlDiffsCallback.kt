/*
 * Diffs lists of Program pills with the shared pill-button rules. syncStateChanged is passed as
 * forceUpdate, so when it is true, DiffUtil treats every row's contents as changed.
 */
package com.privario.nucleussmart.controls.util.adapter

import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.sabretooth.model.BiPair

class SpapiProgramsControlDiffsCallback(
    syncStateChanged: Boolean,
    oldSelectedItems: BiPair.Nullable<Program>,
    newSelectedItems: BiPair.Nullable<Program>,
    oldList: List<Program>,
    newList: List<Program>
) : PillButtonsDiffsCallback<Program>(
    oldSelectedItems = oldSelectedItems,
    newSelectedItems = newSelectedItems,
    oldList = oldList,
    newList = newList,
    forceUpdate = syncStateChanged
)
