package com.privario.sabretooth.util

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Color.TRANSPARENT
import android.graphics.Rect
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.ViewGroup
import com.privario.common.util.SLog
import kotlin.math.ceil
import kotlin.math.min
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import com.privario.sabretooth.R
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout

/**
 * Utility methods for interacting with [View]s.
 */
object ViewUtils {

    private fun settingsAnimationsEnabled(
            context: Context
    ): Boolean {
        val animatorDuration = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f
        )

        val transitionAnimation = Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.TRANSITION_ANIMATION_SCALE,
                1f
        )

        // Animations count as disabled if either scale is zero; a missing setting reads as 1,
        // which counts as enabled.
        return animatorDuration != 0f && transitionAnimation != 0f
    }

    /**
     * Executes `changes` while animating any layout changes to [viewGroup] that result from
     * `changes`. This method can replace the following pattern:
     *
     * ```
     * // Setup transition for view animator
     * viewAnimator.layoutTransition = LayoutTransition().apply {
     *     enableTransitionType(LayoutTransition.CHANGING)
     * }
     *
     * changes()
     *
     * // Clear transition from view animator
     * viewAnimator.layoutTransition = null
     * ```
     *
     * In the following manner
     *
     * ```
     * ViewUtils.animateChanges(
     *         viewGroup = viewAnimator,
     *         changes = {
     *             // Perform changes
     *         }
     * )
     * ```
     *
     * Including the removal of any previous animation that may be applied to [viewGroup].
     *
     * @param viewGroup The [ViewGroup] whose layout changes are animated
     * @param changes The operations to perform on [viewGroup]
     * @param onComplete Called once the layout transitions have finished, or right away when
     * animations are disabled in the system settings.
     */
    fun animateChanges(
            viewGroup: ViewGroup,
            changes: () -> Unit,
            onComplete: () -> Unit = {}
    ) {
        if (viewGroup.layoutTransition != null) {
            SLog.w("ViewGroup.animateChanges() is overwriting the layoutTransition value")
        }

        val context = viewGroup.context

        // The layoutTransition must be set before changes() runs, because only layout changes made
        // while it is set get animated.
        if (settingsAnimationsEnabled(context)) {
            // Counts transitions that have started but not yet ended.
            var pendingAnimations = 0

            viewGroup.layoutTransition = LayoutTransition().apply {
                enableTransitionType(LayoutTransition.CHANGING)

                addTransitionListener(object : LayoutTransition.TransitionListener {

                    override fun startTransition(
                            transition: LayoutTransition,
                            container: ViewGroup,
                            view: View,
                            transitionType: Int
                    ) {
                        pendingAnimations++
                    }

                    override fun endTransition(
                            transition: LayoutTransition,
                            container: ViewGroup,
                            view: View,
                            transitionType: Int
                    ) {
                        // Reaching zero means every started transition has ended. The transition
                        // is then cleared so later changes are not animated. If changes() starts
                        // no transition, this never runs, so onComplete is not called and the
                        // transition stays set.
                        if (--pendingAnimations == 0) {
                            viewGroup.layoutTransition = null

                            onComplete()
                        }
                    }
                })
            }
        } else {
            viewGroup.layoutTransition = null

            // In this branch onComplete runs before changes() is invoked.
            onComplete()
        }

        changes()
    }

    /**
     * Converts the `IntAlpha` value into a [Float] where 1.0 is opaque.
     *
     * @param alpha The integer value to convert.
     */
    @Fraction
    fun convertFromAlpha(@IntAlpha alpha: Int) = alpha / 255f

    /**
     * Converts the [Float] `Fraction` value into an Int value where 255 is opaque
     *
     * @param fraction The float value to convert.
     */
    @IntAlpha
    fun convertToAlpha(@Fraction fraction: Float) = (fraction * 255).toInt()

    /**
     * Constructs a bitmap from [view]. This uses [Canvas] and [View.draw].
     */
    fun createBitmapFromView(view: View): Bitmap = with(view) {
        // With layout params, their width and height are used as exact sizes. Without them, the
        // view is measured unconstrained and takes its own desired size.
        val (widthSpec, heightSpec) = layoutParams?.run {
            View.MeasureSpec.makeMeasureSpec(width, EXACTLY) to
                    View.MeasureSpec.makeMeasureSpec(height, EXACTLY)
        } ?: View.MeasureSpec.makeMeasureSpec(0, UNSPECIFIED).let {
            it to it
        }

        measure(widthSpec, heightSpec)
        // The view is laid out at the origin so that it draws into the bitmap starting at 0,0.
        layout(0, 0, measuredWidth, measuredHeight)

        // Bitmap.createBitmap throws if the measured width or height is zero.
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, ARGB_8888)

        // Pixels the view does not draw stay fully transparent.
        bitmap.eraseColor(TRANSPARENT)

        draw(Canvas(bitmap))

        bitmap
    }

    /**
     * Scales the outer dimensions ([outerWidth] and [outerHeight]) so that they exceed [inner]
     * without distorting the aspect ratio and positions the result relative to [inner] by
     * applying the given [gravity].
     *
     * @param inner Bounds the outer dimensions are scaled against. This parameter is left
     *              unchanged.
     * @param output Receives the scaled and positioned bounds.
     * @return The amount that the outer dimensions have been scaled by.
     */
    fun contractBounds(
        outerWidth: Int,
        outerHeight: Int,
        inner: Rect,
        output: Rect,
        gravity: Int = Gravity.TOP
    ): Float {

        // This equals max(innerW / outerW, innerH / outerH). Example: outer 100x50 and inner
        // 200x200 give a scale of 4, so the output is 400x200.
        val scale = getBoundsScaleOutside(outerWidth, outerHeight, inner.width(),
                inner.height())

        output.left = inner.left
        output.top = inner.top
        // Rounding up keeps the output from ending a pixel short of inner.
        output.right = output.left + ceil(outerWidth * scale).toInt()
        output.bottom = output.top + ceil(outerHeight * scale).toInt()

        // These are zero or negative, so the offsets below shift the output left or up. In the
        // example dx is -200, and TOP moves the output by -100 to center it horizontally.
        val dx = inner.width() - output.width()
        val dy = inner.height() - output.height()

        // Gravity is matched by exact value, so combined flags such as TOP or START throw.
        when (gravity) {
            Gravity.TOP -> output.offset(dx / 2, 0)
            Gravity.BOTTOM -> output.offset(dx / 2, dy)
            Gravity.START -> output.offset(0, dy / 2)
            Gravity.END -> output.offset(dx, dy / 2)
            Gravity.CENTER -> output.offset(dx / 2, dy / 2)
            else -> throw UnsupportedOperationException("gravity=$gravity is not supported.")
        }

        return scale
    }

    /**
     * Dilates and positions the [inner] to fit within the [outer] by applying the
     * given [gravity]. [output] will be updated with the proper dimensions but otherwise will
     * still represent the dimensions of [inner] scaled by the same amount as the
     * `inner` was altered. Note that the [gravity] is relative to the [outer]
     * rectangle, not the view that will be using [output].
     *
     * @param outer Bounds that will be used when dilating [inner]
     * @param inner Bounds to be dilated to fit the [outer] given the [gravity].
     *              This parameter is left unchanged.
     * @param output The new dimensions [inner] will take to fill [outer] provided the
     *               [gravity].
     * @return The amount that [inner] has been scaled by.
     */
    fun dilateBounds(
        outer: Rect,
        inner: Rect,
        output: Rect = inner,
        gravity: Int = Gravity.TOP
    ): Float {

        val scale = getBoundsScaleInside(outer, inner)

        // Both sizes are read from inner before output is written, since output defaults to inner
        // itself. Truncation keeps the result within outer. Example: outer 200x100 and inner 50x50
        // give a scale of 2, so the result is 100x100.
        val width = (inner.width() * scale).toInt()
        val height = (inner.height() * scale).toInt()

        output.left = outer.left
        output.top = outer.top
        output.right = output.left + width
        output.bottom = output.top + height

        // These are zero or positive. In the example dx is 100, and TOP offsets the result by 50.
        val dx = outer.width() - output.width()
        val dy = outer.height() - output.height()

        when (gravity) {
            Gravity.TOP -> output.offset(dx / 2, 0)
            Gravity.BOTTOM -> output.offset(dx / 2, dy)
            Gravity.START -> output.offset(0, dy / 2)
            Gravity.END -> output.offset(dx, dy / 2)
            Gravity.CENTER -> output.offset(dx / 2, dy / 2)
            else -> throw UnsupportedOperationException("gravity=$gravity is not supported.")
        }

        return scale
    }

    /**
     * Returns the value that the dimensions of [inner] must be multiplied by to fit within
     * the dimensions of [outer] without distorting the aspect ratio.
     */
    fun getBoundsScaleInside(
            outer: Rect,
            inner: Rect
    ): Float = getBoundsScaleInside(outer.width(), outer.height(),
            inner.width(), inner.height())

    /**
     * Returns the value that [innerWidth] and [innerHeight] must be multiplied by to exceed outer
     * dimensions ([outerWidth] and [outerHeight]) without distorting the aspect ratio.
     */
    fun getBoundsScaleOutside(
        outerWidth: Int,
        outerHeight: Int,
        innerWidth: Int,
        innerHeight: Int
    ): Float = 1 / getBoundsScaleInside(outerWidth, outerHeight, innerWidth, innerHeight)

    /**
     * Returns the value that [innerWidth] and [innerHeight] must be multiplied by to fit within
     * outer dimensions ([outerWidth] and [outerHeight]) without distorting the aspect ratio.
     */
    private fun getBoundsScaleInside(
        outerWidth: Int,
        outerHeight: Int,
        innerWidth: Int,
        innerHeight: Int
    ): Float = min(outerWidth / innerWidth.toFloat(), outerHeight / innerHeight.toFloat())

    fun hideSoftInput(view: View) {
        // Nothing happens when no input method manager is returned.
        view.context.inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Find the accessibility manager attached to a view.
 */
public inline val View.accessibilityManager: AccessibilityManager? get() = context.getAccessibilityManager()

/**
 * Get a Rect that represents the bounds of the view;
 */
public inline val View.bounds: Rect get() = Rect().apply { left = this@bounds.left; top = this@bounds.top; right = this@bounds.right; bottom = this@bounds.bottom; }

/**
 * Get the horizontal padding of the view, which is left + right paddings.
 */
public inline val View.horizontalPadding: Int get() = paddingLeft + paddingRight

/**
 * Get the vertical padding of the view, which is top + bottom paddings.
 */
public inline val View.verticalPadding: Int get() = paddingTop + paddingBottom

/**
 * Real trueCenter X coordinate
 */
public inline val View.centerX: Float get() = left + (width / 2.0f) + translationX

/**
 * Real trueCenter Y coordinate
 */
public inline val View.centerY: Float get() = top + (height / 2.0f) + translationY

/**
 * Center X coordinate represented as a fraction of the parent width, or 0 if the parent is not a [View]
 */
@Fraction
public inline val View.centerPercentageX: Float get() = ((parent as? View)?.let { centerX / it.width } ?: 0f)

/**
 * Center Y coordinate represented as a fraction of the parent height, or 0 if the parent is not a [View]
 */
@Fraction
public inline val View.centerPercentageY: Float get() = ((parent as? View)?.let { centerY / it.height } ?: 0f)

/**
 * Return whether or not the layout is currently right-to-left
 */
public inline val View.isLayoutRtl: Boolean get() = layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Return whether or not this view is flipped horizontally.
 */
public var View.isFlippedHorizontally: Boolean
    /**
     * Return whether or not this view is flipped horizontally.
     */
    get() = scaleX == -1f
    set(value) {
        // The getter is true only for exactly -1, so a scale such as -2 reads as not flipped.
        // Setting false resets scaleX to 1, discarding any other scale.
        scaleX = if (value) -1f else 1f
    }

/**
 * Return whether or not the configuration is currently right-to-left
 */
public inline val View.isRtlConfig: Boolean get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Return whether or not the configuration is currently right-to-left; false if the fragment has no context
 */
public inline val Fragment.isRtlConfig: Boolean
    get() = context != null && resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * Return `View.GONE` as a `Boolean`.
 */
public var View.isGone: Boolean
    /**
     * Return `View.GONE` as a `Boolean`.
     */
    get() = visibility == View.GONE
    set(value) {
        // Setting false always makes the view VISIBLE, even if it was INVISIBLE before.
        visibility = if (value) View.GONE else View.VISIBLE
    }

/**
 * Return `View.INVISIBLE` as a `Boolean`.
 */
public var View.isInvisible: Boolean
    /**
     * Return `View.INVISIBLE` as a `Boolean`.
     */
    get() = visibility == View.INVISIBLE
    set(value) {
        // Setting false always makes the view VISIBLE, even if it was GONE before.
        visibility = if (value) View.INVISIBLE else View.VISIBLE
    }

/**
 * Get this layout direction as an Int factor.
 */
public inline val Fragment.layoutDirectionFactor: Int get() = if (isRtlConfig) -1 else 1

/**
 * Get this layout direction as an Int factor.
 */
public inline val View.layoutDirectionFactor: Int get() = if (isRtlConfig) -1 else 1

/**
 * Height of the view without its top and bottom paddings
 */
public inline val View.heightWithPaddigs: Int get() = this.height - (this.paddingTop + this.paddingBottom)

/**
 * Width of the view without its left and right paddings
 */
public inline val View.widthWithPaddigs: Int get() = this.width - (this.paddingLeft + this.paddingRight)

/**
 * Pixel size of the dimension resource [resId]
 */
public fun View.getDimenSize(@DimenRes resId: Int): Int {
    // Rounds to whole pixels and gives at least 1 for a non-zero dimension, e.g. 0.4px becomes 1.
    return resources.getDimensionPixelSize(resId)
}

/**
 * Quick way to clear OnTouchListeners that are set on TabItem clicks when using the TabLayout class
 */
public fun TabLayout.clearOnTabTouchListeners() {
    // Only works when the first child is the LinearLayout tab strip; otherwise it returns without
    // changing anything.
    val tabLayout = getChildAt(0) as? LinearLayout ?: return
    val tabCount = tabLayout.childCount

    for (i in 0 until tabCount) {
        // Returning true consumes every touch on the tab view, so tabs no longer react to taps;
        // only touch input is blocked.
        tabLayout.getChildAt(i).setOnTouchListener { v, event -> true }
    }
}

/**
 * Get reference to first child or return null, if not children
 */
public fun ViewGroup.getFirstChildOrNull(): View? = if (childCount == 0) null else getChildAt(0)

/**
 * Convert this [dp] to it's pixel representation.
 */
public fun View.dpToPx(dp: Float): Int = context.dpToPx(dp).toInt()

/**
 * Convert this [sp] to it's pixel representation.
 */
public fun View.spToPx(sp: Float): Float = context.spToPx(sp)

/**
 * Convert this [px] to it's dp representation.
 */
public fun View.pxToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

//<editor-fold desc="Layout Functions">

/**
 * Set the layout width and height
 */
public fun View.setSize(
    w: Int,
    h: Int
) {
    // The cast throws if the view has no layout params yet.
    val params = (layoutParams as ViewGroup.LayoutParams).apply {
        width = w
        height = h
    }

    // Reassigning the params requests a new layout; changing their fields alone does not.
    layoutParams = params
}

/**
 * Set the left, top, right and bottom margins
 */
public fun View.setSelectedMargin(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Throws unless the params are MarginLayoutParams. Null arguments leave that margin unchanged.
    val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        left?.let { this.leftMargin = left }
        top?.let { this.topMargin = top }
        right?.let { this.rightMargin = right }
        bottom?.let { this.bottomMargin = bottom }
    }

    layoutParams = params
}

