/*
 * Shows processor alerts in a full-screen dialog that hosts a child alerts list fragment, a
 * toolbar with battery and alarm status items, and a navigation drawer. The presenter drives it
 * through the View callbacks below: status callbacks refresh the toolbar items, count and
 * availability callbacks go to the drawer menu and toggle, and dismissibility decides between
 * toolbar-plus-drawer and a dismiss button. onCreateDialog installs the back handling, and
 * onViewCreated builds the list, measures the button row, wires the drawer and adds hidden toolbar
 * items. The lateinit fields are set only in onViewCreated, so callbacks that use them must not
 * arrive earlier.
 */
package com.privario.nucleussmart.controls.ui.fragment

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.GravityCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment

import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.databinding.DialogFragmentProcessorAlertsBinding
import com.privario.nucleussmart.controls.model.AlarmsStatus
import com.privario.nucleussmart.controls.model.BatteryStatus
import com.privario.nucleussmart.controls.model.BatteryStatusValue
import com.privario.nucleussmart.controls.model.add as addAlarmsMenuItem
import com.privario.nucleussmart.controls.model.add as addBatteryMenuItem
import com.privario.nucleussmart.controls.model.toBatteryDrawableState
import com.privario.nucleussmart.controls.screen.ProcessorAlerts
import com.privario.nucleussmart.controls.screen.ProcessorAlertsModal
import com.privario.nucleussmart.controls.ui.menu.BurgerMenuDelegate
import com.privario.nucleussmart.controls.ui.view.BadgedActionBarDrawerToggle
import com.privario.nucleussmart.controls.ui.view.status.battery.BatteryDrawable
import com.privario.nucleussmart.controls.util.ResourceUtils
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.ui.activity.BaseMvpActivity
import com.privario.sabretooth.ui.fragment.BaseMvpDialogFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.actionBarSize
import com.privario.sabretooth.util.runFallback
import com.privario.sabretooth.util.setGone
import com.privario.sabretooth.util.setOnSystemWindowInsetTopChanged
import com.privario.sabretooth.util.setOverScrollModeRecursive
import com.privario.sabretooth.util.dpToPx
import com.privario.sabretooth.util.log.logStackTraceWithMessage

/**
 * Dialog fragment that provides a list of processor alerts.
 */
class ProcessorAlertsDialogFragment : BaseMvpDialogFragment<ProcessorAlertsModal.View, ProcessorAlertsModal.Presenter>(), ProcessorAlertsModal.View {

    /**
     * Title to show for the dialog
     */
    var dialogTitle: String = ""
        set(value) {
            // Before the dialog exists, dialog is null and the value is only stored;
            // onCreateDialog applies it later.
            field = value
            dialog?.setTitle(value)
        }

    /**
     * Every access goes through the wrapper, so lambdas registered here read the binding current
     * at call time.
     */
    private val binding: DialogFragmentProcessorAlertsBinding get() = bindingWrapper.requireBinding()

    override val bindingWrapper: ViewBindingWrapper<DialogFragmentProcessorAlertsBinding> = ViewBindingWrapper(DialogFragmentProcessorAlertsBinding::inflate)

    private lateinit var processorAlerts: ProcessorAlertsFragment
    private lateinit var burgerMenu: BurgerMenuDelegate

    /**
     * Created on first use without synchronization. The theme comes from this fragment's resources
     * with BatteryMenu applied, and the bounds form a square 25dp wide, truncated to whole pixels,
     * for example 50x50 px at density 2.
     */
    private val batteryDrawable: BatteryDrawable by lazy(LazyThreadSafetyMode.NONE) {
        BatteryDrawable(requireActivity()).apply {
            val resources = this@ProcessorAlertsDialogFragment.resources
            val theme = resources.newTheme()
            theme.applyStyle(R.style.BatteryMenu, true)
            applyTheme(theme)

            val length = (25 * resources.displayMetrics.density).toInt()
            bounds = Rect(0, 0, length, length)
        }
    }

