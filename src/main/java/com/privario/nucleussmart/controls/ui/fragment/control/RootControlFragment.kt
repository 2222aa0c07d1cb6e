/*
 * Shows the root controls screen: a bottom-anchored vertical list of controls, an in-app
 * notification panel and a logo view. onViewCreated builds the adapter, wiring its callbacks
 * directly to presenter methods, and sends notification clicks to the presenter. The presenter
 * answers through the RootControl.View methods, which update the list, the notifications and
 * navigation. Control lists that arrive while the adapter reports it is moving are held back and
 * replayed from the adapter's state listener. The expanded control id is stored in the presenter
 * when the view is destroyed and read back when the view is created again.
 */
package com.privario.nucleussmart.controls.ui.fragment.control

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.FragmentRootControlBinding
import com.privario.nucleussmart.controls.model.InAppNotifications
import com.privario.nucleussmart.controls.screen.control.RootControl
import com.privario.nucleussmart.controls.ui.activity.ExpandedControlActivity
import com.privario.nucleussmart.controls.ui.adapter.RootControlAdapter
import com.privario.nucleussmart.controls.ui.view.InAppNotificationsView
import com.privario.nucleussmart.controls.util.AlphaDrawableAnimator
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.controls.util.getSynchronizedAnimator
import com.privario.nucleussmart.controls.util.adapter.ControlsDiffCallback
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.core.startDemoableActivity
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.nucleussmart.sharedresources.R as SharedR

@StabilityInferred(parameters = 0)
class RootControlFragment: BaseMvpFragment<RootControl.View, RootControl.Presenter>(), RootControl.View {

    override val bindingWrapper: ViewBindingWrapper<FragmentRootControlBinding> =
        ViewBindingWrapper(FragmentRootControlBinding::inflate)

    private val binding: FragmentRootControlBinding
        get() = bindingWrapper.requireBinding()

    /**
     * The getter calls getSynchronizedAnimator on each access, so onStart and onStop each fetch
     * the animator from the context rather than holding a field.
     */
    private val animator: AlphaDrawableAnimator
        get() = requireContext().getSynchronizedAnimator()