/**
 * Set the left, top, right and bottom padding of this [View] if necessary.
 */
public fun View.setSelectedPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    // Defaults are the current values, so omitted sides keep their padding. These are left/right,
    // not start/end.
    setPadding(
        left,
        top,
        right,
        bottom
    )
}

//</editor-fold>

//<editor-fold desc="Drawables">
/**
 * Set the tinted start [Drawable][Drawable].
 *
 * @param drawableResId The drawable resource id.
 * @param tintColorResId The color resource id to set.
 * @param isBoundsIntrinsic True, use the drawable's intrinsic bounds; false do not.
 */
public fun TextView.setStartDrawable(
    @DrawableRes drawableResId: Int,
    @ColorRes tintColorResId: Int? = null,
    isBoundsIntrinsic: Boolean = true
): Unit = setStartDrawable(DrawingUtils.getMutatedDrawable(context, drawableResId), tintColorResId, isBoundsIntrinsic)

/**
 * Set the start [Drawable][Drawable].
 *
 * @param drawableStart The drawable to set.
 * @param tintColorResId The color resource id to set.
 * @param isBoundsIntrinsic True, use the drawable's intrinsic bounds; false do not.
 */
public fun TextView.setStartDrawable(
    drawableStart: Drawable?,
    @ColorRes tintColorResId: Int? = null,
    isBoundsIntrinsic: Boolean = true
) {
    // Tint is applied only when both the drawable and the colour are non-null, and it changes the
    // passed drawable itself.
    drawableStart?.let { tintColorResId?.let { color -> drawableStart.setTint(ResourcesCompat.getColor(resources, color, null)) } }
    if (isBoundsIntrinsic) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, null, null)
    } else {
        // This uses the drawable's existing bounds, so it must already have them set or it is
        // drawn at zero size.
        setCompoundDrawablesRelative(drawableStart, null, null, null)
    }
}