    private lateinit var drawerToggle: BadgedActionBarDrawerToggle
    private lateinit var batteryStatusMenuItem: MenuItem
    private lateinit var alarmsStatusMenuItem: MenuItem
    /**
     * Natural height of the dismiss button's parent row, in px; it becomes the target bottom
     * margin of the list container when the dialog is dismissible.
     */
    private var buttonHeight = 0
    /**
     * Upper limit for the list height, 400dp in px; updateHeight subtracts the animated bottom
     * margin from it.
     */
    private var maxBaseHeight = 0

    /**
     * Kept so a running animation can be cancelled before a new one starts, and finished in
     * onStop.
     */
    private var marginAnimator: ValueAnimator? = null

    override fun createPresenter(): ProcessorAlertsModal.Presenter {
        return getComponent(this).processorAlertsModalPresenter()
    }

    /**
     * The init block runs when the dialog is constructed, so it applies whatever dialogTitle holds
     * at that moment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): ComponentDialog {
        return object : ComponentDialog(requireActivity(), theme) {
            init {
                setTitle(dialogTitle)

                logStackTraceWithMessage("Dialog showing with this message: $dialogTitle")

                // Back order: an open drawer is closed first; a cancelable dialog falls through to
                // the default handling; otherwise back finishes this activity and those below it
                // with the same affinity, leaving the task.
                onBackPressedDispatcher.addCallback {
                    when {
                        binding.drawerLayout.isDrawerOpen(GravityCompat.START) -> {
                            binding.drawerLayout.closeDrawer(GravityCompat.START)
                        }
                        isCancelable -> {
                            onBackPressedDispatcher.runFallback()
                        }
                        else -> {
                            requireActivity().finishAffinity()
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        maxBaseHeight = binding.containerAlerts.dpToPx(400f)
        // The child list is capped at maxBaseHeight and shown fully opaque from the start.
        processorAlerts = ProcessorAlertsFragment
                .newInstance(ProcessorAlertsFragment.BackgroundMode.DIALOG,
                        ProcessorAlerts.Mode.DEFAULT)
                .apply {
                    listMaxHeight = maxBaseHeight
                    listAlpha = 1f
                }

        childFragmentManager.beginTransaction()
                .replace(R.id.container_fragment, processorAlerts)
                .commit()

        binding.btnDismiss.setOnClickListener { presenter.dismiss() }

        // Measuring with UNSPECIFIED in both directions yields the row's natural height even
        // before layout has run.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        (binding.btnDismiss.parent as View).run {
            measure(unspecified, unspecified)
            buttonHeight = measuredHeight
        }

        // Starts with the toolbar hidden and the drawer locked closed until the presenter reports
        // the dialog as not dismissible.
        enableHomeAsUp(false)

        drawerToggle = BadgedActionBarDrawerToggle(
                requireActivity(),
                binding.drawerLayout,
                binding.toolbar,
                SharedR.string.navigation_drawer_open,
                SharedR.string.navigation_drawer_close)
        burgerMenu = BurgerMenuDelegate(activity as BaseMvpActivity<*, *>, binding.drawerLayout)
        binding.drawerLayout.addDrawerListener(drawerToggle)
        binding.navigationView.setNavigationItemSelectedListener(burgerMenu)
        binding.navigationView.setOverScrollModeRecursive(View.OVER_SCROLL_NEVER)
        binding.navigationView.menu.findItem(R.id.nav_reset_to_clinician_settings).isEnabled = false

        val toolbarHeight = requireActivity().theme.actionBarSize
        // Keeps the toolbar at the action bar height and pushes it below the top system inset.
        view.setOnSystemWindowInsetTopChanged { topMargin ->
            binding.toolbar.run {
                val lps = (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = toolbarHeight
                    this.topMargin = topMargin
                }
                layoutParams = lps
            }
        }

        // Shared by both status items; it consumes the click by returning true and opens the
        // detailed processor status screen.
        val briefProcessorStatusClickListener: (MenuItem) -> Boolean = {
            true.also {
                requireContext()
                        .getNavigation()
                        .run { this@ProcessorAlertsDialogFragment.onHomeDetailedProcessorStatus() }
            }
        }

        // Both status items start hidden with NOT_AVAILABLE values; order 1 puts battery before
        // alarms, which uses order 2, and the presenter callbacks reveal them.
        batteryStatusMenuItem = binding.toolbar.menu.addBatteryMenuItem(
                resources, BatteryStatusValue(BatteryStatus.NOT_AVAILABLE), batteryDrawable, order = 1)
                .apply {
                    setOnMenuItemClickListener(briefProcessorStatusClickListener)
                    isVisible = false
                }

        alarmsStatusMenuItem = binding.toolbar.menu.addAlarmsMenuItem(
                resources, AlarmsStatus.NOT_AVAILABLE, order = 2)
                .apply {
                    setOnMenuItemClickListener(briefProcessorStatusClickListener)
                    isVisible = false
                }

        ViewCompat.setAccessibilityDelegate(binding.containerAlerts, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                // Makes accessibility traversal reach the alerts container before the toolbar.
                info.setTraversalBefore(binding.toolbar)
                super.onInitializeAccessibilityNodeInfo(host, info)
            }
        })

        binding.toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // do nothing
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Selections go to the drawer toggle, which handles the burger icon.
                return drawerToggle.onMenuItemSelected(menuItem)
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // The root DrawerLayout must be measured exactly, so the window fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Aligns the burger icon with the drawer's current open or closed state.
        drawerToggle.syncState()
    }

    override fun onStop() {
        // end() jumps to the final value, so margin, list height and button alpha are left at
        // their target rather than midway.
        marginAnimator?.end()
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onShowBatteryStatus(batteryStatus: BatteryStatusValue) {
        batteryStatusMenuItem.run {
            // The title holds the text that describes the battery state, since the item shows only
            // the drawable.
            title = ResourceUtils.getBatteryStatusMenuContentDescription(resources, batteryStatus)
            batteryDrawable.run {
                setState(batteryStatus.toBatteryDrawableState(), false, false)
                // The same drawable instance is updated in place and set again as the icon on each
                // call.
                setIcon(this)
            }
            // Hidden only for NOT_AVAILABLE; every other battery status is shown.
            isVisible = batteryStatus.status != BatteryStatus.NOT_AVAILABLE
        }
    }

    override fun onShowAlarmsStatus(status: AlarmsStatus) {
        // Every status other than NO_ALARMS counts as an alert, NOT_AVAILABLE included, but that
        // case is hidden below.
        val isAlert = status != AlarmsStatus.NO_ALARMS
        val alarmsIcon = if (isAlert) R.drawable.ic_action_processor_status_yellow else R.drawable.ic_action_processor_status_green
        val alarmsStringRes = if (isAlert) SharedR.string.menu_processor_status_alert_param_1 else SharedR.string.menu_processor_status_ok_param_1

        alarmsStatusMenuItem.run {
            title = resources.getString(SharedR.string.menu_processor_status, resources.getString(alarmsStringRes))
            setIcon(alarmsIcon)
            isVisible = status != AlarmsStatus.NOT_AVAILABLE
        }
    }

    override fun onDismiss() {
        // If the drawer is open, dismissal waits until it has finished closing;
        // dismissAllowingStateLoss also works after state has been saved.
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerClosed(drawerView: View) {
                    dismissAllowingStateLoss()
                }
            })
            binding.drawerLayout.closeDrawers()
        } else {
            dismissAllowingStateLoss()
        }
    }

    /**
     * A non-dismissible dialog shows the toolbar and drawer, and a dismissible one animates in the
     * dismiss button; isCancelable is what the back callback checks.
     */
    override fun onDismissibleChanged(isDismissible: Boolean) {
        enableHomeAsUp(!isDismissible)
        updateHeight(isDismissible)
        isCancelable = isDismissible
    }

