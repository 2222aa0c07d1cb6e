/*
 * Shows one acknowledgeable alarm as an in-app notification bar. bind fills in the icon, tint,
 * title, optional summary and button labels from the alarm variant and the laterality, and the two
 * buttons forward their clicks to whichever listener lambdas the owner has set. Expanding or
 * collapsing the details container is driven by an animator built on that container. When that
 * animator ends, the view's content description is rebuilt from the title and summary text shown
 * at that moment. setExpanded builds and starts the animator in one call, while
 * createExpandAnimator lets the caller add start and end hooks or start it later.
 */
package com.privario.nucleussmart.controls.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.ViewAcknowledgeableAlarmNotificationBinding
import com.privario.nucleussmart.controls.util.FormatUtils
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.model.Laterality

class AcknowledgeableAlarmNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent puts the layout's children directly under this
     * ConstraintLayout, so every binding field is a child of this view.
     */
    private val binding = ViewAcknowledgeableAlarmNotificationBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both listeners are read when a click happens, not when it is wired up, so they can be set or
     * replaced at any time after construction; null makes that button's click do nothing.
     */
    var onActionPressedListener: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    init {
        // The same horizontal padding goes on both sides and the same vertical padding on top and
        // bottom.
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.in_app_notification_horizontal_padding)
        val verticalPadding = resources.getDimensionPixelSize(R.dimen.in_app_notification_vertical_padding)

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        setBackgroundColor(ContextCompat.getColor(context, SharedR.color.section_title))

        binding.run {
            // The lambdas read the properties on every click, so a listener set later than init is
            // still used.
            btnDismiss.setOnClickListener { onDismissListener?.invoke() }
            btnAction.setOnClickListener { onActionPressedListener?.invoke() }
        }
    }

    /**
     * The when is used as a value with no else branch, so it must cover every variant, and a new
     * alarm variant will not compile until it is given a colour here; pairing is blue, while the
     * remote check and every sound processor alarm share yellow.
     */
    private fun getIconTint(notification: AcknowledgeableAlarm): ColorStateList {
        val color = when (notification) {
            AcknowledgeableAlarm.PairHearingAid ->
                R.color.in_app_notification_icon_background_tint_blue

            AcknowledgeableAlarm.RemoteCheckDue,
            is AcknowledgeableAlarm.SoundProcessor ->
                R.color.in_app_notification_icon_background_tint_yellow
        }

        // Wrapping a single colour makes the icon background the same tint in every view state.
        return ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    /**
     * Each branch sets the summary and action button visibility explicitly, because a recycled or
     * rebound view may still hold the previous variant's state; laterality is used only in the
     * sound processor title.
     */
    fun bind(
        notification: AcknowledgeableAlarm,
        laterality: Laterality,
    ) {
        binding.imgIcon.setImageResource(ResourceUtils.getAcknowledgeableAlarmIcon(notification))
        binding.imgIcon.backgroundTintList = getIconTint(notification)

        when (notification) {
            AcknowledgeableAlarm.PairHearingAid -> {
                // getText keeps any styling in the string resource, and the SPANNABLE buffer
                // stores that text with its spans.
                binding.txtTitle.setText(
                    context.getText(SharedR.string.acknowledgeable_alarm_hearing_aid_pair),
                    TextView.BufferType.SPANNABLE
                )

                binding.txtSummary.visibility = View.GONE
                binding.btnAction.visibility = View.VISIBLE
                binding.btnAction.setText(SharedR.string.acknowledgeable_alarm_pair_now_btn)
                binding.btnDismiss.setText(SharedR.string.acknowledgeable_alarm_not_now_btn)
            }

            AcknowledgeableAlarm.RemoteCheckDue -> {
                binding.txtTitle.setText(
                    context.getText(SharedR.string.acknowledgeable_alarm_remote_check_due_title),
                    TextView.BufferType.SPANNABLE
                )

                binding.txtSummary.visibility = View.GONE
                binding.btnAction.visibility = View.VISIBLE
                binding.btnAction.setText(SharedR.string.acknowledgeable_alarm_complete_btn)
                binding.btnDismiss.setText(SharedR.string.acknowledgeable_alarm_dismiss_btn)
            }

            is AcknowledgeableAlarm.SoundProcessor -> {
                // The title is formatted from the alarm's type, current, locus and the passed
                // laterality.
                binding.txtTitle.setText(
                    FormatUtils.getSoundProcessorAcknowledgeableAlarmTitle(
                        context,
                        notification.type,
                        notification.current,
                        laterality,
                        notification.locus
                    ),
                    TextView.BufferType.SPANNABLE
                )

                binding.txtSummary.visibility = View.VISIBLE
                // The summary resource is chosen from the same type and current pair.
                binding.txtSummary.text = resources.getString(
                    ResourceUtils.getAcknowledgeableAlarmMessage(notification.type, notification.current)
                )
                // Sound processor alarms offer no action, only dismissal.
                binding.btnAction.visibility = View.GONE
                binding.btnDismiss.setText(SharedR.string.acknowledgeable_alarm_dismiss_btn)
            }
        }
    }

    /**
     * Called only from the expand animator's end callback. It chooses the expanded or latent
     * description format and fills it with the current title and summary text.
     */
    private fun onExpanded(expand: Boolean) {
        val contentDescription = when {
            expand -> {
                // On expand, a hover-enter event is sent from the dismiss button so accessibility
                // services are pointed at it.
                binding.btnDismiss.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
                SharedR.string.acknowledgeable_alarm_expanded_cd
            }
            else -> SharedR.string.acknowledgeable_alarm_latent_cd
        }
        setContentDescription(
            resources.getString(
                contentDescription,
                binding.txtTitle.text,
                binding.txtSummary.text
            )
        )
    }

    /**
     * Delegates to the container's own expand animator and adds two listeners. The caller must
     * start the returned animator. onEnd runs after the content description has been updated.
     */
    fun createExpandAnimator(
        expand: Boolean,
        animate: Boolean = true,
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
    ): Animator {
        return binding.containerAlarmDetails.createExpandAnimator(expand, animate)
            .apply {
                addListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            onStart?.invoke()
                        }
                    }
                )
                addListener(
                    object : AnimatorListenerAdapter() {
                        // Animator also calls onAnimationEnd after a cancel, so the description
                        // and onEnd hook still run if the animation is cancelled.
                        override fun onAnimationEnd(animation: Animator) {
                            onExpanded(expand)
                            onEnd?.invoke()
                        }
                    }
                )
            }
    }

    /**
     * Builds the animator without hooks and starts it at once.
     */
    fun setExpanded(expand: Boolean, animate: Boolean) {
        createExpandAnimator(expand, animate).start()
    }
}