/**
 * Sets a [View.OnClickListener] to this view that invokes [listener] when the view has been clicked.
 *
 * @param listener The function invoked from the [View.OnClickListener.onClick] method.
 */
public fun View.setOnClickListener(listener: () -> Unit): Unit = setOnClickListener(View.OnClickListener { listener() })

/**
 * Set the over scroll mode of the [NavigationView].
 *
 * @param mode The over scroll mode expected to set.
 */
public fun NavigationView.setOverScrollModeRecursive(mode: Int) {
    // The NavigationView's own mode is set, and then that of every descendant view.
    overScrollMode = mode
    for (i in 0 until childCount) setOverScrollModeOnTree(getChildAt(i), mode)
}

private fun setOverScrollModeOnTree(view: View, mode: Int) {
    view.overScrollMode = mode
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) setOverScrollModeOnTree(view.getChildAt(i), mode)
    }
}

/**
 * Convenience method to create a [Drawable][Drawable] badge showing [badgeText].
 */
public fun createBadge(context: Context, badgeText: CharSequence): Drawable {
    val badge = TextView(context).apply {
        text = badgeText
    }

    return BitmapDrawable(context.resources, ViewUtils.createBitmapFromView(badge))
}
//</editor-fold>

/**
 * Listens for View Attached To Window state changes
 */
