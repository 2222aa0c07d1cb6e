/*
 * Draws a battery icon as a stack of child drawables: a frame, a shadow, a level fill with its
 * background, and question, pause, exclamation and lightning-bolt overlays. setState and reset
 * build one AnimatorSet that moves the level fraction, frame tint, level alpha and every overlay's
 * alpha modifier together, cancelling any set still running. onBoundsChange fits the frame's
 * intrinsic size into the bounds through ViewUtils.dilateBounds, then uses the returned scale to
 * place the level rectangle with pixel-parity corrections. applyTheme reads the colors, and direct
 * BatteryLevelView attributes are applied after the style reference, so they override it.
 */
package com.privario.nucleussmart.controls.ui.view.status.battery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LightingColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.sharedresources.R as SharedResourcesR
import com.privario.sabretooth.ui.drawable.AlphaModifierDrawable
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.Fraction
import com.privario.sabretooth.util.IntAlpha
import com.privario.sabretooth.util.ViewUtils
import com.privario.sabretooth.util.scale
import com.privario.sabretooth.view.common.BaseAnimatedDrawable
import com.privario.sabretooth.view.common.SimpleAnimatorListener
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The optional callback is installed on this drawable and on all eight children, so a child's
 * invalidateSelf reaches the same host.
 */
