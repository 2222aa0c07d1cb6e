package com.privario.nucleussmart.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.core.databinding.ViewRoundedCornerSectionBinding
import com.privario.nucleussmart.sharedresources.R

/**
 * A component that shows a rounded corner card section.
 *
 * This section has an optional disclosure arrow to the end of the container.
 */
public open class RoundedCornerSection @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0, R.style.RoundedCornerSection) {
    /**
     * This is inflated while viewAttached is still false, so its views are added to the frame
     * itself.
     */
    private val binding =
            ViewRoundedCornerSectionBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Once this is set to `true` after initialization, children will be redirected to the
     * inner container.
     */
    private var viewAttached: Boolean = false

    init {
        // From here on, every added child goes into the inner container, including XML children
        // and subclass bindings.
        viewAttached = true

        // This runs after the style is applied, so it replaces any background set by the style or
        // XML.
        background = ContextCompat.getDrawable(context, R.drawable.bg_card)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (viewAttached) {
            binding.containerContent.addView(child, index, params)
        } else {
            super.addView(child, index, params)
        }
    }

    /**
     * Whether a disclosure arrow (chevron) should be shown to the end of the content area.
     *
     * Setting this to `true` will add a end margin to include enough room for this arrow.
     * Setting this to `false` will remove a end margin for the arrow from the content area.
     */
    public var hasChevron: Boolean
        get() = binding.imgChevron.visibility == View.VISIBLE
        set(value) {
            val hasChevron = binding.imgChevron.visibility == View.VISIBLE
            // Returning early keeps repeated sets from reapplying the margin and requesting
            // layout.
            if (hasChevron == value) {
                // bail early if the states are consistent
                return
            }

            // GONE frees the arrow's space. The end margin below reserves room for it instead.
            binding.imgChevron.visibility = if (value) View.VISIBLE else View.GONE

            val container = binding.containerContent
            // This assumes the container has margin layout params, and the cast throws otherwise.
            container.layoutParams = (container.layoutParams as MarginLayoutParams).also {
                it.marginEnd = if (value) {
                    resources.getDimensionPixelOffset(R.dimen.disclosure_arrow_margin)
                } else {
                    0
                }
            }
        }
}
