/*
 * Supplies DiffUtil with the old and new alarm lists and compares the alarms at two positions by
 * equality, both for identity and for contents.
 */
package com.privario.nucleussmart.controls.util.adapter

import androidx.recyclerview.widget.DiffUtil

import com.privario.sabretooth.alarms.model.StatusAlarm

class AlarmsDiffsCallback(
    private val oldAlarms: List<StatusAlarm>,
    private val newAlarms: List<StatusAlarm>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldAlarms.size

    override fun getNewListSize() = newAlarms.size

    /**
     * Identity is plain equality, so DiffUtil reports an edited alarm as a removal plus an
     * insertion rather than as a change in place.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldAlarm = oldAlarms[oldItemPosition]
        val newAlarm = newAlarms[newItemPosition]
        return oldAlarm == newAlarm
    }
}
