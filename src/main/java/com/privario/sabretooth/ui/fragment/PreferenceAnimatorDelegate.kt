/*
 * Turns off a RecyclerView's item animator and layout animation for a while and later puts the
 * saved ones back. cache saves and clears them, reenabledAnimation posts their restore to the view
 * after a delay, and cancelAnimation drops a restore that has not run yet.
 */
package com.privario.sabretooth.ui.fragment

import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.RecyclerView

class PreferenceAnimatorDelegate {

    private companion object {
        /**
         * Delay in milliseconds passed to postDelayed before the saved animations are restored.
         */
        private const val REENABLE_ANIMATION_DELAY = 100L
    }

    private var cache: RecyclerAnimationCache? = null
    private var reenableAction : Runnable? = null

    fun cache(recycler: RecyclerView) {
        cache = RecyclerAnimationCache(
            recycler,
            recycler.itemAnimator,
            recycler.layoutAnimation
        )

        recycler.itemAnimator = null
        recycler.layoutAnimation = null
    }

    fun cancelAnimation() {
        if (reenableAction != null) cache?.recycler?.removeCallbacks(reenableAction)
    }

    fun reenabledAnimation() {
        // If both saved values are null, nothing is posted and the cache is kept. Otherwise the
        // cache is cleared first, so a second call before the next cache call does nothing.
        if (cache?.itemAnimator != null || cache?.layoutAnimation != null) {
            // copy the cache then clear this class's version
            val cache = this.cache!!
            this.cache = null

            reenableAction = Runnable {
                cache.apply()
                reenableAction = null
            }

            cache.recycler.postDelayed(reenableAction, REENABLE_ANIMATION_DELAY)
        }
    }

    private data class RecyclerAnimationCache(
        val recycler: RecyclerView,
        val itemAnimator: RecyclerView.ItemAnimator?,
        val layoutAnimation: LayoutAnimationController?,
    ) {
        fun apply() {
            recycler.itemAnimator = itemAnimator
            recycler.layoutAnimation = layoutAnimation
        }
    }
}
