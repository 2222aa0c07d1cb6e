/*
 * Shows a processor's status screen. It holds a detailed-status child fragment that is swapped to
 * match the processor's laterality, an alerts bottom sheet and a sound-check menu action. The
 * presenter drives the screen through the View methods. The alerts sheet only moves once
 * enableAlarms has been called, and its drag position sets how visible the alerts list is.
 * onActivityEntered is passed on to whichever detailed fragment is current, including one created
 * later while the fragment is still entered.
 */
package com.privario.nucleussmart.controls.ui.fragment.status

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.FragmentProcessorStatusBinding
import com.privario.nucleussmart.controls.screen.ProcessorAlerts
import com.privario.nucleussmart.controls.screen.status.ProcessorStatus
import com.privario.nucleussmart.controls.ui.fragment.ProcessorAlertsFragment
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.controls.util.view.SimpleBottomSheetCallback
import com.privario.nucleussmart.core.getNavigation
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.pxToDp
import com.privario.sabretooth.view.GlowingBottomSheetBehaviour
import com.privario.sabretooth.view.GlowingFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import kotlin.math.max
import kotlin.math.min
import com.privario.nucleussmart.sharedresources.R as SharedR

class ProcessorStatusFragment :
    BaseMvpFragment<ProcessorStatus.View, ProcessorStatus.Presenter>(),
    ProcessorStatus.View {

    /**
     * The binding is only available while the view exists, and containerAlerts reads through it.
     */
    override val bindingWrapper: ViewBindingWrapper<FragmentProcessorStatusBinding> =
        ViewBindingWrapper(FragmentProcessorStatusBinding::inflate)

    /**
     * Both lateinit fields are set in onViewCreated, so showAlerts, expandAlerts and
     * changeLaterality must not run before the view is created.
     */
    private lateinit var processorAlerts: ProcessorAlertsFragment
    private lateinit var behavior: GlowingBottomSheetBehaviour<GlowingFrameLayout>

    private var soundCheckMenu: MenuItem? = null

    /**
     * Read by onPrepareMenu each time the menu is invalidated.
     */
    private var supportsSoundCheck = false
    private var showAlerts = false
    /**
     * Until this is true, showAlerts only records the request and does not move the sheet.
     */
    private var alarmsEnabled = false
    /**
     * Set by onActivityEntered and cleared in onStop, so a detailed fragment created in between
     * still receives onActivityEntered.
     */
    private var entered = false
    /**
     * The sheet state last applied by showAlerts; it decides whether a repeated show request
     * changes anything.
     */
    private var alertsTargetState = STATE_HIDDEN

    override fun createPresenter(): ProcessorStatus.Presenter =
        getComponent(this).processorStatusPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After a restore, the fragment manager has already re-created the child fragment, so it
        // is only added on first creation. commitNow lets the findFragmentById below find it
        // straight away.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.container_alerts, ProcessorAlertsFragment.newInstance(
                            ProcessorAlertsFragment.BackgroundMode.BOTTOM_SHEET,
                            ProcessorAlerts.Mode.DEFAULT
                    ))
                    .commitNow()
        }

        val listMaxHeight = resources.getDimensionPixelSize(R.dimen.processor_alert_max_height)

        processorAlerts = childFragmentManager.findFragmentById(R.id.container_alerts)
                as ProcessorAlertsFragment
        processorAlerts.listMaxHeight = listMaxHeight

        // Initialise alerts state
        showAlerts = false
        alarmsEnabled = false

        // The binding exists during onViewCreated, so the container is non-null here. The sheet
        // starts hidden and hideable until the presenter asks for alerts.
        behavior = GlowingBottomSheetBehaviour.from(containerAlerts!!).apply {
            isHideable = true
            state = STATE_HIDDEN

            addBottomSheetCallback(bottomSheetCallback)

            // Pull, release and absorb events are forwarded to the container's glow effect. The
            // safe calls make them no-ops once the view is gone.
            setGlowEventListener(object : GlowingBottomSheetBehaviour.GlowEventListener {
                override fun onPull(deltaDistance: Float, displacement: Float) {
                    containerAlerts?.pullGlow(deltaDistance, displacement)
                }

                override fun onRelease() {
                    containerAlerts?.releaseGlow()
                }

                override fun onAbsorb(velocity: Int) {
                    containerAlerts?.absorbGlow(velocity)
                }
            })
        }

        // Add click listener to expand/collapse
        containerAlerts!!.setOnClickListener { expandAlerts(behavior.state == STATE_COLLAPSED) }

        // Tied to viewLifecycleOwner, so the provider is removed with the view. The item is added
        // hidden and disabled, and onPrepareMenu decides what is shown.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                soundCheckMenu = menu.add(
                    0,
                    SharedR.id.action_sound_check,
                    0,
                    SharedR.string.sound_check_title
                ).apply {
                    setIcon(R.drawable.ic_sound_check)
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    isVisible = false
                    isEnabled = false
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    SharedR.id.action_sound_check -> {
                        presenter.startSoundCheck()
                        true
                    }

                    else -> false
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                // Demo mode hides the action even when the processor supports a sound check.
                val supportSoundCheck = supportsSoundCheck && !isDemoMode

                soundCheckMenu?.apply {
                    isVisible = supportSoundCheck
                    isEnabled = supportSoundCheck
                }
                super.onPrepareMenu(menu)
            }
        }, viewLifecycleOwner)
    }

    override fun onDestroyView() {
        // Detached before the view goes so the behaviour stops calling back into a destroyed view.
        behavior.removeBottomSheetCallback(bottomSheetCallback)
        behavior.setGlowEventListener(null)
        super.onDestroyView()
    }

    override fun onStartSoundCheck(showIntro: Boolean) {
        // Calls onStatusStartSoundCheck with the navigation object in scope as the receiver
        // context and this fragment as the explicit receiver.
        requireContext().getNavigation().run { this@ProcessorStatusFragment.onStatusStartSoundCheck(showIntro) }
    }

    override fun setSoundCheckOption(enabled: Boolean) {
        supportsSoundCheck = enabled
        // Re-runs onPrepareMenu so the new flag is applied to the menu item.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Unilateral gets the unilateral fragment and any other laterality gets the bilateral one. An
     * early return keeps an existing fragment of the right type. The state-loss commits let this
     * run even after state has been saved.
     */
    override fun changeLaterality(laterality: Laterality) {
        val fragment = childFragmentManager.findFragmentById(R.id.container_detailed_status)

        val detailedFragment: BaseDetailedStatusFragment
        if (laterality is Laterality.Unilateral) {

            if (fragment is DetailedUnilateralStatusFragment) return

            detailedFragment = DetailedUnilateralStatusFragment.newInstance()
        } else {

            if (fragment is DetailedBilateralStatusFragment) return

            detailedFragment = DetailedBilateralStatusFragment.newInstance()
        }

        // Replace fragment
        childFragmentManager.findFragmentById(R.id.container_detailed_status)?.let {
            childFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commitNowAllowingStateLoss()
        }

        childFragmentManager.beginTransaction()
                .replace(R.id.container_detailed_status, detailedFragment as Fragment)
                .commitNowAllowingStateLoss()

        // The new fragment missed the earlier onActivityEntered, so it is replayed here.
        if (entered) {
            detailedFragment.onActivityEntered()
        }
    }

    fun onActivityEntered() {
        entered = true
        val detailedStatusFragment =
            childFragmentManager.findFragmentById(R.id.container_detailed_status)
                    as? BaseDetailedStatusFragment

        detailedStatusFragment?.onActivityEntered()
    }

    override fun onStop() {
        super.onStop()
        // A later start needs a fresh onActivityEntered before new detailed fragments are told.
        entered = false
    }

    /**
     * show is always stored, but it is only applied when alarms are enabled and the call either
     * hides the sheet or the sheet is currently targeted hidden. A second show therefore leaves an
     * expanded sheet as it is. Example: showAlerts(true) before alarms are enabled stores true
     * only; enableAlarms then replays it, and the state goes from HIDDEN to COLLAPSED with hiding
     * turned off.
     */
    override fun showAlerts(show: Boolean) {
        showAlerts = show
        val newAlertsTargetState = if (show) STATE_COLLAPSED else STATE_HIDDEN
        if (alarmsEnabled && (!show || alertsTargetState == STATE_HIDDEN)) {
            alertsTargetState = newAlertsTargetState
            behavior.isHideable = !show
            behavior.state = alertsTargetState
        }
    }

    override fun enableAlarms() {
        alarmsEnabled = true
        showAlerts(showAlerts)
    }

    /**
     * Does nothing when no alerts are shown. The click handler passes true only from COLLAPSED, so
     * a click toggles between collapsed and expanded, and hiding is turned off so a swipe cannot
     * dismiss the sheet.
     */
    private fun expandAlerts(expand: Boolean) {
        if (!showAlerts) return
        behavior.isHideable = false
        behavior.state = if (expand) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    }

    private val bottomSheetCallback = object : SimpleBottomSheetCallback() {
        // The offset runs from -1 when hidden to 0 when collapsed and up to 1 when expanded. It is
        // scaled by the container height before being converted to dp.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            containerAlerts?.let { view ->
                // Fade the alerts list in proportion to how far the sheet has been pulled up
                val dp = view.pxToDp((slideOffset * view.height).toInt())
                // Alpha is 1 from the collapsed position up and falls by 1/60 per dp below it,
                // clamped to 0..1: the list fades in over the last 60dp as the sheet rises from
                // hidden, and out as it hides.
                val alpha = max(0f, min(1f, 1f + dp * ALPHA_PER_DP))
                // Example: a product that converts to -30dp gives alpha 1 - 30/60 = 0.5. Any
                // offset at or above collapsed gives 1.
                processorAlerts.listAlpha = alpha
            }
        }
    }

    /**
     * Null when there is no binding, which is why the callbacks use safe calls.
     */
    private val containerAlerts: GlowingFrameLayout?
        get() = bindingWrapper.binding?.containerAlerts

    companion object {
        fun newInstance() = ProcessorStatusFragment()

        private const val ALPHA_PER_DP = 1f / 60f

    }
}
