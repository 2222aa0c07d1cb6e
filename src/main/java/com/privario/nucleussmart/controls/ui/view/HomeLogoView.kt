package com.privario.nucleussmart.controls.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.privario.nucleussmart.controls.R
import com.privario.sabretooth.util.scale

/**
 * An [View] that displays a Privario logo within the Home Screen.
 */
class HomeLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private companion object {
        /**
         * The hidden logo shrinks to 90% of its full size.
         */
        private const val MAX_SCALE_FACTOR = 0.1f
        private const val ANIMATION_DURATION = 150L
    }

    /**
     * The bitmap used to represent the Privario logo.
     */
    private val imageBitmap: Bitmap

    /**
     * The source of the image to be drawn in [onDraw].
     */
    private val imageSrc: Rect

    /**
     * The maximum resize of the logo, where
     * [progressFactor] = 1.
     */
    private var imageDstFull = Rect()

    /**
     * The current destination sized of the logo, based on the
     * current [progressFactor].
     */
    private var imageDstCurrent = Rect()

    /**
     * The progress factor in the current animation, between 0 and 1,
     * where 0 represents the hidden state and 1 represents the fully revealed state.
     */
    private var progressFactor = 1f

    /**
     * A [Paint] object used for drawing the [imageBitmap].
     */
    private val paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * The [Animator] used to reveal/hide the logo.
     */
    private var animator: Animator? = null

    init {
        imageBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_privario_logo_home)
        imageSrc = Rect(0, 0, imageBitmap.width, imageBitmap.height)
    }

    /**
     * The height available to display this view. The view will attempt to match it's own
     * height to this height as best as possible.
     */
    var containerHeight = 0
        set(value) {
            if (field != value) {
                field = value
                updateHeight()
            }
        }

    /**
     * Used to adjust the view's height. A non-zero height indicates there is an
     * obstruction that is overlapping this view's location.
     */
    var obstructionHeight = 0
        set(value) {
            if (field != value) {
                field = value
                updateHeight()
            }
        }

    /**
     * Update this view's height based on [containerHeight] and [obstructionHeight]
     */
    private fun updateHeight() {
        val newHeight = containerHeight - obstructionHeight
        // This setter path needs layoutParams to be set already. Skipping the update when the
        // height is unchanged avoids a redundant layout pass.
        if (newHeight == layoutParams.height) {
            return
        }
        layoutParams.height = newHeight
        requestLayout()
    }

    /**
     * Updates the reveal progress of the logo, and redraws the view.
     *
     * @param progress The progress to set. If `null` the existing value will be used.
     */
    private fun updateProgress(progress: Float? = null) {
        if (progress != null) {
            progressFactor = progress
        }

        // Alpha scales linearly with progress: 0.5 gives 127, 1 gives 255.
        paint.alpha = (255 * progressFactor).toInt()
        // The scale is 1 - 0.1 × (1 - progress): 1.0 when shown, 0.95 at 0.5, 0.9 when hidden.
        imageDstFull.scale(
            1f - MAX_SCALE_FACTOR * (1f - progressFactor),
            imageDstCurrent
        )

        invalidate()
    }

    fun endAnimation() {
        // end() jumps to the final value, and the update listener applies it, so progressFactor
        // matches the old target.
        animator?.end()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawBitmap(imageBitmap, imageSrc, imageDstCurrent, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Calculate the full size for the image
        val availableHeight = h - paddingTop - paddingBottom

        // A logo taller than the padded height collapses to an empty rect, so nothing is drawn
        // rather than a stretched or clipped image. Width is not checked.
        val (fullWidth, fullHeight) = if (imageSrc.height() > availableHeight) {
            0 to 0
        } else {
            imageSrc.width() to imageSrc.height()
        }

        // This centres the logo vertically inside the padding. For example, h=300 with 20 px
        // padding each side gives 260 available; a 100 px logo gets top = 20 + 80 = 100.
        val imageTop: Int = paddingTop + (availableHeight - fullHeight) / 2
        // Horizontal centring uses the full width and ignores horizontal padding.
        val imageLeft: Int = (w - fullWidth) / 2

        imageDstFull.set(
            imageLeft,
            imageTop,
            imageLeft + fullWidth,
            imageTop + fullHeight
        )

        // This rebuilds the current rect from the new full rect at the existing progress.
        updateProgress()
    }

    fun setVisible(visible: Boolean, animated: Boolean = true) {
        val targetFactor = if (visible) 1f else 0f

        // Ending first makes the new animation start from the settled value, not from a
        // mid-animation frame.
        endAnimation()

        if (!animated) {
            updateProgress(targetFactor)
            return
        }

        // Starting from the current progress keeps the duration fixed at 150 ms however far the
        // logo has to travel.
        ValueAnimator.ofFloat(progressFactor, targetFactor).apply {
            duration = ANIMATION_DURATION

            addUpdateListener { updateProgress(it.animatedValue as Float) }
        }.also { startedAnimation ->
            startedAnimation.start()
            animator = startedAnimation
        }
    }
}