    override fun onFindMyProcessorNotificationsCountChanged(count: Int) {
        // The availability and count callbacks from here on only hand their values to the drawer
        // menu delegate.
        burgerMenu.findMyProcessorNotificationsCount = count
    }

    override fun onHearingAidOnboardingAvailabilityChanged(isAvailable: Boolean) {
        burgerMenu.hearingAidOnboardingAvailable = isAvailable
    }

    override fun onRemoteAssistAvailableChanged(isAvailable: Boolean) {
        burgerMenu.isRemoteAssistEnabled = isAvailable
    }

    override fun onRemoteCheckAvailableChanged(isAvailable: Boolean) {
        burgerMenu.remoteCheckEnabled = isAvailable
    }

    override fun onRemoteCheckNotificationsCountChanged(count: Int) {
        burgerMenu.remoteCheckNotificationsCount = count
    }

    override fun onRemoteCounsellingAvailableChanged(isAvailable: Boolean) {
        burgerMenu.remoteCounsellingEnabled = isAvailable
    }

    override fun onRemoteCounsellingNotificationsCountChanged(count: Int) {
        burgerMenu.remoteCounsellingNotificationsCount = count
    }

    override fun onSettingsNotificationsCountChanged(count: Int) {
        burgerMenu.settingsNotificationsCount = count
    }

