/*
 * A rounded card button with optional title, description and value texts, whose views are inflated
 * into the section's content container. A text whose value is set to null hides its view. At
 * construction, the texts are filled from XML attributes. A click then marks the button selected
 * and calls the listener set through setOnSelectedListener. Margins come from the onboarding
 * dimension resources.
 */
package com.privario.nucleussmart.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.privario.nucleussmart.core.databinding.ViewRoundedCornerButtonBinding
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.util.setGone

public class RoundedCornerButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : RoundedCornerSection(context, attrs) {
    /**
     * When this is null, a click still selects the button but notifies no one.
     */
    private var onSelectedListener: (() -> Unit)? = null

    /**
     * The base class's init has already set viewAttached, so its addView override puts these
     * inflated views into containerContent.
     */
    private val binding =
            ViewRoundedCornerButtonBinding.inflate(LayoutInflater.from(context), this)


    public var title: CharSequence?
        get() = binding.txtTitle.text
        set(value) {
            binding.txtTitle.run {
                text = value
                // Only null hides the view; an empty string keeps it visible.
                setGone(value == null)
            }
        }

    public var description: CharSequence?
        get() = binding.txtDescription.text
        set(value) {
            binding.txtDescription.run {
                text = value
                setGone(value == null)
            }
        }

    public var value: CharSequence?
        get() = binding.txtValue.text
        set(value) {
            binding.txtValue.run {
                text = value
                setGone(value == null)
            }
        }

    init {
        // During construction layoutParams is usually still null, so this does nothing until the
        // view has layout params; callers can run it again afterwards.
        resetDefaultMargins()

        if (attrs != null) {
            val styleable = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerButton)
            // getString returns null for an attribute that is missing, which hides that text.
            title = styleable.getString(R.styleable.RoundedCornerButton_title)
            description = styleable.getString(R.styleable.RoundedCornerButton_description)
            value = styleable.getString(R.styleable.RoundedCornerButton_value)
            styleable.recycle()
        }

        setOnClickListener {
            // The listener fires only when the button goes from unselected to selected; clicks
            // while it is selected are ignored.
            if (!isSelected) {
                isSelected = true
                onSelectedListener?.invoke()
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public fun setOnSelectedListener(listener: () -> Unit) {
        this.onSelectedListener = listener
    }

    public fun resetDefaultMargins() {
        val horizontal = resources.getDimensionPixelSize(R.dimen.onboarding_item_horizontal_margin)
        val vertical = resources.getDimensionPixelSize(R.dimen.onboarding_item_vertical_margin)

        // Only MarginLayoutParams receive the margins; assigning the params back asks for a new
        // layout so the margins take effect.
        layoutParams?.also { params ->
            if (params is MarginLayoutParams) {
                params.marginStart = horizontal
                params.marginEnd = horizontal
                params.topMargin = vertical
                params.bottomMargin = vertical
            }
            layoutParams = params
        }
    }
}
