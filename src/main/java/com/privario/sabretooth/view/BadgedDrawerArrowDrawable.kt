/*
 * Draws the appcompat drawer arrow with a count badge over its top-end corner. Setting
 * notificationsCount builds a badge through createBadge with the small blue badge theme, or drops
 * it when the count is zero or less. It then positions the badge and requests a redraw.
 * onBoundsChange positions the badge again whenever the icon is resized, and draw paints it over
 * the arrow. badgeDimensions first holds the badge's size and is then reused as the rect its
 * placement is written into.
 */
package com.privario.sabretooth.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.view.ContextThemeWrapper
import com.privario.sabretooth.R
import com.privario.sabretooth.util.createBadge

internal class BadgedDrawerArrowDrawable(context: Context) : DrawerArrowDrawable(context) {

    private val themedContext = ContextThemeWrapper(context, R.style.Badge_Small_Blue)

    private var badgeDimensions = Rect()

    private var badge: Drawable? = null

    var notificationsCount = 0
        set(value) {
            // Skipping an unchanged count avoids rebuilding the badge and redrawing for nothing.
            if (field != value) {
                field = value
                badge = if (value > 0) {
                    val text = value.toString()
                    createBadge(themedContext, text).also {
                        badgeDimensions.set(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                    }
                } else {
                    null
                }
                // A freshly built badge has no bounds yet, so it must be placed before the
                // invalidate draws it.
                applyBounds()
                invalidateSelf()
            }
        }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        applyBounds()
    }

    private fun applyBounds() {
        badge?.let { badge ->
            val gravity = Gravity.TOP or Gravity.END
            val layoutDirection = layoutDirection
            Gravity.apply(
                gravity,
                badge.intrinsicWidth,
                badge.intrinsicHeight,
                this.bounds,
                badgeDimensions,
                layoutDirection
            )

            // Pushes the badge a third of its size outward, so it overhangs the corner. For a
            // 30x30 badge that is 10px right and 10px up in LTR, and 10px left in RTL.
            val horizontalOffset = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) -1 else 1
            badgeDimensions.offset(
                horizontalOffset * badgeDimensions.width() / 3,
                -badgeDimensions.height() / 3
            )
            badge.bounds = badgeDimensions
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        badge?.let { badge ->
            badge.draw(canvas)
        }
    }
}
