/*
 * A pill-shaped clickable view whose label, start icon, badge and label width are properties
 * backed by child views inflated into itself. A click anywhere on the view calls the one listener
 * stored by setOnSelectedListener. Enabling or disabling also updates the container and badge and
 * sets the label's alpha from getControlEnabledAlpha.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.privario.nucleussmart.controls.databinding.ViewPillButtonBinding
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.util.setGone

/**
 * View that represents a pill shaped button.
 */
class PillButtonView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Passing this as the root attaches the inflated layout directly as this view's children.
     */
    private val binding = ViewPillButtonBinding.inflate(LayoutInflater.from(context), this)
    private val iconDimensions: Int = resources.getDimensionPixelSize(R.dimen.control_pill_icon_dimensions)

    private var onSelectedListener: (() -> Unit)? = null

    init {
        // The field is read at click time, so a listener set later still fires; with none set,
        // clicks do nothing.
        setOnClickListener { onSelectedListener?.invoke() }
    }

    override fun getAccessibilityClassName(): CharSequence = PillButtonView::class.java.name

    var badgeText: CharSequence?
        get() = binding.txtBadgePillButton.text
        set(value) = with(binding.txtBadgePillButton) {
            // Unchanged text returns early, so text and visibility are not set again.
            if (text != value) {
                text = value
                // The badge is hidden only for null or empty text.
                setGone(value.isNullOrEmpty())
            }
        }

    var icon: Drawable?
        get() = binding.txtNamePillButton.compoundDrawablesRelative[0]
        set(value) {
            // Bounds are set here because setCompoundDrawablesRelative uses them as they are,
            // giving a square icon of iconDimensions.
            value?.setBounds(0, 0, iconDimensions, iconDimensions)
            binding.txtNamePillButton.setCompoundDrawablesRelative(value, null, null, null)
        }

    var text: CharSequence?
        get() = binding.txtNamePillButton.text
        set(value) {
            with(binding.txtNamePillButton) {
                text = value
                // Blank text such as " " sets the padding to 0, so an icon-only pill has no gap
                // after the icon.
                compoundDrawablePadding = if (this.text.isNullOrBlank()) {
                    0
                } else {
                    resources.getDimensionPixelOffset(R.dimen.control_pill_drawable_padding)
                }
            }
        }

    val isBadgeVisible: Boolean
        get() = binding.txtBadgePillButton.visibility == View.VISIBLE

    var isContentCentered: Boolean
        get() = binding.txtNamePillButton.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
        set(value) {
            // true wraps the label to its content and false stretches it across its parent; the
            // getter reports true only for WRAP_CONTENT.
            binding.txtNamePillButton.layoutParams.width = if (value) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.containerPillButton.isEnabled = enabled
        binding.txtBadgePillButton.isEnabled = enabled
        binding.txtNamePillButton.alpha =
            getControlEnabledAlpha(
                enabled
            )
    }

    fun setOnSelectedListener(l: () -> Unit) {
        onSelectedListener = l
    }
}
