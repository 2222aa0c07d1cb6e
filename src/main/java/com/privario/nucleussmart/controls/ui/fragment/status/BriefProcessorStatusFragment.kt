/*
 * Shows the current battery and alarm status as menu items in the host activity's app bar, and
 * passes taps on those items to a presenter. The presenter is created and attached in onCreate,
 * started and stopped with onStart and onStop, and detached in onDestroy. It reports status back
 * through the View callbacks. Each callback stores the value and invalidates the activity's
 * options menu, so onCreateMenu rebuilds the items from the stored fields. An item is added only
 * while its status is not NOT_AVAILABLE.
 */
package com.privario.nucleussmart.controls.ui.fragment.status

import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.AlarmsStatus
import com.privario.nucleussmart.controls.model.BatteryStatus
import com.privario.nucleussmart.controls.model.BatteryStatusValue
import com.privario.nucleussmart.controls.model.add
import com.privario.nucleussmart.controls.screen.status.BriefProcessorStatus
import com.privario.nucleussmart.controls.ui.view.status.battery.BatteryDrawable
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Fragment for showing the minimum status info for the current processor(s).
 */
class BriefProcessorStatusFragment : Fragment(), BriefProcessorStatus.View {

    private lateinit var presenter: BriefProcessorStatus.Presenter

    /**
     * Starts as NOT_AVAILABLE, so no battery item appears until the presenter reports a value.
     */
    private var batteryStatusValue = BatteryStatusValue(BatteryStatus.NOT_AVAILABLE)

    /**
     * Built once, the first time a battery item is added, and then reused on every menu rebuild.
     * It needs an attached activity, and LazyThreadSafetyMode.NONE means no locking is done.
     */
    private val batteryDrawable by lazy(LazyThreadSafetyMode.NONE) {
        BatteryDrawable(requireActivity()).apply {
            applyTheme(
                resources.newTheme().apply {
                    applyStyle(R.style.BatteryMenu, true)
                }
            )
            // Converts 25 dp to pixels for square bounds. For example, a density of 3.0 gives 75 x
            // 75 px.
            val size = (resources.displayMetrics.density * 25).toInt()
            setBounds(Rect(0, 0, size, size))
        }
    }

    private var alarmsStatus = AlarmsStatus.NOT_AVAILABLE

    /**
     * Does nothing when the fragment has no activity, so a late status update after detaching is
     * ignored.
     */
    private fun invalidateOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = getComponent().briefProcessorStatusPresenter().apply {
            attachView(this@BriefProcessorStatusFragment)
        }
        // Passing the fragment as the lifecycle owner ties the provider to the fragment, so it is
        // removed when the fragment is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                if (batteryStatusValue.status != BatteryStatus.NOT_AVAILABLE) {
                    menu.add(resources, batteryStatusValue, batteryDrawable)
                }
                if (alarmsStatus != AlarmsStatus.NOT_AVAILABLE) {
                    menu.add(resources, alarmsStatus)
                }
            }

            // Returning true marks the tap as handled. Any other item id returns false, so other
            // menu handlers still get it.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                when (menuItem.itemId) {
                    SharedR.id.action_battery_status -> {
                        presenter.processBatteryClick()
                        true
                    }

                    SharedR.id.action_processor_status -> {
                        presenter.processProcessorClick()
                        true
                    }

                    else -> false
                }
        }, this)
    }

    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        // Stopped before super.onStop, which mirrors start being called after super.onStart.
        presenter.stop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onUpdateBatteryStatus(batteryStatusValue: BatteryStatusValue) {
        // The field is assigned before invalidating, because onCreateMenu reads the field and not
        // the argument.
        this.batteryStatusValue = batteryStatusValue
        invalidateOptionsMenu()
    }

    override fun onUpdateAlarmsStatus(status: AlarmsStatus) {
        this.alarmsStatus = status
        invalidateOptionsMenu()
    }

    override fun onShowProcessorStatus() {
        // Calls the navigation handler with this fragment as the receiver, so the detailed status
        // screen is opened from this fragment.
        requireContext().getNavigation().run { this@BriefProcessorStatusFragment.onHomeDetailedProcessorStatus() }
    }

    companion object {
        fun newInstance(): BriefProcessorStatusFragment = BriefProcessorStatusFragment()
    }
}
