/*
 * Shows a RecyclerView list of tips in which at most one item is expanded at a time. The adapter
 * keeps the expanded position in expandedIndex, and onItemClicked changes it and asks for a rebind
 * of the affected rows. Each TipViewHolder reads that index in bindItem to set the title colour,
 * icon tint, accessibility text and the container's expand animation. When a row finishes
 * expanding, onItemExpanded is called with its tip and position.
 */
package com.privario.nucleussmart.hearingtracker.ui.adapter

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.privario.nucleussmart.core.ui.view.VerticallyCenteredContainer
import com.privario.nucleussmart.hearingtracker.R
import com.privario.nucleussmart.hearingtracker.databinding.ListItemTipBinding
import com.privario.nucleussmart.hearingtracker.model.Tip
import com.privario.sabretooth.ui.adapter.SimpleAdapter
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.setStartDrawable
import com.privario.sabretooth.util.text.updateBulletSpans
import com.privario.sabretooth.view.common.SimpleAnimatorListener

/**
 * RecyclerView adapter for displaying a list of [Tip]s
 *
 * @param context the active [Context] instance.
 * @param expandedIndex the initial position of the expanded item.
 * @param onItemExpanded the handler for expanding an item.
 */
class HearingTrackerTipsAdapter(
    context: Context,
    private var expandedIndex: Int? = null,
    private val onItemExpanded: (tip: Tip, position: Int) -> Unit
) : SimpleAdapter<Tip, HearingTrackerTipsAdapter.TipViewHolder>(context) {

    /**
     * Tapping the expanded row collapses it, and tapping any other row expands that row. For
     * example, with 2 expanded, tapping 5 sets the index to 5 and rebinds rows 5 and 2; tapping 5
     * again sets it to null.
     */
    private fun onItemClicked(position: Int) {
        val prev = expandedIndex
        expandedIndex = if (prev == position) null else position
        // Both rebinds carry the collapse payload, which bindItem passes as the second argument of
        // createExpandAnimator.
        notifyItemRangeChanged(position, 1, ITEM_PAYLOAD_COLLAPSE)
        prev?.let { notifyItemRangeChanged(it, 1, ITEM_PAYLOAD_COLLAPSE) }
    }

    private companion object {

        /**
         * Item special payload to collapse a list item.
         */
        private const val ITEM_PAYLOAD_COLLAPSE = "collapse"
    }

    inner class TipViewHolder constructor(
        private val binding: ListItemTipBinding
    ) : BaseViewHolder<Tip>(binding.root) {

        private val title: Button = binding.txtTitle
        private val description: TextView = binding.txtDescription
        private val container: VerticallyCenteredContainer = binding.container

        /**
         * Each holder gets its own drawable from getMutatedDrawable, because bindItem tints it per
         * row.
         */
        private val tipDrawable: Drawable = DrawingUtils.getMutatedDrawable(context, R.drawable.ic_hearing_tracker_tip)

        init {
            title.setStartDrawable(tipDrawable, com.privario.sabretooth.R.color.dark_blue)

            // Starts a collapsed animator at once and stores it in the container's tag, so the
            // first bindItem has an animator to cancel.
            container.createExpandAnimator(false, false).apply { start() }.also {
                container.setTag(R.id.container, it)
            }
        }

        override fun bindItem(item: Tip, position: Int, payloads: List<Any>) {
            // Position equality is the only expanded test, so a null expandedIndex leaves every
            // row collapsed.
            val isExpanded = expandedIndex == position

            with(title) {
                // The listener captures the position bound at this point, and onItemClicked relies
                // on that value.
                setOnClickListener { onItemClicked(position) }

                text = title.resources.getString(item.titleResId)
                setTextColor(
                        ResourcesCompat.getColor(
                                title.context.resources,
                                if (isExpanded) com.privario.sabretooth.R.color.white else com.privario.sabretooth.R.color.text_dark,
                                title.context.theme
                        )
                )
                isSelected = isExpanded
                // Joins the title text with an open or close hint, so the spoken text matches the
                // row's current state.
                contentDescription =
                    text.toString() + ". " + title.resources.getString(
                        if (isExpanded) {
                            com.privario.nucleussmart.sharedresources.R.string.hearing_tracker_tips_directions_close_cd
                        } else {
                            com.privario.nucleussmart.sharedresources.R.string.hearing_tracker_tips_directions_open_cd
                        }
                    )
            }

            tipDrawable.setTint(
                ResourcesCompat.getColor(
                    context.resources,
                    if (isExpanded) com.privario.sabretooth.R.color.white else com.privario.sabretooth.R.color.dark_blue,
                    context.theme
                )
            )

            description.apply {
                setText(item.descriptionResId)
                updateBulletSpans()
            }

            val animator = container.getTag(R.id.container) as? Animator
            // Cancels any running animation on this container before a new one starts on the same
            // view.
            animator?.cancel()

            container.createExpandAnimator(isExpanded, payloads.contains(ITEM_PAYLOAD_COLLAPSE))
                .apply {
                    if (isExpanded) {
                        // Only expansions get the listener, so onItemExpanded is never set up for
                        // a collapse.
                        addListener(object : SimpleAnimatorListener() {

                            override fun onAnimationEnd(animation: Animator) {
                                onItemExpanded(item, position)
                            }
                        })
                    }
                }.also {
                    // Stores the new animator so the next bind or recycle of this holder can
                    // cancel it.
                    container.setTag(R.id.container, it)
                }.start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipViewHolder {
        return TipViewHolder(
            ListItemTipBinding.inflate(inflater, parent, false)
        )
    }
}
