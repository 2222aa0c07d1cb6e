package com.privario.sabretooth.ui.callback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privario.sabretooth.util.DrawingUtils

/**
 * Callback for swipe to delete recyclerview item feature, drawing the swipe to delete state
 * behind the view holder
 */
abstract class SwipeToDeleteCallback(
    private val bgColor: Int,
    private val bgRadius: Float,
    iconResId: Int,
    private val iconMargin: Int,
    context: Context
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START) {

    private companion object {
        @Deprecated("See getSwipeEscapeVelocity() override instead")
        const val SWIPE_ESCAPE_VELOCITY_MULTIPLIER = 1.5f
    }

    /**
     * A paint to use for drawing the swipe background
     */
    private val bgPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = bgColor
    }

    /**
     * Rect/drawable to draw at the bounds of the background the item is translated off of
     */
    private val trashIcon: Drawable = DrawingUtils.getMutatedDrawable(context, iconResId)
    private val trashIconBounds = Rect()

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // Redraw the view once it is back in place
        viewHolder.itemView.invalidate()
    }

    /**
     * Velocity-based item swipe, scaled by [SWIPE_ESCAPE_VELOCITY_MULTIPLIER].
     *
     * @param defaultValue The default value (in pixels per second) determined by
     * ItemTouchHelper
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float) =
        defaultValue * SWIPE_ESCAPE_VELOCITY_MULTIPLIER

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            val itemView: View = viewHolder.itemView

            // Color our background with the item view's alpha
            bgPaint.alpha = (viewHolder.itemView.alpha * 255).toInt()

            // Background fills the item view bounds
            c.drawRoundRect(
                itemView.left.toFloat(),
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat(),
                bgRadius,
                bgRadius,
                bgPaint
            )

            // Line up icon with background
            // Math boxes to find icon edges
            trashIcon.apply {
                // For a leftward swipe with right=1080, margin=16 and width=48, the left edge is
                // 1016 and the right edge is 1064.
                trashIconBounds.left = if (dX < 0) {
                    // Swipe LEFT, icon bounds: right minus margin minus icon width
                    (itemView.right - iconMargin - trashIcon.intrinsicWidth)
                } else {
                    // Swipe RIGHT, icon bounds: left plus margin
                    (itemView.left + iconMargin)
                }

                // Vertically center the icon in the item view
                trashIconBounds.top =
                    (itemView.top + (itemView.bottom - itemView.top) / 2) -
                            (trashIcon.intrinsicHeight / 2)

                trashIconBounds.right = if (dX < 0) {
                    // Swipe LEFT, icon bounds: right minus margin
                    (itemView.right - iconMargin)
                } else {
                    // Swipe RIGHT, icon bounds: left plus margin plus icon width
                    (itemView.left + iconMargin + trashIcon.intrinsicWidth)
                }

                // The icon is drawn at its intrinsic size and is never scaled.
                trashIconBounds.bottom = trashIconBounds.top + trashIcon.intrinsicHeight

                this.bounds = trashIconBounds
                alpha = viewHolder.itemView.alpha.times(255).toInt()
            }.draw(c)
        }
        // The super call translates the item view over the background drawn above.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Drag is disabled (drag flags are 0), so this move callback should never be triggered.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false
}