public fun View.addOnAttachedChanged(onAttached: (() -> Unit)? = null, onDetached: (() -> Unit)? = null) {
    // Each call adds a new listener, and it is never removed here, so repeated calls stack
    // callbacks.
    this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            onAttached?.invoke()
        }

        override fun onViewDetachedFromWindow(v: View) {
            onDetached?.invoke()
        }
    })
}

/**
 * Listens for View Attached To Window state change to ATTACHED
 */
public fun View.addOnAttachedListener(onAttached: () -> Unit) {
    addOnAttachedChanged(onAttached = onAttached, onDetached = null)
}

/**
 * Listens for View Attached To Window state change to DETACHED
 */
public fun View.addOnDetachedListener(onDetached: () -> Unit) {
    addOnAttachedChanged(onAttached = null, onDetached = onDetached)
}

/**
 * Listens for TalkBack state changes. The listeners are registered when the view is attached and removed when it is detached.
 */
public fun View.addOnTalkBackStateChanged(callback: () -> Unit) {
    // Both listeners are created once per call so the same instances are removed on detach and
    // added again on re-attach. A change that affects both states runs callback once from each
    // listener.
    val accessibilityStateListener = AccessibilityManager.AccessibilityStateChangeListener {
        callback()
    }
    val accessibilityTouchStateListener = AccessibilityManager.TouchExplorationStateChangeListener {
        callback()
    }

    // Registration happens only on a later attach; if the view is already attached, nothing is
    // registered until it detaches and re-attaches.
    addOnAttachedListener {
        context.accessibilityManager?.addAccessibilityStateChangeListener(accessibilityStateListener)
        context.accessibilityManager?.addTouchExplorationStateChangeListener(accessibilityTouchStateListener)
    }

    addOnDetachedListener {
        context.accessibilityManager?.removeAccessibilityStateChangeListener(accessibilityStateListener)
        context.accessibilityManager?.removeTouchExplorationStateChangeListener(accessibilityTouchStateListener)
    }
}

