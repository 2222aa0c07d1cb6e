/*
 * A RecyclerView whose height is capped at maxHeight and which defers laying out its children
 * after adapter changes. An observer on the adapter clears a flag and ends running item animations
 * on any change, insert or remove. The next onLayout with no animation running does one real
 * layout, marks the change handled and posts another layout request. While animations run after
 * that, it keeps posting requests.
 */
package com.privario.nucleussmart.controls.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.privario.common.util.SLog
import kotlin.math.min

/**
 * [RecyclerView] which adjusts it's height according to [maxHeight] and the
 * [MeasureSpec] rules.
 */
class AlertsRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * The setter requests a layout so the new cap applies on the next measure; the default of
     * Int.MAX_VALUE means no cap.
     */
    var maxHeight: Int = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * False from an adapter change until the next real layout pass.
     */
    private var changesHandled = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children are laid out once per adapter change, and only while no item animation runs;
        // otherwise they keep their previous positions.
        if (!changesHandled && !(itemAnimator?.isRunning ?: false)) {
            super.onLayout(changed, l, t, r, b)
            changesHandled = true
            post { requestLayout() }
        }

        if (changesHandled && (itemAnimator?.isRunning ?: false)) {
            post { requestLayout() }
        }
    }

    private val observer = object : AdapterDataObserver() {

        override fun onChanged() = onContentChanged()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onContentChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onContentChanged()
    }

    private fun onContentChanged() {
        changesHandled = false
        // Ending animations makes isRunning false, so the next onLayout can do its real pass.
        itemAnimator?.endAnimations()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return true
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The size is clamped and the mode kept: an AT_MOST 1200 spec with maxHeight 800 becomes
        // AT_MOST 800.
        super.onMeasure(
            widthSpec,
            MeasureSpec.makeMeasureSpec(
                min(maxHeight, MeasureSpec.getSize(heightSpec)),
                MeasureSpec.getMode(heightSpec)
            )
        )
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        if (null != adapter) {
            try {
                // Unregistering first keeps the observer from being registered twice when the same
                // adapter is set again; if it was not registered, the resulting
                // IllegalStateException is only logged.
                adapter.unregisterAdapterDataObserver(observer)
            } catch (ise: IllegalStateException) {
                SLog.d(ise.message)
            }
        }
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
    }
}
