/*
 * Binds a SyncableScreen default presenter, obtained from the DI component, to the activity
 * lifecycle and serves as its view. The presenter is attached on create and is detached and
 * destroyed on destroy. It listens for configuration sync state only between start and stop, and
 * only while a connection exists. View callbacks are forwarded either to the presenter or to the
 * activity's navigation.
 */
package com.privario.nucleussmart.core.ui.activity.delegate

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.di.getComponent
import com.privario.nucleussmart.core.isConnected
import com.privario.nucleussmart.core.screen.SyncableScreen
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.BaseActivity

class SyncableLifecycleDelegate(private val activity: BaseActivity) : ActivityLifecycleDelegate,
    SyncableScreen.DefaultView {
    private lateinit var presenter: SyncableScreen.DefaultPresenter

    private var permissionDialog: AlertDialog? = null

    private val isConnected: Boolean
        get() = activity.isConnected()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        presenter = activity.getComponent(isDemoMode = activity.isDemoMode).defaultSyncableScreenPresenter()
        presenter.attachView(this)
    }

    override fun onActivityDestroyed(activity: Activity) {
        presenter.detachView()
        presenter.destroy()
        super.onActivityDestroyed(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        if (isConnected) {
            presenter.startListenConfigSyncState()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        permissionDialog?.dismiss()
        if (isConnected) {
            presenter.stopListenConfigSyncState()
        }
    }

    override fun showError(e: SyncableScreen.Error) {
        // Errors are ignored here.
    }

    override fun onReconnectDevicesAfterMissingBluetoothPermission() {
        presenter.reconnectDevices()
    }

    override fun onPptRequired() {
        // Runs inside the scope of the object returned by getNavigation, so the call on activity
        // can resolve against it; onSyncingConfiguration below follows the same pattern.
        with(activity.getNavigation()) { activity.onPptRequired() }
    }

    override fun onSyncingConfiguration() {
        with(activity.getNavigation()) { activity.onSyncingConfiguration() }
    }
}