/**
 * Listens for View layout changes
 */
public fun View.onLayoutSizeHeightChanged(callback: (height: Int) -> Unit) {
    // Fires on every layout pass, even when the size is unchanged, because the old bounds are
    // ignored. For example, top 10 and bottom 110 give a height of 100.
    addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
        var htChng = bottom - top
        callback(htChng)
    }
}

public fun View.onLayoutSizeWidthChanged(callback: (width: Int) -> Unit) {
    addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
        var widChng = right - left
        callback(widChng)
    }
}


/**
 * Like the single-axis variants, this reports the new size on every layout, not only on a change.
 */
public fun View.onLayoutSizeChange(callback: (width: Int, height: Int) -> Unit) {
    addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
        val finalWidth = right - left
        val finalHeight = bottom - top

        callback(finalWidth, finalHeight)
    }
}

/**
 * Removes this view from its parent, if the parent is a [ViewGroup]
 */
public fun View.removeFromParent() {
    // Does nothing when the view has no parent or the parent is not a ViewGroup.
    val parentViewGroup = (parent as? ViewGroup)
    parentViewGroup?.removeView(this)
}

/**
 * Inflates [layoutId] and attaches it to [parent]
 */
public fun ViewGroup.attachView(@LayoutRes layoutId: Int, parent: ViewGroup = this): View {
    val inflater = LayoutInflater.from(context)
    // With attachToRoot true, inflate returns the root (parent), not the inflated layout's own
    // view.
    return inflater.inflate(layoutId, parent, true)
}

