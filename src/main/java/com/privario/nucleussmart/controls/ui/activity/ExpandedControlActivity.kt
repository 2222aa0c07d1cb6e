/*
 * Hosts ExpandedControlFragment as the entry fragment of a container activity whose presenter is
 * the empty screen presenter, choosing the control from an int intent extra. The home button acts
 * as back, and the BLE check, sync and Bluetooth permission delegates are supplied as the
 * activity's lifecycle delegates. onCreate adds the demo-mode menu provider after the base setup.
 * Because targetId is a getter, the extra is read again each time createEntryFragment builds the
 * fragment.
 */
package com.privario.nucleussmart.controls.ui.activity

import android.os.Bundle

import com.privario.nucleussmart.controls.ui.fragment.control.ExpandedControlFragment
import com.privario.nucleussmart.core.di.createDemoModeMenuDelegate
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.SyncableLifecycleDelegate
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeButtonMode

class ExpandedControlActivity : ContainerMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>() {

    companion object {

        /**
         * Intent key whose int value is a ControlTarget id.
         */
        const val EXTRA_TARGET_ID = "TARGET_ID"
    }

    override val homeButtonMode = HomeButtonMode.BACK
    override val lifecycleDelegate: List<ActivityLifecycleDelegate> = listOf(BleCheckDelegate, SyncableLifecycleDelegate(this),
            BluetoothPermissionDelegate(this))

    /**
     * With no extra, this falls back to VOLUME.
     */
    private val targetId get() =
        intent.getIntExtra(EXTRA_TARGET_ID, ControlTarget.VOLUME.id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addMenuProvider(createDemoModeMenuDelegate())
    }

    /**
     * The fragment receives the id from EXTRA_TARGET_ID, or VOLUME's id when the extra is absent;
     * no check is made that the id matches a ControlTarget.
     */
    override fun createEntryFragment() = ExpandedControlFragment.newInstance(targetId)

    override fun createPresenter() = Screen.EmptyPresenter
}
