/*
 * Animates RecyclerView item adds, removes and moves as vertical slides, while content changes
 * finish at once with no motion. The animate* overrides record each holder's start and end tops,
 * lay the view out at its end position with a translation that keeps it drawn at the start, and
 * queue it in a pending list. runPendingAnimations then animates each queued translation to zero
 * and moves the holder into a running list. Each running entry leaves its list when its animation
 * ends, and isRunning reports whether any running list is non-empty.
 */
package com.privario.nucleussmart.controls.util.view

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView

internal class AlertItemAnimator : RecyclerView.ItemAnimator() {

    /**
     * Holders queued by the animate* overrides; nothing moves until runPendingAnimations starts
     * them and empties all three lists.
     */
    private val pendingMoveAnimations = mutableListOf<TranslationInfo>()
    private val pendingAddAnimations = mutableListOf<TranslationInfo>()
    private val pendingRemoveAnimations = mutableListOf<TranslationInfo>()

    /**
     * Holders whose slide has started; onAnimationFinished removes each one when its animation
     * ends, so all three lists empty means idle.
     */
    internal val moveAnimations = mutableListOf<RecyclerView.ViewHolder>()
    internal val addAnimations = mutableListOf<RecyclerView.ViewHolder>()
    internal val removeAnimations = mutableListOf<RecyclerView.ViewHolder>()

    private fun cancelAll(viewHolders: List<RecyclerView.ViewHolder>) {
        // Loops over a copy because cancelling can fire the end listener, which removes the holder
        // from this same list during the loop.
        for (holder in viewHolders.toList()) {
            ViewCompat.animate(holder.itemView).cancel()
        }
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        // Both holders are reported finished at once, and false tells RecyclerView nothing was
        // queued; the second dispatch is skipped when old and new are the same holder.
        dispatchAnimationFinished(oldHolder)
        if (newHolder !== oldHolder) dispatchAnimationFinished(newHolder)
        return false
    }

    internal fun onAnimationFinished(
        animations: MutableList<RecyclerView.ViewHolder>,
        holder: RecyclerView.ViewHolder
    ) {
        // Clears any leftover offset so the view sits at its laid-out position before RecyclerView
        // is told the holder is done.
        holder.itemView.translationY = 0f
        animations.remove(holder)
        dispatchAnimationFinished(holder)
    }

    private fun prepareView(view: View, top: Int, translationY: Float) {
        // Keeps the height, moves the view to the target top and offsets it back by the travel;
        // for 100 to 300, top becomes 300 and translationY -200, so it is still drawn at 100 until
        // the slide runs.
        val posY = view.height
        view.top = top
        view.bottom = top + posY
        view.translationY = -translationY
    }

    private fun resetAnimation(holder: RecyclerView.ViewHolder) {
        endAnimation(holder)
    }

    override fun animateAppearance(
        holder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo?,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        // Cancelling any running slide first lets its end listener drop the holder from the
        // running lists before a new offset is set.
        resetAnimation(holder)
        // Without pre-layout info the start is the final top plus any translation still on the
        // view, so an item with no offset appears in place with zero travel.
        val fromY = (preLayoutInfo?.top?.toFloat() ?: (postLayoutInfo.top + holder.itemView.translationY))
        val toY = postLayoutInfo.top.toFloat()
        prepareView(holder.itemView, toY.toInt(), toY - fromY)
        pendingAddAnimations.add(TranslationInfo(holder, fromY, toY))
        return true
    }

    override fun animateDisappearance(
        holder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo?
    ): Boolean {
        resetAnimation(holder)
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        val fromY = preLayoutInfo.top.toFloat()
        // A removed item has no post-layout info, so its end top comes from the pre-layout top
        // minus the current translation; otherwise the post-layout top must be non-null.
        val toY = if (params.isItemRemoved) {
            preLayoutInfo.top - holder.itemView.translationY
        } else {
            postLayoutInfo!!.top.toFloat()
        }
        prepareView(holder.itemView, toY.toInt(), toY - fromY)
        pendingRemoveAnimations.add(TranslationInfo(holder, fromY, toY))
        return true
    }

    override fun animatePersistence(
        holder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        resetAnimation(holder)
        // Example: a move from top 100 to 400 queues a 300-pixel downward slide.
        val fromY = preLayoutInfo.top.toFloat()
        val toY = postLayoutInfo.top.toFloat()
        prepareView(holder.itemView, toY.toInt(), toY - fromY)
        pendingMoveAnimations.add(TranslationInfo(holder, fromY, toY))
        return true
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        ViewCompat.animate(item.itemView).cancel()
    }

    override fun endAnimations() {
        cancelAll(addAnimations)
        cancelAll(moveAnimations)
        cancelAll(removeAnimations)
        dispatchAnimationsFinished()
    }

    /**
     * Only started animations count; holders still in the pending lists do not make this true.
     */
    override fun isRunning(): Boolean {
        return moveAnimations.any() || addAnimations.any() || removeAnimations.any()
    }

    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: MutableList<Any>
    ): ItemHolderInfo {
        val itemView = viewHolder.itemView
        // Folds a mid-animation offset into the recorded bounds and clears it: a view at top 300
        // drawn with translationY -150 is recorded at top 150, so the next slide starts where the
        // item is shown.
        val translationY = itemView.translationY.toInt()
        itemView.translationY = 0f
        return obtainHolderInfo().apply {
            this.left = itemView.left
            this.top = itemView.top + translationY
            this.right = itemView.right
            this.bottom = itemView.bottom + translationY
        }
    }

    override fun runPendingAnimations() {
        // Starts queued moves, then adds, then removes, and clears the pending lists only after
        // all have started.
        pendingMoveAnimations.forEach {
            animatePersistence(it.holder)
        }
        pendingAddAnimations.forEach {
            animateAppearance(it.holder)
        }
        pendingRemoveAnimations.forEach {
            animateDisappearance(it.holder)
        }
        pendingMoveAnimations.clear()
        pendingAddAnimations.clear()
        pendingRemoveAnimations.clear()

    }

    private fun animateAppearance(holder: RecyclerView.ViewHolder) {
        // The slide ends at translation zero, the position prepareView laid the view out at; the
        // listener is detached on end so later animations on this view's animator do not call it
        // again.
        ViewCompat.animate(holder.itemView).apply {
            setDuration(addDuration)
            translationY(0f)
            setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    setListener(null)
                    onAnimationFinished(addAnimations, holder)
                }
            })
            start()
        }
        addAnimations.add(holder)
    }

    private fun animatePersistence(holder: RecyclerView.ViewHolder) {
        ViewCompat.animate(holder.itemView).apply {
            setDuration(moveDuration)
            translationY(0f)
            setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    setListener(null)
                    onAnimationFinished(moveAnimations, holder)
                }
            })
            start()
        }
        moveAnimations.add(holder)
    }

    private fun animateDisappearance(holder: RecyclerView.ViewHolder) {
        ViewCompat.animate(holder.itemView).apply {
            setDuration(removeDuration)
            translationY(0f)
            setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View) {
                    setListener(null)
                    onAnimationFinished(removeAnimations, holder)
                }
            })
            start()
        }
        removeAnimations.add(holder)
    }

    /**
     * A queued holder with its start and end tops; the start offset itself is already applied to
     * the view's translationY.
     */
    private data class TranslationInfo(
        val holder: RecyclerView.ViewHolder,
        val fromY: Float,
        val toY :Float
    )
}