/**
 * Create a container that is a [FrameLayout] with id `container_fragment`
 */
public fun Fragment.createContainer(): FrameLayout = requireContext().createContainer()

public fun Context.createContainer(): FrameLayout = FrameLayout(this)
      .apply {
          layoutParams = FrameLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT
          )
          // Every container gets the same id, so two in one hierarchy can't be told apart by id.
          id = R.id.container_fragment
      }

/**
 * Multiplies by the display density, e.g. 8dp at density 2.0 gives 16f.
 */
public fun Context.dpToPx(dp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
)

public fun Fragment.dpToPx(dp: Float): Float = requireContext().dpToPx(dp)

/**
 * Unlike dp, this also applies the user's font scale.
 */
public fun Context.spToPx(sp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        resources.displayMetrics
)

public fun Fragment.spToPx(sp: Float): Float = requireContext().spToPx(sp)

/**
 * Creates a new [FrameLayout] and sets it as the [Activity] content view.
 */
public fun Activity.setContainerContentView(): View = FrameLayout(this)
      .apply {
          layoutParams = FrameLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT
          )
          id = R.id.container
          // Replaces any earlier content view; the new FrameLayout is what is returned.
          setContentView(this)
      }

/**
 * Return the current LTR/RTL configuration of the app
 */
public val Activity.isRtlConfig: Boolean
    get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * The default requireView() throws if the fragment's view has not been created yet.
 */
