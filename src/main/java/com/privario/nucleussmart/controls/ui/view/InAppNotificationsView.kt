/*
 * Shows a vertical panel with a system-sounds button above a swipeable list of acknowledgeable
 * alarms, where at most one alarm is expanded and the whole list can shrink into an unfocused
 * strip. The list state (alarms, laterality, listener, expanded id, unfocused flag) lives on the
 * internal adapter, and the outer view's properties forward to it. New data arrives through
 * updateNotifications, which diffs the old and new lists with DiffUtil and dispatches the changes.
 * Expanding works through partial-bind payloads: changed rows are notified with a payload, each
 * rebound row builds an animator, and a Collector plays them together while `moving` blocks
 * further expand or unfocus requests. Entering the unfocused state shrinks the list, then
 * collapses and suppresses its layout; leaving it resumes layout, grows to the parent height and
 * then restores the height captured at init.
 */
package com.privario.nucleussmart.controls.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.ViewInAppNotificationsBinding
import com.privario.nucleussmart.controls.model.InAppNotifications
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.callback.SwipeToDeleteCallback
import com.privario.sabretooth.util.Collector
import com.privario.sabretooth.util.DrawingUtils
import com.privario.sabretooth.util.dpToPx
import com.privario.sabretooth.util.setGone
import com.privario.sabretooth.util.setStartDrawable
import com.privario.sabretooth.view.common.SimpleAnimatorListener

/**
 * Notifications View when there are in app notifications to show.
 */
class InAppNotificationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this LinearLayout as the parent, so the layout's views become children of this
     * view.
     */
    private val binding: ViewInAppNotificationsBinding =
        ViewInAppNotificationsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds all list state; the laterality, listener, unfocused and expanded-id properties below
     * read and write it.
     */
    internal val adapter = AcknowledgeableAlarmsAdapter()

    /**
     * Captured once in init from the recycler's layout params, before any animation changes them;
     * the exit animation restores it with !!, so it relies on init having run.
     */
    private var defaultRecyclerHeight: Int? = null

    /**
     * Reads and writes the layout-params height; the setter reassigns the params so the new height
     * goes through setLayoutParams, and each animation frame goes through here.
     */
    private var recyclerViewHeight: Int
        get() = binding.recyclerAcknowledgeableAlarms.layoutParams.height
        set(value) {
            binding.recyclerAcknowledgeableAlarms.layoutParams = binding.recyclerAcknowledgeableAlarms.layoutParams.apply {
                height = value
            }
        }

    val unfocused: Boolean
        get() = adapter.unfocused

    val expandedNotificationId: Int?
        get() = adapter.expandedNotificationId

    var laterality: Laterality
        get() = adapter.laterality
        set(value) {
            // Skipping an unchanged value avoids a needless full rebind of every row.
            if (value == adapter.laterality) {
                // laterality is unchanged
                return
            }
            adapter.laterality = value
            // A full rebind is needed because every holder receives laterality only when it is
            // bound.
            adapter.notifyDataSetChanged()
        }

    var notificationListener: NotificationListener?
        get() = adapter.notificationListener
        set(value) {
            adapter.notificationListener = value
            // Holders keep the listener they were given at bind time, so every row is rebound to
            // pick up the new one.
            adapter.notifyDataSetChanged()
        }

    init {
        orientation = VERTICAL

        val startDrawable = DrawingUtils.getMutatedDrawable(
            context,
            com.privario.nucleussmart.sharedresources.R.drawable.ic_streaming_exclamation
        )
            .apply {
                setTint(ContextCompat.getColor(context, com.privario.sabretooth.R.color.white))
            }

        binding.btnSystemSounds.apply {
            setStartDrawable(startDrawable)

            setOnClickListener {
                // Does nothing when no listener is set.
                notificationListener?.onSystemSoundsClick()
            }
        }

        // The item animator's moveDuration also sets the timing of both height animations. With
        // change animations off, a payload rebind reuses the same holder, so the expand animator
        // runs on the view already on screen.
        binding.recyclerAcknowledgeableAlarms.run {
            // setup layout manager
            layoutManager = LinearLayoutManager(context, VERTICAL, false)

            // set item animator
            itemAnimator = DefaultItemAnimator().apply {
                // disable change animations
                supportsChangeAnimations = false
            }

            // Draws the row separators and reserves their space below each row.
            addItemDecoration(AnimationFriendlyDividerItemDecoration(context))

            // setup adapter
            adapter = this@InAppNotificationsView.adapter
        }

        // Read after the recycler is inflated and configured, so it is the declared layout height,
        // not one set by an animation.
        defaultRecyclerHeight = recyclerViewHeight

        initItemTouchHelper()
    }

    /**
     * Animates the height of [binding.recyclerAcknowledgeableAlarms] down to the unfocused
     * height, then collapses the expanded notification and suppresses layout of
     * [binding.recyclerAcknowledgeableAlarms].
     */
    private fun animateEnterUnfocusedState() {
        // prepare new height
        val height = binding.recyclerAcknowledgeableAlarms.measuredHeight
        // Target height in pixels, read from a dimension resource.
        val unfocusedHeight =
            context.resources.getDimensionPixelSize(R.dimen.in_app_notification_unfocused_height)

        // Animates from the current measured height down to the target over the item animator's
        // moveDuration, writing each frame through recyclerViewHeight.
        ValueAnimator.ofInt(height, unfocusedHeight).apply {
            // animate height
            val duration = binding.recyclerAcknowledgeableAlarms.itemAnimator!!.moveDuration
            this.duration = duration

            addUpdateListener { animator: ValueAnimator ->
                val animatedValue = animator.animatedValue as Int

                // apply new height
                recyclerViewHeight = animatedValue
            }

            // collapse and lock the list once the animation ends
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                // Collapsing with animate = false skips the payload animators and rebinds the rows
                // directly. Layout is suppressed only after that, and stays suppressed until the
                // exit animation or an empty update resumes it.
                override fun onAnimationEnd(animation: Animator) {
                    // collapse notification on enter unfocused state
                    setExpandedNotification(null, animate = false)

                    // suppress layout to prevent further interaction
                    binding.recyclerAcknowledgeableAlarms.suppressLayout(true)
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) = Unit
            })

            start()
        }
    }

    /**
     * Resumes layout of [binding.recyclerAcknowledgeableAlarms] and animates its height
     * to the parent height, then resets it to the initial height.
     */
    private fun animateExitUnfocusedState() {
        // Grows from the current measured height to the parent's measured height; the cast assumes
        // the recycler's parent is a View.
        val startHeight = binding.recyclerAcknowledgeableAlarms.measuredHeight
        val endHeight = (binding.recyclerAcknowledgeableAlarms.parent as View).measuredHeight

        ValueAnimator.ofInt(startHeight, endHeight).apply {
            // animate height
            val duration = binding.recyclerAcknowledgeableAlarms.itemAnimator!!.moveDuration
            this.duration = duration

            addUpdateListener { animator: ValueAnimator ->
                val animatedValue = animator.animatedValue as Int

                // apply new height
                recyclerViewHeight = animatedValue
            }

            // resume interactions when starting the animation
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                // Layout resumes when the animation starts, so rows can be laid out while the list
                // grows.
                override fun onAnimationStart(animation: Animator) {
                    binding.recyclerAcknowledgeableAlarms.suppressLayout(false)
                }

                override fun onAnimationEnd(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) = Unit
            })
            // add a listener on animation end to reset height
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit

                // Once the parent height is reached, the height goes back to the value captured in
                // init, so later layouts follow the declared params again instead of a fixed pixel
                // height.
                override fun onAnimationEnd(animation: Animator) {
                    // reset to initial height
                    recyclerViewHeight = defaultRecyclerHeight!!
                }

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationStart(animation: Animator) = Unit
            })

            start()
        }
    }

    /**
     * Attaches swipe-to-delete with a trash icon over a themed background; swiping only reports to
     * the listener.
     */
    private fun initItemTouchHelper() {
        val backgroundColor =
            ResourcesCompat.getColor(
                resources,
                R.color.in_app_notification_swipe_to_delete_background,
                context.theme
            )

        val swipeToDeleteCallback = object : SwipeToDeleteCallback(
            backgroundColor,
            0f,
            R.drawable.ic_trash,
            dpToPx(24f),
            context
        ) {
            // Compares the swiped row's alarm id with the adapter's expanded id; a null expanded
            // id means no row counts as expanded.
            private fun isExpanded(viewHolder: RecyclerView.ViewHolder): Boolean {
                val expandedNotificationId = adapter.expandedNotificationId
                val clickedViewNotificationId = getNotification(viewHolder).id
                return expandedNotificationId != null && expandedNotificationId == clickedViewNotificationId
            }

            // Looks the alarm up by the holder's current adapter position in the adapter's list.
            private fun getNotification(viewHolder: RecyclerView.ViewHolder) =
                adapter.notifications[viewHolder.bindingAdapterPosition]

            override fun getSwipeDirs(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Returning 0 turns off swiping for this row, both for the expanded row and for
                // every row while unfocused.
                if (isExpanded(viewHolder) || unfocused) {
                    // can't swipe expanded notifications or while unfocused
                    return 0
                }

                return super.getSwipeDirs(recyclerView, viewHolder)
            }

            // Only notifies the listener; the list itself changes only through dismissItem or
            // updateNotifications.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                notificationListener?.onAlarmDismiss(
                    viewHolder.bindingAdapterPosition, getNotification(
                        viewHolder
                    )
                )
            }
        }

        ItemTouchHelper(swipeToDeleteCallback).attachToRecyclerView(binding.recyclerAcknowledgeableAlarms)
    }

    fun updateNotifications(value: InAppNotifications) {
        // show system-sounds button (if available) only
        binding.btnSystemSounds.setGone(value.systemTouchSoundsNotification.not())

        updateAcknowledgeableAlarms(value.acknowledgeableAlarms)
    }

    /**
     * An empty list resumes layout, which unfocusing may have suppressed, and clears the expanded
     * id before the diff is dispatched.
     */
    private fun updateAcknowledgeableAlarms(value: List<AcknowledgeableAlarm>) {
        if (value.isEmpty()) {
            // re-enable layout updates
            binding.recyclerAcknowledgeableAlarms.suppressLayout(false)

            // cancel expanded notification if there are no alarms
            adapter.expandedNotificationId = null
        }

        val oldValue = adapter.notifications
        // The diff compares the adapter's current list with the new one before the adapter's list
        // is replaced. For example, old [A, B, C] and new [A, C] dispatch a single removal at
        // position 1.
        val diff = DiffUtil.calculateDiff(AcknowledgeableAlarmDiffCallback(oldValue, value))
        adapter.notifications = value
        diff.dispatchUpdatesTo(adapter)
    }

    /**
     * Clears the expanded id if it belongs to the dismissed alarm, then removes every equal alarm
     * from the list through the same diff path.
     */
    fun dismissItem(notification: AcknowledgeableAlarm) {
        val adapterExpandedNotificationId = expandedNotificationId
        if (adapterExpandedNotificationId != null && adapterExpandedNotificationId == notification.id) {
            adapter.expandedNotificationId = null
        }

        // remove notification from current collection
        updateAcknowledgeableAlarms(adapter.notifications.filterNot { it == notification })
    }

    /**
     * Ignored while expand animators run. With animation, the adapter animates only the old and
     * new rows; without it, the id is set and every row rebinds, snapping to its state.
     */
    fun setExpandedNotification(id: Int?, animate: Boolean = true) {
        if (adapter.moving) {
            // ignore while an expand animation is running
            return
        }

        if (animate) {
            adapter.setExpandedNotification(id)
        } else {
            adapter.expandedNotificationId = id
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Ignored while moving or when already in the requested state. The flag is set and the list
     * scrolls to the top first; with animate = false only the flag changes, and the height and
     * layout suppression stay as they are.
     */
    fun setUnfocused(unfocused: Boolean, animate: Boolean = true) {
        if (adapter.moving || adapter.unfocused == unfocused) {
            // still moving or already in the requested state
            return
        }
        adapter.unfocused = unfocused

        binding.recyclerAcknowledgeableAlarms.scrollToPosition(0)

        if (animate) {
            if (unfocused) {
                animateEnterUnfocusedState()
            } else {
                animateExitUnfocusedState()
            }
        }
    }

    /**
     * Positions passed to the alarm callbacks are the holder's bindingAdapterPosition at the time
     * of the event.
     */
    interface NotificationListener {
        fun onAlarmClick(position: Int, notification: AcknowledgeableAlarm)
        fun onAlarmActionClick(position: Int, notification: AcknowledgeableAlarm)
        fun onAlarmDismiss(position: Int, notification: AcknowledgeableAlarm)
        fun onSystemSoundsClick()
    }

    internal class AcknowledgeableAlarmsAdapter :
        RecyclerView.Adapter<AcknowledgeableAlarmNotificationViewHolder>() {

        /**
         * Gets the animators gathered from the payload rebinds and plays them together; the
         * listener keeps `moving` true for the whole animator set.
         */
        private val pendingExpandAnimators = Collector<Int, Animator> {
            // run all animators together when the collector is satisfied
            // start all expected animators
            val animatorSet = AnimatorSet()

            // play all animations together
            animatorSet.playTogether(it)

            animatorSet.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    moving = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The callback given to setExpandedNotification runs once when the set ends
                    // and is then cleared.
                    onExpandedListener?.invoke()

                    onExpandedListener = null
                    moving = false
                }
            })

            animatorSet.start()
        }

        private var onExpandedListener: (() -> Unit)? = null

        var notifications: List<AcknowledgeableAlarm> = emptyList()

        var notificationListener: NotificationListener? = null

        var laterality: Laterality = Laterality.Unilateral()

        var expandedNotificationId: Int? = null

        var unfocused: Boolean = false

        /**
         * Read by the outer view so that expand and unfocus requests are ignored while animators
         * run.
         */
        var moving = false
            private set

        /**
         * For an unchanged id, the callback runs at once with no animation. Otherwise the old and
         * new ids' rows are notified with the expanded payload and their indices are expected by
         * the collector. Example: if id 7 at index 2 is expanded and id 9 at index 0 is requested,
         * changes becomes {2, 0}, and both rows rebind through createAnimator.
         */
        fun setExpandedNotification(id: Int?, onExpanded: (() -> Unit)? = null) {

            if (id == expandedNotificationId) {
                // notification is already expanded
                onExpanded?.invoke()
                return
            }

            onExpandedListener = onExpanded
            val oldId = expandedNotificationId
            expandedNotificationId = id

            // identify items that must change
            val changes = mutableSetOf<Int>()

            // A null id matches no row, so indexOfFirst returns -1 and nothing is notified; this
            // happens when collapsing from, or expanding to, nothing.
            fun notifyItemChangedIfNeeded(id: Int?) {
                val index = notifications.indexOfFirst {
                    id != null && it.id == id
                }
                if (index >= 0) {
                    notifyItemChanged(index, ITEM_PAYLOAD_EXPANDED)
                    changes.add(index)
                }
            }
            notifyItemChangedIfNeeded(oldId)
            notifyItemChangedIfNeeded(id)

            // expect animators
            pendingExpandAnimators.expect(changes)
        }

        /**
         * The view type is the layout resource id itself, which onCreateViewHolder inflates
         * directly.
         */
        override fun getItemViewType(position: Int): Int {
            return R.layout.list_item_acknowledgeable_alarm_notification
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AcknowledgeableAlarmNotificationViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

            return AcknowledgeableAlarmNotificationViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: AcknowledgeableAlarmNotificationViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            // Only a bind that carries the expanded payload builds an animator; any other bind,
            // including one with other payloads, does a full bind.
            if (payloads.isEmpty() || payloads.contains(ITEM_PAYLOAD_EXPANDED).not()) {
                // no payload to process, bind view normally
                onBindViewHolder(holder, position)
                return
            }

            createAnimator(position, holder)
        }

        /**
         * Builds an expand animator when this row's alarm is now the expanded one and a collapse
         * animator otherwise, and stores it under the row's position for the collector.
         */
        private fun createAnimator(position: Int, holder: AcknowledgeableAlarmNotificationViewHolder) {
            // create the expand/collapse animator for this item
            holder.notificationView.createExpandAnimator(notifications[position].id == expandedNotificationId)
                .let {
                    pendingExpandAnimators[position] = it
                }
        }

        /**
         * A full bind snaps the row to its expanded or collapsed state without animating.
         */
        override fun onBindViewHolder(
            holder: AcknowledgeableAlarmNotificationViewHolder,
            position: Int
        ) {
            holder.bind(
                notifications[position],
                laterality,
                notifications[position].id == expandedNotificationId,
                notificationListener
            )
        }

        override fun getItemCount(): Int = notifications.size

        companion object {
            const val ITEM_PAYLOAD_EXPANDED = "expanded"
        }
    }

    /**
     * Rows are matched by alarm equality, and contents are equal whenever the items are, so an
     * alarm whose data changed shows up as a removal plus an insertion, never as a change.
     */
    private class AcknowledgeableAlarmDiffCallback(
        val oldList: List<AcknowledgeableAlarm>,
        val newList: List<AcknowledgeableAlarm>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            areItemsTheSame(oldItemPosition, newItemPosition)
    }

    /**
     * The click, dismiss and action callbacks are installed once; they read the notification and
     * listener fields that each bind replaces.
     */
    internal class AcknowledgeableAlarmNotificationViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private lateinit var notification: AcknowledgeableAlarm

        private var listener: NotificationListener? = null

        /**
         * Casts the item view, so the inflated layout's root must be an
         * AcknowledgeableAlarmNotificationView.
         */
        val notificationView: AcknowledgeableAlarmNotificationView
            get() = itemView as AcknowledgeableAlarmNotificationView

        init {
            notificationView.apply {
                setOnClickListener {
                    listener?.onAlarmClick(bindingAdapterPosition, notification)
                }

                onDismissListener = {
                    listener?.onAlarmDismiss(bindingAdapterPosition, notification)
                }
                onActionPressedListener = {
                    listener?.onAlarmActionClick(bindingAdapterPosition, notification)
                }
            }
        }

        fun bind(
            notification: AcknowledgeableAlarm,
            laterality: Laterality,
            expanded: Boolean,
            listener: NotificationListener?
        ) {

            this.notification = notification
            this.listener = listener

            itemView.apply {
                notificationView.bind(notification, laterality)
                // Passing false sets the expanded state without animating; animated changes go
                // through the payload path instead.
                notificationView.setExpanded(expanded, false)
            }
        }
    }

    /**
     * Separators follow each child's translation and alpha, so they move and fade together with
     * rows animated by the item animator.
     */
    private class AnimationFriendlyDividerItemDecoration(val context: Context) :
        RecyclerView.ItemDecoration() {

        private val paint = Paint().apply {
            color = ResourcesCompat.getColor(
                context.resources,
                com.privario.nucleussmart.sharedresources.R.color.section_separator,
                context.theme
            )
            strokeWidth = context.resources.getDimension(
                com.privario.nucleussmart.sharedresources.R.dimen.control_separator_weight
            )
        }

        /**
         * Each line is drawn half a stroke below the row's bottom, which centres it in the gap
         * that getItemOffsets reserves. For example, a 2px stroke gives an offset of 1, and a row
         * with alpha 0.5 draws at paint alpha 127.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val offset = paint.strokeWidth / 2f

            parent.children.forEach { view ->

                paint.alpha = (view.alpha * MAX_ALPHA).toInt()
                c.drawLine(
                    view.left + view.translationX,
                    view.bottom + view.translationY + offset,
                    view.right + view.translationX,
                    view.bottom + view.translationY + offset,
                    paint
                )
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Reserves the stroke width, truncated to whole pixels, below each row.
            outRect.set(0, 0, 0, paint.strokeWidth.toInt())
        }

        companion object {
            private const val MAX_ALPHA = 255
        }
    }
}
