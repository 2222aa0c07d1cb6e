/*
 * Shows hearing-aid quick filters as a vertical list, with a placeholder text stacked in the same
 * frame for when the list is empty. updateList hands each new list to the adapter. It rebinds
 * every row when the selectable flag changes, and otherwise lets DiffUtil compare the old and new
 * lists. Each row reports a selection change through one shared adapter listener, which adds the
 * previously selected type before calling onFilterChecked.
 */
package com.privario.nucleussmart.controls.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privario.lego.haapi.HaQuickAction
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.HearingAidQuickFilter
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.setGone

class HearingAidQuickFiltersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val emptyView: TextView
    /**
     * onFilterChecked is read only when a row fires, so a listener assigned after construction is
     * still reached.
     */
    private val filtersAdapter = HaQuickFilterAdapter { previousType, type, selected ->
        onFilterChecked?.invoke(previousType, type, selected)
    }

    var onFilterChecked: ((HaQuickAction.Type?, HaQuickAction.Type, Boolean) -> Unit)? = null
    /**
     * Delegates to the adapter's locus, so assigning a different value rebinds every row and
     * assigning the same value does nothing.
     */
    var locus by filtersAdapter::locus

    init {
        recyclerView = RecyclerView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            layoutManager = LinearLayoutManager(context)
            adapter = filtersAdapter
            itemAnimator = null

            // Only the list container is left out of accessibility, while the rows keep their own
            // setting.
            importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        emptyView = TextView(
            context,
            null,
            0,
            R.style.Text_ControlSwitch_Empty
        ).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            text = resources.getString(
                com.privario.nucleussmart.sharedresources.R.string.hearing_aid_control_quick_filter_empty
            )
        }

        addView(recyclerView)
        // Both children sit at the top of the frame, so the placeholder overlaps the list area
        // rather than following it.
        addView(emptyView)
    }

    /**
     * setGone receives (itemCount ?: 0) > 0, so a null adapter counts as empty and shows the
     * placeholder.
     */
    private fun checkIfQuickFiltersEmpty(isFilterSelectable: Boolean) {
        // The empty view is only shown when there are no filters in the list
        emptyView.setGone(recyclerView.adapter?.itemCount ?: 0 > 0)
        emptyView.isEnabled = isFilterSelectable
    }

    fun updateList(isFilterSelectable: Boolean, quickFilter: List<HearingAidQuickFilter>) {
        // A full rebind is needed here because isEnabled is applied only in onBindViewHolder and
        // the diff compares only type and selection.
        if (filtersAdapter.isFilterSelectable != isFilterSelectable) {
            filtersAdapter.isFilterSelectable = isFilterSelectable
            filtersAdapter.items = quickFilter
            filtersAdapter.notifyDataSetChanged()
        } else {
            // items must hold the new list before dispatching, because the binds that the dispatch
            // triggers read items by position.
            val oldList = filtersAdapter.items
            filtersAdapter.items = quickFilter
            DiffUtil.calculateDiff(QuickFilterDiffUtils(oldList, quickFilter))
                .dispatchUpdatesTo(filtersAdapter)
        }

        // Runs after either branch, so the placeholder reflects the new item count.
        checkIfQuickFiltersEmpty(isFilterSelectable)
    }

    private class HaQuickFilterAdapter(
        onFilterChecked: (previousValue: HaQuickAction.Type?, type: HaQuickAction.Type, selected: Boolean) -> Unit
    ) : RecyclerView.Adapter<HaQuickFilterAdapter.ViewHolder>() {

        /**
         * getSelectedType runs when a row fires, before the new list arrives; if B is selected and
         * C is tapped, the callback gets (B, C, true), and null when nothing was selected.
         */
        private val onCheckedChanged = HearingAidFilterView.OnFilterSelectedChanged { type, selected ->
            onFilterChecked(getSelectedType(), type, selected)
        }

        var isFilterSelectable = false
        var locus = Locus.LEFT
            set(value) {
                // Returning early skips a needless full rebind.
                if (value == field) return
                field = value
                notifyDataSetChanged()
            }
        var items = emptyList<HearingAidQuickFilter>()

        fun getSelectedType() =
            items.firstOrNull { it.isSelected }?.type

        override fun getItemCount() = items.count()

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.hearingAidFilter.apply {
                // The labels separate the row view's locus from the adapter's own.
                this@apply.locus = this@HaQuickFilterAdapter.locus
                filter = item
                isEnabled = isFilterSelectable
                // Reassigned on every bind because row views are recycled across positions.
                onCheckedChangeListener = onCheckedChanged
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(HearingAidFilterView(parent.context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
            })
        }

        class ViewHolder(val hearingAidFilter: HearingAidFilterView) :
            RecyclerView.ViewHolder(hearingAidFilter)
    }

    private class QuickFilterDiffUtils(
        private val oldList: List<HearingAidQuickFilter>,
        private val newList: List<HearingAidQuickFilter>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Matching by type lets a row that keeps its type be moved or updated instead of removed
         * and reinserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].type == newList[newItemPosition].type

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].isSelected == newList[newItemPosition].isSelected
    }
}
