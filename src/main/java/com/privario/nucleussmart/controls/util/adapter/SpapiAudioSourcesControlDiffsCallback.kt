/*
 * Diffs lists of AudioInputVal pills with the shared pill-button rules and maps syncStateChanged
 * to forceUpdate, so that a change in sync state rebinds every row.
 */
package com.privario.nucleussmart.controls.util.adapter

import com.privario.sabretooth.model.BiPair
import com.privario.spapi.`val`.AudioInputVal

class SpapiAudioSourcesControlDiffsCallback(
    syncStateChanged: Boolean,
    oldSelectedItems: BiPair.Nullable<AudioInputVal>,
    newSelectedItems: BiPair.Nullable<AudioInputVal>,
    oldList: List<AudioInputVal>,
    newList: List<AudioInputVal>
) : PillButtonsDiffsCallback<AudioInputVal>(
    oldSelectedItems = oldSelectedItems,
    newSelectedItems = newSelectedItems,
    oldList = oldList,
    newList = newList,
    forceUpdate = syncStateChanged
)
