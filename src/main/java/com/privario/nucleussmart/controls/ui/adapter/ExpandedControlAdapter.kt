/*
 * Lists the level controls under one parent target, each drawn as a CardLevelControlView. setItems
 * diffs the new list against the current one and keeps deep copies. When the user moves a level,
 * the row's view turns off further updates, the new per-locus values are written into the
 * adapter's stored copy of that control, and then the event is passed to onValueChangeListener. A
 * laterality change rebinds every row.
 */
package com.privario.nucleussmart.controls.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.copySubclass
import com.privario.nucleussmart.controls.model.deepCopy
import com.privario.nucleussmart.controls.ui.view.control.CardLevelControlView
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import com.privario.nucleussmart.controls.ui.view.control.ControlView
import com.privario.nucleussmart.controls.ui.view.control.LevelControlView
import com.privario.nucleussmart.controls.util.adapter.ControlsDiffCallback
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

class ExpandedControlAdapter(
        private val parentTarget: ControlTarget,
        private val viewDelegate: (Control<*>, (String, Int, Int) -> Unit) -> Unit,
        private val onValueChangeListener: (target: ControlTarget, valuesChangedEvent: ControlValuesChangedEvent.Level) -> Unit
) : RecyclerView.Adapter<ExpandedControlAdapter.ViewHolder>() {

    /**
     * Holds deep copies made in setItems, so changeControlValue edits these copies and never the
     * list the caller passed in.
     */
    private var items: List<Control<LevelValue>> = emptyList()
    var laterality: Laterality = Laterality.Unilateral()
        set(value) {
            if (field != value) {
                field = value
                // Only a real change triggers a full rebind; assigning the same laterality again
                // does nothing.
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int = items.size

    /**
     * The row type is the target's valueType, and onCreateViewHolder accepts only 1, so a control
     * of any other value type throws when its row is created.
     */
    override fun getItemViewType(position: Int) = items[position].target.valueType

    fun setItems(newControls: List<Control<LevelValue>>) {
        // The diff must be computed while items still holds the old list; dispatching only after
        // the swap means rebinds triggered by the dispatch read the new copies.
        val result = DiffUtil.calculateDiff(ControlsDiffCallback(items, newControls))
        items = newControls.map { it.deepCopy() }
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        return when (viewType) {
            // level controls are the only supported value type
            1 -> LevelViewHolder(parent.context)
            else -> throw IllegalArgumentException("Unexpected control")
        }
    }

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Casts itemView each time; LevelViewHolder narrows it to LevelControlView, and that cast
         * holds because it builds its rows from CardLevelControlView.
         */
        open val blind: ControlView<*, *, *>
            get() = itemView as ControlView<*, *, *>

        open fun bindItem(item: Control<*>) {
            blind.laterality = laterality
            blind.target = item.target
        }
    }

    inner class LevelViewHolder(context: Context)
        : ViewHolder(CardLevelControlView(context)) {

        override val blind: LevelControlView<*>
            get() = itemView as LevelControlView<*>

        @Suppress("UNCHECKED_CAST")
        private fun typedItem(item: Control<*>): Control<LevelValue> = item as Control<LevelValue>

        override fun bindItem(item: Control<*>) {
            super.bindItem(item)
            val localControl = typedItem(item)
            // viewDelegate resolves the title and icon for the control and reports them through
            // this callback; the third Int is ignored here.
            viewDelegate(item) { name, icon, _ ->
                blind.title = name
                blind.setTitleIcon(icon)
            }
            blind.parentTarget = parentTarget
            blind.setControlValues(localControl.values)
            // Reassigned on each bind, so the listener always refers to the control currently
            // shown in this row rather than one bound earlier.
            blind.onLevelValueChangeListener = fun(event: ControlValuesChangedEvent.Level) {
                blind.run {
                    // Acts only while the view reports updates as enabled for these values, and it
                    // switches them off before writing and reporting.
                    if (isUpdateEnabled(event.newValues)) {
                        setUpdateEnabled(false, event.newValues)
                        // Walks every Locus but only writes those present in the event, so a
                        // change to one side leaves the other side's stored value as it was.
                        Locus.values.forEach { locus ->
                            event.newValues[locus]?.let { newValue ->
                                changeControlValue(this@ExpandedControlAdapter, localControl, locus, newValue)
                            }
                        }
                        onValueChangeListener(localControl.target, event)
                    }
                }
            }
        }

        private fun changeControlValue(adapter: ExpandedControlAdapter, control: Control<LevelValue>, locus: Locus, value: LevelValue) {
            // Looks the control up again by target equality in the adapter's list; if no stored
            // control matches, nothing is written.
            val chosenControl = adapter.items.firstOrNull { it.target == control.target }
            chosenControl?.let {
                // copySubclass keeps the stored value's subclass and replaces only the number; if
                // the control had no value at that locus, the result is null and null is stored.
                it.values[locus] = it.values[locus]?.copySubclass(value.value)
            }
        }
    }
}
