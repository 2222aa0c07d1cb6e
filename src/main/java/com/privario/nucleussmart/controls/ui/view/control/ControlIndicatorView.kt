/*
 * Shows either a text value or an icon with a caption, plus an optional accessory image below
 * them. The icon view's background is an indicator drawable whose status decides whether it
 * animates. The accessory can also pulse through the same animator. Animator membership follows
 * the window: onAttachedToWindow re-adds the animated items and onDetachedFromWindow removes them.
 * The cached resource ids and text comparisons skip reloading images and text that have not
 * changed.
 */
package com.privario.nucleussmart.controls.ui.view.control

import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.ViewControlIndicatorBinding
import com.privario.nucleussmart.controls.util.AlphaDrawableAnimator
import com.privario.nucleussmart.controls.util.getSynchronizedAnimator
import com.privario.sabretooth.util.AutoSizeMaxTextSize
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.IntAlpha
import com.privario.sabretooth.util.setGone

import kotlin.math.roundToInt

/**
 * Indicator view that shows either a text value or an icon with a caption, plus an optional accessory image.
 */
class ControlIndicatorView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    // 0 means no icon yet; showIcon compares against it to avoid reloading the same resource.
    @DrawableRes
    private var currentIconId: Int = 0
    // 0 means no accessory; passing 0 to setAccessory clears the image.
    @DrawableRes
    private var currentAccessoryId: Int = 0

    private val binding: ViewControlIndicatorBinding = ViewControlIndicatorBinding.inflate(LayoutInflater.from(context), this)

    // The indicator gets its own theme built with the IndicatorDrawable style, not the view's
    // theme.
    private val indicator = IndicatorDrawable().also {
        resources
            .newTheme()
            .apply { applyStyle(R.style.IndicatorDrawable, true) }
            .let(it::applyTheme)
    }

    // Null when no accessory image is set.
    private val accessoryDrawable: Drawable?
        get() = binding.imgAccessoryControlIndicator.drawable

    // Assigning this changes the caption's auto-size upper bound; showIcon resets it to
    // initialMaxCaptionSize whenever the caption text changes.
    private var captionMaxTextSize: Int by AutoSizeMaxTextSize(binding.txtCaptionControlIndicator)

    var valueMaxTextSize: Int by AutoSizeMaxTextSize(binding.txtValueControlIndicator)

    // Remembers the last pulse request, so attach and detach know whether the accessory belongs in
    // the animator.
    private var pulsing: Boolean = false
    private val animator: AlphaDrawableAnimator = context.getSynchronizedAnimator()
    private val initialMaxCaptionSize: Int

    // Setting a status adds the indicator to the animator when that status is animated and removes
    // it otherwise.
    var indicatorStatus: Int
        get() = indicator.status
        set(value) {
            indicator.status = value
            animator.addOrRemove(indicator, indicator.statusAnimated)
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        binding.imgValueControlIndicator.background = indicator
        // Read from the caption's inflated text size in pixels and rounded, e.g. 13.6 px becomes
        // 14.
        initialMaxCaptionSize = binding.txtCaptionControlIndicator.textSize.roundToInt()
        captionMaxTextSize = initialMaxCaptionSize
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Resume pulsing of the accessory drawable
        accessoryDrawable?.takeIf { pulsing }?.let(animator::addItem)
        // The indicator is re-added only when its current status animates.
        indicator.takeIf { it.statusAnimated }?.let(animator::addItem)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The indicator is removed whether or not it was animating; the accessory is removed only
        // if it was pulsing.
        animator.removeItem(indicator)
        accessoryDrawable?.takeIf { pulsing }?.let(animator::removeItem)
    }

    fun setAccessory(
        @DrawableRes accessory: Int,
        @ColorInt tint: Int? = null,
        @IntAlpha alpha: Int? = null,
        pulse: Boolean = false,
        isGrayscale: Boolean = false
    ) {
        with(binding.imgAccessoryControlIndicator) {
            if (currentAccessoryId != accessory) {
                // An id of 0 sets a null drawable, which leaves accessoryDrawable null below.
                setImageDrawable(accessory.takeIf { it != 0 }?.let { DrawingUtils.getMutatedDrawable(context, it) })
                currentAccessoryId = accessory
            }
            // Tint and alpha are reapplied on every call. A null tint clears the filter, and a
            // null alpha restores full opacity (255). Grayscale turns the tint, or the image's
            // own colours when there is no tint, into their gray levels.
            colorFilter = when {
                tint != null -> PorterDuffColorFilter(if (isGrayscale) tint.toGray() else tint, PorterDuff.Mode.SRC_IN)
                isGrayscale -> ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
                else -> null
            }
            imageAlpha = alpha ?: 255
            // Pulse state applies to whatever drawable is current, including one that was just
            // replaced.
            accessoryDrawable?.let { animator.addOrRemove(it, pulse) }
            pulsing = pulse
        }
    }

    @ColorInt
    private fun Int.toGray(): Int {
        // Weighted luminance with alpha kept: pure red (255, 0, 0) gives 0.299 × 255 ≈ 76, so the
        // result is gray 76, 76, 76.
        val level = (0.299f * Color.red(this) + 0.587f * Color.green(this) + 0.114f * Color.blue(this)).roundToInt()
        return Color.argb(Color.alpha(this), level, level, level)
    }

    fun showIcon(@DrawableRes icon: Int, caption: CharSequence) {
        // Icon mode hides the text value and shows the icon container; showText does the reverse.
        binding.txtValueControlIndicator.setGone(true)
        binding.containerImgValueControlIndicator.setGone(false)

        if (currentIconId != icon) {
            binding.imgValueControlIndicator.setImageResource(icon)
            currentIconId = icon
        }

        with(binding.txtCaptionControlIndicator) {
            // An empty caption hides the caption view but still replaces its text.
            setGone(caption.isEmpty())
            if (text != caption) {
                text = caption
                // The new caption starts again from the initial maximum size, so earlier shrinking
                // does not carry over.
                captionMaxTextSize = initialMaxCaptionSize
            }
        }
    }

    fun showText(value: String) {
        with(binding.txtValueControlIndicator) {
            setGone(false)
            if (text != value) {
                text = value
            }
        }
        // currentIconId is kept, so a later showIcon with the same icon reuses the image already
        // loaded.
        binding.containerImgValueControlIndicator.setGone(true)

        with(binding.txtCaptionControlIndicator) {
            setGone(true)
        }
    }
}