open class BatteryDrawable(
    context: Context,
    callback: Drawable.Callback? = null
) : BaseAnimatedDrawable() {

    private companion object {
        /**
         * Used for the level value animation and for the level fade in or out.
         */
        private const val TRANSITION_ANIMATION_DURATION = 1000L
        /**
         * Used for the frame tint and the level alpha, and as the full 0-to-1 span for
         * alpha-modifier animators, which scale it by distance.
         */
        private const val COLOR_CHANGE_ANIMATION_DURATION = 200L
    }

    /**
     * The set currently playing; animateState cancels it before starting a new one, and
     * endAnimation ends it and clears it.
     */
    private var animatorSet: AnimatorSet? = null

    private val frame: Drawable = DrawingUtils.getMutatedDrawable(context, R.drawable.ic_battery_frame)
    private val shadow: Drawable = DrawingUtils.getMutatedDrawable(context, R.drawable.ic_battery_shadow)
    /**
     * Overlays are wrapped so their alphaModifier can be animated separately from the alpha pushed
     * down by setAlpha; init starts all of them at 0 except levelBackground at 1.
     */
    private val questionMarkBackground: AlphaModifierDrawable =
        AlphaModifierDrawable(DrawingUtils.getMutatedDrawable(context, R.drawable.ic_question_mark))
    private val pauseMarkBackground: AlphaModifierDrawable =
        AlphaModifierDrawable(DrawingUtils.getMutatedDrawable(context, R.drawable.ic_pause_mark))
    private val exclamationMarkBackground: AlphaModifierDrawable =
        AlphaModifierDrawable(DrawingUtils.getMutatedDrawable(context, R.drawable.ic_exclamation_mark))
    private val lightningBoltBackground: AlphaModifierDrawable =
        AlphaModifierDrawable(DrawingUtils.getMutatedDrawable(context, R.drawable.ic_lightning_bolt))
    private val levelBackground: AlphaModifierDrawable =
        AlphaModifierDrawable(DrawingUtils.getMutatedDrawable(context, R.drawable.bg_battery_level))
    private val level: LevelDrawable = LevelDrawable(context)

    /**
     * Filled by onBoundsChange: bodyBounds is the frame fitted into the drawable bounds, and
     * levelBounds is the derived rectangle for the level and its background.
     */
    private val bodyBounds: Rect = Rect()
    private val levelBounds: Rect = Rect()
    /**
     * Unscaled intrinsic sizes of the frame and level at the origin, captured once in init.
     */
    private val frameRawBounds: Rect = Rect()
    private val levelRawBounds: Rect = Rect()

    private val density: Float

    /**
     * The factor returned by dilateBounds on the last bounds change; it scales both the level size
     * and its top margin.
     */
    open var scale: Float = 1f
        protected set
    /**
     * Only read in onBoundsChange, so a change takes effect on the next bounds change.
     */
    var scaleGravity: Int = Gravity.CENTER

    /**
     * LightingColorFilter(0, value) multiplies source RGB by 0 and adds value, so the glyph is
     * painted in this color while keeping its own alpha; one filter instance is shared by the
     * question mark and the level background.
     */
    @ColorInt
    var backgroundColor: Int = 0
        set(value) {
            field = value
            questionMarkBackground.colorFilter = LightingColorFilter(0, value)
            levelBackground.colorFilter = questionMarkBackground.colorFilter
        }

    /**
     * Target tint for the normal state and for reset; the tint actually on the frame is
     * frameCurrentColor.
     */
    @ColorInt
    var frameColor: Int = 0

    @ColorInt
    var frameBlankColor: Int = 0

    /**
     * Last tint applied by the frame animator; it starts at 0, so the first frame-color animation
     * starts from 0.
     */
    @ColorInt
    private var frameCurrentColor: Int = 0

    @ColorInt
    var frameLowColor: Int = 0

    /**
     * Backed by the level drawable with no field of its own; the same holds for levelLowColor.
     */
    @get:ColorInt
    var levelColor: Int
        get() = level.levelColor
        set(value) {
            level.levelColor = value
        }

    @get:ColorInt
    var levelLowColor: Int
        get() = level.levelLowColor
        set(value) {
            level.levelLowColor = value
        }

    /**
     * Uses the same lighting-filter tint as backgroundColor, applied to the pause and exclamation
     * overlays.
     */
    @ColorInt
    var innerAlertColor: Int = 0
        set(value) {
            field = value
            pauseMarkBackground.colorFilter = LightingColorFilter(0, value)
            exclamationMarkBackground.colorFilter = pauseMarkBackground.colorFilter
        }

    /**
     * Proxy to level.levelFraction, read as the start value of each level animation.
     */
    @Fraction
    private var levelFraction: Float
        get() = level.levelFraction
        set(@Fraction value) {
            level.levelFraction = value
        }

    @IntAlpha
    private var internalAlpha: Int = 255

    override fun getAlpha(): Int = internalAlpha

    /**
     * Fans the alpha out to every child; it does not touch the alpha modifiers the animators
     * drive.
     */
    override fun setAlpha(alpha: Int) {
        internalAlpha = alpha
        frame.alpha = alpha
        shadow.alpha = alpha
        questionMarkBackground.alpha = alpha
        pauseMarkBackground.alpha = alpha
        exclamationMarkBackground.alpha = alpha
        lightningBoltBackground.alpha = alpha
        levelBackground.alpha = alpha
        level.alpha = alpha
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Intrinsic size mirrors the current bounds, so it is 0 by 0 until bounds are set.
     */
    override fun getIntrinsicHeight(): Int = bounds.height()

    override fun getIntrinsicWidth(): Int = bounds.width()

    /**
     * 33 dp in pixels before the bounds scale is applied; for example, density 2 gives 66, and
     * scale 0.5 then gives a 33 px margin in onBoundsChange.
     */
    @get:Dimension
    private val levelMarginTop: Float
        get() = 33f * density

    init {
        val metrics = context.resources.displayMetrics
        density = metrics.density

        frameRawBounds.set(0, 0, frame.intrinsicWidth, frame.intrinsicHeight)
        levelRawBounds.set(0, 0, level.intrinsicWidth, level.intrinsicHeight)

        levelBackground.alphaModifier = 1f
        questionMarkBackground.alphaModifier = 0f
        pauseMarkBackground.alphaModifier = 0f
        exclamationMarkBackground.alphaModifier = 0f
        lightningBoltBackground.alphaModifier = 0f

        val cb = callback
        this.callback = cb
        frame.callback = cb
        shadow.callback = cb
        questionMarkBackground.callback = cb
        pauseMarkBackground.callback = cb
        exclamationMarkBackground.callback = cb
        lightningBoltBackground.callback = cb
        levelBackground.callback = cb
        level.callback = cb
    }

    /**
     * Reads a style reference from the theme, applies the BatteryLevelView values from that style,
     * then applies BatteryLevelView values set directly in the theme; the second pass runs last,
     * so its values win.
     */
    override fun applyTheme(t: Resources.Theme) {
        super.applyTheme(t)

        val attrs = t.obtainStyledAttributes(
            null, SharedResourcesR.styleable.BatteryLevelViewStyle, 0, 0
        )

        val res = attrs.getResourceId(SharedResourcesR.styleable.BatteryLevelViewStyle_batteryLevelViewStyle, 0)

        attrs.recycle()

        var a: TypedArray? = if (res != -1) {
            t.obtainStyledAttributes(res, SharedResourcesR.styleable.BatteryLevelView)
        } else null

        assignAttributeValues(a)

        a?.recycle()

        a = t.obtainStyledAttributes(
            null, SharedResourcesR.styleable.BatteryLevelView, 0, 0
        )

        assignAttributeValues(a)

        a.recycle()
    }

    /**
     * Walks only the indices present in the array, so attributes missing from it keep their
     * current values; each color falls back to its current value, and null input changes nothing.
     */
    private fun assignAttributeValues(a: TypedArray?) {
        if (a != null) {
            for (i in 0 until a.indexCount) {
                val attr = a.getIndex(i)
                when {
                    attr == SharedResourcesR.styleable.BatteryLevelView_batteryBackgroundColor -> {
                        backgroundColor = a.getColor(attr, backgroundColor)
                    }
                    attr == SharedResourcesR.styleable.BatteryLevelView_batteryBlankFrameColor -> {
                        frameBlankColor = a.getColor(attr, frameBlankColor)
                    }
                    attr == SharedResourcesR.styleable.BatteryLevelView_batteryFrameColor -> {
                        frameColor = a.getColor(attr, frameColor)
                    }
                    attr == SharedResourcesR.styleable.BatteryLevelView_batteryLowFrameColor -> {
                        frameLowColor = a.getColor(attr, frameLowColor)
                    }
                    attr == SharedResourcesR.styleable.BatteryLevelView_batteryLowLevelColor -> {
                        levelLowColor = a.getColor(attr, levelLowColor)
                    }
                    attr == SharedResourcesR.styleable.BatteryLevelView_batteryNormalLevelColor -> {
                        levelColor = a.getColor(attr, levelColor)
                    }
                    attr == SharedResourcesR.styleable.BatteryLevelView_batteryInnerAlertColor -> {
                        innerAlertColor = a.getColor(attr, innerAlertColor)
                    }
                }
            }
        }
    }

    override fun canApplyTheme(): Boolean = true

    /**
     * Painter's order: alert glyphs first, then the level background and level, the lightning bolt
     * over the level, and the shadow and frame on top; overlays with alpha 0 are skipped, while
     * the level, shadow and frame are always drawn.
     */
    override fun draw(canvas: Canvas) {
        if (questionMarkBackground.alpha > 0) {
            questionMarkBackground.draw(canvas)
        }
        if (pauseMarkBackground.alpha > 0) {
            pauseMarkBackground.draw(canvas)
        }
        if (exclamationMarkBackground.alpha > 0) {
            exclamationMarkBackground.draw(canvas)
        }

        if (levelBackground.alpha > 0) {
            levelBackground.draw(canvas)
        }

        level.draw(canvas)

        if (lightningBoltBackground.alpha > 0) {
            lightningBoltBackground.draw(canvas)
        }

        shadow.draw(canvas)

        frame.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Fills bodyBounds from the frame's raw size and returns the scale used for everything
        // below.
        scale = ViewUtils.dilateBounds(bounds, frameRawBounds, bodyBounds, scaleGravity)

        frame.bounds = bodyBounds
        shadow.bounds = bodyBounds
        questionMarkBackground.bounds = bodyBounds
        pauseMarkBackground.bounds = bodyBounds
        exclamationMarkBackground.bounds = bodyBounds
        lightningBoltBackground.bounds = bodyBounds

        // Starts from the raw level size, scaled in place by the same factor as the frame.
        levelBounds.set(levelRawBounds)
        levelBounds.scale(scale, levelBounds)

        // fine-tune location using px alignment
        val widthDelta = bodyBounds.width() - levelBounds.width()
        // An odd width difference makes the left edge move right by 1 px, so the margins are
        // equal; for a body of width 41 and a level of width 20, the difference is 21 and the
        // level ends up at 11..30 from the body's left edge, leaving 11 px on each side.
        val deltaOffsetLeft = widthDelta % 2

        levelBounds.left = levelBounds.left + deltaOffsetLeft

        val marginTopPx = (levelMarginTop * scale).roundToInt()
        // For a non-negative margin, exactly one of these is 1: an even margin trims the bottom
        // and an odd one trims the top, so the height always drops by 1 px.
        val topPxOffset = (marginTopPx + 1) % 2
        val bottomPxOffset = marginTopPx % 2

        levelBounds.bottom -= topPxOffset
        levelBounds.top += bottomPxOffset

        val levelOffsetFromTop = levelBounds.top
        // Works out to delta/2 + bodyLeft - the old left, cancelling the earlier one-pixel shift
        // in the offset while keeping it in the rectangle.
        val levelOffsetX = (widthDelta / 2) + bodyBounds.left - levelBounds.left + deltaOffsetLeft
        // Puts the final top at bodyTop + marginTopPx whatever the earlier top trim was.
        val levelOffsetY = marginTopPx + bodyBounds.top - levelOffsetFromTop
        levelBounds.offset(levelOffsetX, levelOffsetY)

        levelBackground.bounds = levelBounds
        level.bounds = levelBounds
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // do nothing
    }

    /**
     * With fadeLevel, the fraction jumps to the target at once and the level fades in, so the
     * level animator inside animateState runs from the target to itself; each overlay flag maps to
     * an alpha modifier of 1 or 0.
     */
    fun setState(state: State, fadeLevel: Boolean, animate: Boolean = true,
                 onAnimationEnded: (() -> Unit)? = null) {
        val percentage = state.percentage

        var levelFadeAnimator: Animator? = null
        if (fadeLevel) {
            levelFraction = percentage
            levelFadeAnimator = getLevelTransparencyAnimator(true)
        }

        animateState(
            percentage,
            levelFadeAnimator,
            getFrameStateColor(state),
            getLevelStateAlpha(state),
            if (state.questionMark) 1f else 0f,
            if (state.pauseMark) 1f else 0f,
            if (state.exclamationMark) 1f else 0f,
            if (state.lightningBolt) 1f else 0f,
            if (state.levelBackground) 1f else 0f,
            animate,
            onAnimationEnded
        )
    }

    /**
     * Returns to the frameColor tint, full level alpha, hidden overlays and a visible level
     * background. With fadeLevel, the fraction is held while the level fades out, and the fade
     * listener then zeroes it; without fadeLevel, the fraction animates down to 0.
     */
    fun reset(fadeLevel: Boolean, animate: Boolean = true) {
        var levelFadeAnimator: Animator? = null
        if (fadeLevel) {
            levelFadeAnimator = getLevelTransparencyAnimator(false)
        }
        animateState(
            if (fadeLevel) levelFraction else 0f,
            levelFadeAnimator,
            frameColor,
            255,
            0f, 0f, 0f,
            0f,
            1f,
            animate,
        )
    }

    /**
     * Every animator starts from the current value, so a transition that interrupts another
     * continues from where the previous one stopped.
     */
    private fun animateState(
        @Fraction toLevel: Float,
        levelFadeAnimator: Animator?,
        @ColorInt toFrameColor: Int,
        toLevelColor: Int,
        questionMarkAlphaModifier: Float,
        pauseMarkAlphaModifier: Float,
        exclamationMarkAlphaModifier: Float,
        lightningBoltAlphaModifier: Float,
        levelBackgroundAlphaModifier: Float,
        animate: Boolean = true,
        onAnimationEnded: (() -> Unit)? = null) {
        // Cancelling the old set also delivers its end callback, so a superseded onAnimationEnded
        // still runs, and a pending level fade resets the level.
        animatorSet?.cancel()

        val newAnimatorSet = AnimatorSet()

        val animators = mutableListOf<Animator>(
            animateLevel(toLevel),
            animateFrameColor(toFrameColor),
            animateLevelColor(toLevelColor),
            animateQuestionMarkAlphaModifier(questionMarkAlphaModifier),
            animatePauseMarkAlphaModifier(pauseMarkAlphaModifier),
            animateExclamationMarkAlphaModifier(exclamationMarkAlphaModifier),
            animateLightningBoltAlphaModifier(lightningBoltAlphaModifier),
            animateLevelBackgroundAlphaModifier(levelBackgroundAlphaModifier)
        )
        levelFadeAnimator?.let { animators.add(it) }

        newAnimatorSet.playTogether(animators)
        newAnimatorSet.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // Removing the listener makes the callback fire at most once for this set.
                newAnimatorSet.removeListener(this)
                onAnimationEnded?.invoke()
            }
        })
        newAnimatorSet.start()
        animatorSet = newAnimatorSet

        // The set is started and then ended at once; end jumps every animator to its final value
        // and fires the end listener before this method returns.
        if (!animate) {
            newAnimatorSet.end()
        }
    }

    @ColorInt
    private fun getFrameStateColor(state: State): Int {
        // frameLow takes priority over the blank color, which is chosen by levelBackground or
        // questionMark.
        return when {
            state.frameLow -> frameLowColor
            state.levelBackground || state.questionMark -> frameBlankColor
            else -> frameColor
        }
    }

    @IntAlpha
    private fun getLevelStateAlpha(state: State): Int {
        // A low level gives a level alpha of 0 and any other level gives 255.
        return if (state.levelLow) 0 else 255
    }

    /**
     * Starts from the current fraction, so repeated calls chain smoothly; each update invalidates
     * the level so it redraws.
     */
    private fun animateLevel(@Fraction to: Float): ValueAnimator {
        val animator = ValueAnimator.ofFloat(levelFraction, to)
        animator.duration = TRANSITION_ANIMATION_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener { valueAnimator ->
            levelFraction = valueAnimator.animatedValue as Float
            level.invalidateSelf()
        }

        return animator
    }

    private fun animateFrameColor(@ColorInt toColor: Int): ValueAnimator {
        // ofArgb interpolates each channel separately, and each step is applied to the frame as a
        // tint.
        val animator = ValueAnimator.ofArgb(frameCurrentColor, toColor)
        animator.duration = COLOR_CHANGE_ANIMATION_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener { valueAnimator ->
            frameCurrentColor = valueAnimator.animatedValue as Int
            frame.setTint(frameCurrentColor)
            frame.invalidateSelf()
        }

        return animator
    }

    private fun animateLevelColor(@IntAlpha to: Int): ValueAnimator {
        // Interpolates the integer level.levelAlpha between its current value and the target.
        val animator = ValueAnimator.ofInt(level.levelAlpha, to)
        animator.duration = COLOR_CHANGE_ANIMATION_DURATION
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener { valueAnimator -> level.levelAlpha = valueAnimator.animatedValue as Int }

        return animator
    }

    private fun animateQuestionMarkAlphaModifier(to: Float): ValueAnimator {
        return getAlphaModifierAnimator(
            questionMarkBackground.alphaModifier,
            to,
            { questionMarkBackground.alphaModifier = it })
    }

    private fun animatePauseMarkAlphaModifier(to: Float): ValueAnimator {
        return getAlphaModifierAnimator(
            pauseMarkBackground.alphaModifier,
            to,
            { pauseMarkBackground.alphaModifier = it })
    }

    private fun animateExclamationMarkAlphaModifier(to: Float): ValueAnimator {
        return getAlphaModifierAnimator(
            exclamationMarkBackground.alphaModifier,
            to,
            { exclamationMarkBackground.alphaModifier = it })
    }

    private fun animateLightningBoltAlphaModifier(to: Float): ValueAnimator {
        return getAlphaModifierAnimator(
            lightningBoltBackground.alphaModifier,
            to,
            { lightningBoltBackground.alphaModifier = it })
    }

    private fun animateLevelBackgroundAlphaModifier(to: Float): ValueAnimator {
        return getAlphaModifierAnimator(
            levelBackground.alphaModifier,
            to,
            { levelBackground.alphaModifier = it })
    }

    private fun getAlphaModifierAnimator(@IntAlpha from: Float, @IntAlpha to: Float,
                                         callback: (value: Float) -> Unit): ValueAnimator {
        val animator = ValueAnimator.ofFloat(from, to)
        // The duration is proportional to the distance: 0 to 1 takes 200 ms, 0.25 to 1 takes 150
        // ms, and equal values take 0 ms.
        animator.duration = (COLOR_CHANGE_ANIMATION_DURATION * abs(from - to)).toLong()
        animator.interpolator = AccelerateDecelerateInterpolator()

        animator.addUpdateListener { valueAnimator ->
            callback(valueAnimator.animatedValue as Float)
        }

        return animator
    }

    private fun getLevelTransparencyAnimator(fadeIn: Boolean): Animator {
        // Will be reversed if not fadeIn
        val animator = ValueAnimator.ofFloat(if (fadeIn) 0f else 1f, if (fadeIn) 1f else 0f)
        animator.duration = TRANSITION_ANIMATION_DURATION

        animator.addUpdateListener { valueAnimator ->
            level.transparency = valueAnimator.animatedValue as Float
            level.invalidateSelf()
        }

        // Whether the fade ends or is cancelled, the level's transparency returns to 1; after a
        // fade-out, the fraction is also set to 0, so the level is left empty but opaque.
        animator.addListener(object : SimpleAnimatorListener() {
            private fun resetLevel() {
                level.transparency = 1f
                if (!fadeIn) {
                    // Reset level to 0;
                    level.levelFraction = 0f
                }
                level.invalidateSelf()
            }

            override fun onAnimationCancel(animation: Animator) {
                resetLevel()
            }

            override fun onAnimationEnd(animation: Animator) {
                resetLevel()
            }
        })

        return animator
    }

    /**
     * Jumps the running set to its final values, which fires its end listeners, and then drops the
     * reference.
     */
    override fun endAnimation() {
        animatorSet?.end()
        animatorSet = null
    }

    /**
     * percentage is passed on as a fraction for the level, and the Boolean fields choose which
     * overlays are visible, the frame tint and the level alpha.
     */
    data class State(
        val percentage: Float,
        val questionMark: Boolean,
        val pauseMark: Boolean,
        val exclamationMark: Boolean,
        val lightningBolt: Boolean,
        val levelBackground: Boolean,
        val levelLow: Boolean,
        val frameLow: Boolean)
}