public fun Fragment.enterFullScreenShowStatusBar(statusBarItemsLight: Boolean, view: View = requireView()) =
        requireActivity().enterFullScreenShowStatusBar(statusBarItemsLight, view = view)

/**
 * Lay out edge to edge with the status bar shown, padding [view] at the bottom by the navigation bar inset
 */
public fun ComponentActivity.enterFullScreenShowStatusBar(statusBarItemsLight: Boolean, view: View) {
    // Content now draws behind the system bars, which is why the navigation bar inset is applied
    // as padding below.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    makeChangeStatusBarItemsStyle(statusBarItemsLight)
    // This replaces any inset listener already set on view. The insets are returned unconsumed, so
    // children still receive them.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bottomBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // The bottom padding is overwritten with the inset rather than added to it, so repeated
        // dispatches don't accumulate, but any bottom padding from the layout is lost.
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomBar)
        insets
    }
}

/**
 * Enter Fullscreen mode, with all contents of the screen filling the entire screen.
 */
public fun Fragment.enterImmersiveFullScreenHideStatusBar(statusBarItemsLight: Boolean) =
        requireActivity().enterImmersiveFullScreenHideStatusBar(statusBarItemsLight)

/**
 * Both bars are hidden; a swipe shows them transiently over the content.
 */
public fun Activity.enterImmersiveFullScreenHideStatusBar(statusBarItemsLight: Boolean) {
    //make the content full screen
    // 将应用内容拓展到状态栏和底部按钮
    WindowCompat.setDecorFitsSystemWindows(window, false)
    //control hidden control
    val windowInsetController = WindowCompat.getInsetsController(window, window.decorView)
    //Set the pattern to respond to the status bar to call back the gesture
    windowInsetController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    //Hide status bar
    windowInsetController.hide(WindowInsetsCompat.Type.statusBars())
    //hide navigation bar
    windowInsetController.hide(WindowInsetsCompat.Type.navigationBars())

    // The status bar style is set even though the bar is hidden, so it applies when the bar is
    // revealed by a swipe.
    makeChangeStatusBarItemsStyle(statusBarItemsLight)
}

/**
 * Enter full screen mode, the status bar is displayed
 */
public fun Fragment.enterImmersiveFullScreenShowStatusBar(statusBarItemsLight: Boolean) =
        requireActivity().enterImmersiveFullScreenShowStatusBar(statusBarItemsLight)

/**
 * Only the status bar is shown here; navigation bar visibility is left as it was.
 */
public fun Activity.enterImmersiveFullScreenShowStatusBar(statusBarItemsLight: Boolean) {
    //make the content full screen
    // 将应用内容拓展到状态栏和底部按钮
    WindowCompat.setDecorFitsSystemWindows(window, false)
    //control hidden control
    val windowInsetController = WindowCompat.getInsetsController(window, window.decorView)
    //display status bar
    windowInsetController.show(WindowInsetsCompat.Type.statusBars())
    //Set the pattern to respond to the status bar to call back the gesture
    windowInsetController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

    makeChangeStatusBarItemsStyle(statusBarItemsLight)

}

public fun Activity.makeChangeStatusBarItemsStyle(statusBarItemsLight: Boolean) {
    //set the appearance of the status bar items
    val windowInsetController = WindowCompat.getInsetsController(window, window.decorView)
    // Light status bar appearance means dark icons, so a true statusBarItemsLight turns it off to
    // keep the items light-coloured.
    windowInsetController.isAppearanceLightStatusBars = !statusBarItemsLight
}