    /**
     * Assigned in onViewCreated; onDestroyView and the presenter callbacks read it, so they rely
     * on that having run.
     */
    private lateinit var adapter: RootControlAdapter

    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Holds only the newest list received while the adapter was moving; a later list overwrites an
     * earlier one that has not yet been applied.
     */
    private var postponedControls: List<Control<*>>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disable change animations
        (binding.recycler.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        // This value is written by onDestroyView, so an expanded control stays expanded when the
        // view is recreated; null means no control is expanded, and the logo is shown only in that
        // case.
        val expandedTargetId = presenter.cachedExpandedTargetId
        adapter = RootControlAdapter(
            requireContext(),
            expandedTargetId,
            ::bindItemView,
            presenter::more,
            presenter::setVolume,
            presenter::setSpapiProgram,
            presenter::setHaProgram,
            presenter::setSpatialNrEnabled,
            presenter::setQuickFilterProgram,
            presenter::setSpapiAudioSource,
            presenter::setHaAudioInput
        )
        binding.recycler.adapter = adapter
        // reverseLayout is true, so adapter position 0 is drawn at the bottom; onControlsUpdated
        // reverses the presenter's list to keep its first control at the top.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        binding.recycler.layoutManager = layoutManager
        // The listener hides the logo while a control is expanded and reports the expanded id and
        // the expand or collapse to the presenter. It then tries to replay any postponed control
        // list.
        adapter.onStateChangedListener = { (state) ->
            binding.viewLogo.setVisible(!state.expanded)
            presenter.setExpandedControl(state.expandedTargetId)
            if (state.expanded) {
                presenter.processControlsExpanded()
            } else {
                presenter.processControlsCollapsed()
            }
            if (postponedControls != null) {
                // The replay is posted rather than run inside the listener. When it runs, it
                // checks the captured state's moving flag and whether a list is still pending.
                binding.recycler.post {
                    if (!state.moving && postponedControls != null) {
                        // The pending list is cleared before it is applied, so onControlsUpdated
                        // can queue it again if the adapter is moving by then.
                        val pendingControls = postponedControls!!
                        postponedControls = null
                        onControlsUpdated(pendingControls)
                    }
                }
            }
        }
        binding.viewNotifications.notificationListener = object : InAppNotificationsView.NotificationListener {

            override fun onSystemSoundsClick() {
                presenter.processSystemSoundsClick()
            }

            // The last argument is true only when this alarm is the one currently expanded; a null
            // expanded id gives false.
            override fun onAlarmClick(position: Int, notification: AcknowledgeableAlarm) {
                presenter.processAcknowledgeableAlarmClick(
                    notification,
                    binding.viewNotifications.unfocused,
                    binding.viewNotifications.expandedNotificationId?.let { it == notification.id } ?: false
                )
            }

            override fun onAlarmActionClick(position: Int, notification: AcknowledgeableAlarm) {
                presenter.processNotificationAction(notification)
            }

            override fun onAlarmDismiss(position: Int, notification: AcknowledgeableAlarm) {
                presenter.processNotificationDismiss(notification)
            }
        }

        // A missing argument reads as -1, and newInstance stores the key only for a non-null id,
        // so any negative value means no notification starts expanded.
        val expandedEventId = arguments?.getInt(ARG_EXPANDED_ALARM_ID, -1) ?: -1
        if (expandedEventId >= 0) {
            binding.viewNotifications.setExpandedNotification(expandedEventId, false)
        }

        binding.viewLogo.setVisible(expandedTargetId == null)
        // containerHeight follows every layout change of the root view; obstructionHeight is set
        // separately in onControlsUpdated.
        binding.viewLogo.let { logo ->
            view.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                logo.containerHeight = bottom - top
            }
        }
    }

    override fun onStartHearingAidOnBoarding() {
        requireActivity().getNavigation().run { requireActivity().onOpenHearingAidOnboarding() }
    }

    override fun onOpenRemoteCheck() {
        requireActivity().getNavigation().run { requireActivity().onOpenRemoteCheck() }
    }

    override fun onShowSettingsAudioStreaming() {
        requireContext().getNavigation().run { requireActivity().onHomeSettingsAudioStreaming() }
    }

    override fun onExpandNotification(id: Int) {
        binding.viewNotifications.setExpandedNotification(id, true)
    }

    override fun onCollapseNotification() {
        binding.viewNotifications.setExpandedNotification(null, true)
    }

    override fun onShowInAppNotifications(laterality: Laterality, notifications: InAppNotifications) {
        binding.viewNotifications.laterality = laterality
        binding.viewNotifications.updateNotifications(notifications)
    }

    override fun onDismissNotification(notification: AcknowledgeableAlarm) {
        binding.viewNotifications.dismissItem(notification)
    }

    override fun onExpandControl(id: Int, force: Boolean) {
        // The block runs later through post(500). The expanded check is made at that time, so a
        // control expanded in the meantime blocks this call unless force is true.
        post(500) {
            if (force || adapter.expandedTargetId == null) {
                presenter.processControlsExpanded()
                // The diff is built before adapter.expandedTargetId is changed, because the
                // callback compares the old expanded id with the new one.
                val diff = ControlsDiffCallback(
                    controls = adapter.items,
                    expandedTargetId = adapter.expandedTargetId,
                    newExpandedTargetId = id
                )
                val result = DiffUtil.calculateDiff(diff)
                adapter.expandedTargetId = id
                result.dispatchUpdatesTo(adapter)
                binding.viewLogo.setVisible(false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        animator.start()
    }

    override fun onStop() {
        animator.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        adapter.clearAnimation()
        // Clear recycler and logo animations.
        binding.recycler.clearAnimation()
        binding.viewLogo.endAnimation()
        // Saved here so that onViewCreated can pass it to the new adapter.
        presenter.cachedExpandedTargetId = adapter.expandedTargetId
        super.onDestroyView()
    }

    override fun onShowMore(control: Control<*>) {
        startDemoableActivity(
            Intent(context, ExpandedControlActivity::class.java)
                .putExtra("TARGET_ID", control.target.id)
        )
    }

    override fun onControlsUpdated(controls: List<Control<*>>) {
        // The obstruction height is updated even when the list is postponed; for example, 3
        // controls with a 48 px row height give 144.
        binding.viewLogo.obstructionHeight = controls.size * resources.getDimensionPixelSize(SharedR.dimen.control_title_root_control_height)
        // A list that arrives mid-move is parked and applied by the state listener later, so the
        // diff is never dispatched while items are moving.
        if (adapter.state.moving) {
            postponedControls = controls
            return
        }
        postponedControls = null
        // The layout manager lays items out in reverse
        val reversedControl = controls.reversed()
        val diff = ControlsDiffCallback(
            controls = adapter.items,
            newControls = reversedControl
        )
        // The diff is calculated against adapter.items before they are replaced, and it is
        // dispatched only after the new list is set.
        val result = DiffUtil.calculateDiff(diff)
        adapter.items = reversedControl
        result.dispatchUpdatesTo(adapter)
    }

    override fun onControlsExpanded() {
        binding.viewNotifications.setUnfocused(true, true)
    }

    override fun onControlsCollapsed() {
        binding.viewNotifications.setUnfocused(false, true)
    }

    override fun onLateralityChanged(laterality: Laterality) {
        adapter.laterality = laterality
    }

    companion object {

        /**
         * The bundle is always attached, but it holds the alarm key only when an id is given.
         */
        fun newInstance(expandedAlarmId: Int? = null) = RootControlFragment().apply {
            arguments = Bundle(1).apply {
                if (expandedAlarmId != null) {
                    putInt(ARG_EXPANDED_ALARM_ID, expandedAlarmId)
                }
            }
        }

        private const val ARG_EXPANDED_ALARM_ID = "EXPANDED_ALARM_ID"
    }

    override fun createPresenter(): RootControl.Presenter = getComponent().rootControlPresenter()

    /**
     * Gives the adapter a title, an icon and an operation value for each item. Every target listed
     * here passes -1 as the operation. PROGRAM and AUDIO_SOURCE pass 0 as the icon instead of a
     * drawable resource.
     */
    internal fun bindItemView(item: Control<*>, binder: (name: String, icon: Int?, operation: Int?) -> Unit) {
        when (item.target) {
            ControlTarget.PROGRAM -> binder(getString(SharedR.string.control_program), 0, -1)
            ControlTarget.AUDIO_SOURCE -> binder(getString(SharedR.string.control_audio_source), 0, -1)
            ControlTarget.VOLUME -> binder(getString(SharedR.string.control_volume), R.drawable.ic_master_volume, -1)
            ControlTarget.SENSITIVITY -> binder(getString(SharedR.string.control_sensitivity), R.drawable.ic_microphone, -1)
            ControlTarget.TREBLE -> binder(getString(SharedR.string.control_treble), R.drawable.ic_treble, -1)
            ControlTarget.BASS -> binder(getString(SharedR.string.control_bass), R.drawable.ic_bass, -1)
            ControlTarget.MASTER_VOLUME -> binder(getString(SharedR.string.control_master_volume), R.drawable.ic_master_volume, -1)
            // The other targets are never shown on the root screen.
            else -> Unit
        }
    }
}