    override fun onSurveyConfigChanged(surveyConfig: SurveyConfiguration?) {
        burgerMenu.surveyConfig = surveyConfig
    }

    override fun onTotalNotificationsCountChanged(count: Int) {
        // The total count goes to the burger toggle instead of the drawer menu.
        drawerToggle.notificationsCount = count
    }

    private fun enableHomeAsUp(enable: Boolean) {
        // Hides the toolbar when disabled, leaving no burger icon to open the drawer.
        binding.toolbar.setGone(enable.not())

        binding.drawerLayout.run {
            if (!enable) {
                // An open drawer is closed before locking, so it cannot stay open while locked.
                closeDrawers()
                setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            } else {
                setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }
        }
    }

    private fun updateHeight(isDismissible: Boolean) {
        // Starts from the current margin, so reversing mid-animation continues smoothly instead of
        // jumping.
        val height = binding.containerFragment.layoutParams.run { (this as FrameLayout.LayoutParams).bottomMargin }
        val target = if (isDismissible) buttonHeight else 0

        // Stops a running animation so two animators never write the margin at once.
        marginAnimator?.cancel()

        marginAnimator = ValueAnimator.ofInt(height, target).apply {

            // Example: buttonHeight 150 and maxBaseHeight 800; at value 75 the list cap is 725 and
            // the button alpha is 0.5; at 150 the cap is 650 and the alpha is 1; at 0 the cap is
            // 800 and the button is transparent.
            addUpdateListener {
                val value = it.animatedValue as Int
                processorAlerts.listMaxHeight = maxBaseHeight - value

                binding.containerFragment.run {
                    (layoutParams as FrameLayout.LayoutParams).bottomMargin = value
                    requestLayout()
                }

                // Guards the division when the row measured 0 px high.
                if (buttonHeight != 0) {
                    binding.btnDismiss.alpha = value / buttonHeight.toFloat()
                }
            }
            duration = 300
            start()
        }
    }

    companion object {
        fun newInstance(): ProcessorAlertsDialogFragment {
            return ProcessorAlertsDialogFragment().apply {
                // The theme set here is what onCreateDialog passes as theme when it builds the
                // dialog.
                setStyle(DialogFragment.STYLE_NORMAL, SharedR.style.Theme_App_Dialog_Custom)
            }
        }
    }
}
