/*
 * A callback that passes the header holder's emptyResultHelp to its onShowLearnMore handler, if
 * that handler is set.
 */
package com.privario.nucleussmart.hearingtracker.ui.fragment

private class HeaderViewHolderLearnMore(
    private val holder: HearingTrackerDetailFragment.ViewHolder.HeaderViewHolder,
) : () -> Unit {

    override fun invoke() {
        holder.onShowLearnMore?.invoke(holder.emptyResultHelp)
    }
}
