package com.privario.sabretooth.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
        context.getAccessibilityManager()?.addAccessibilityStateChangeListener(accessibilityStateListener)
        context.getAccessibilityManager()?.addTouchExplorationStateChangeListener(accessibilityTouchStateListener)
    }

    addOnDetachedListener {
        context.getAccessibilityManager()?.removeAccessibilityStateChangeListener(accessibilityStateListener)
        context.getAccessibilityManager()?.removeTouchExplorationStateChangeListener(accessibilityTouchStateListener)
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
    val view: View = inflater.inflate(layoutId, parent, true)
    return view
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
