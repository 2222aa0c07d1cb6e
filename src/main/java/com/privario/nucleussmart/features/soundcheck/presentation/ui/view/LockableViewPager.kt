package com.privario.nucleussmart.features.soundcheck.presentation.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager] whose swiping can be locked. While [isSwipeLocked] is set, touch gestures neither
 * page nor are intercepted from the children; pages still change through [setCurrentItem].
 */
class LockableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    var isSwipeLocked: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        !isSwipeLocked && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        !isSwipeLocked && super.onTouchEvent(ev)

    override fun canScrollHorizontally(direction: Int): Boolean =
        !isSwipeLocked && super.canScrollHorizontally(direction)
}
