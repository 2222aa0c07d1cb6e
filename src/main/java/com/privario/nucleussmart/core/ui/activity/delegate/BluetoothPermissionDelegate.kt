/*
 * A per-activity lifecycle hook that, while the activity is started, combines the permission state
 * with the account state and opens the nearby permission screen for a logged-in user who lacks
 * that permission. Its managers come from the DI component in onActivityCreated, so that call must
 * come before onActivityStarted. The subscription is set on start and disposed on stop, and demo
 * mode skips the check.
 */
package com.privario.nucleussmart.core.ui.activity.delegate

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.privario.account.AccountManager
import com.privario.account.AccountState
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.di.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.sabretooth.connection.MissingNearbyPermission
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.connection.PreparationState
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.util.AnalyticsLoggerProvider
import com.privario.spapi.transport.ble.util.AtomicDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Checks the nearby (Bluetooth) permission state when the activity is started. If the permission
 * is missing and the user is logged in, the nearby permission screen is shown.
 */
class BluetoothPermissionDelegate(
    private val activity: FragmentActivity,
    private val triggerBluetoothPermissionCheckOnActivityStart: Boolean = true
) : ActivityLifecycleDelegate {

    private lateinit var permissionsStateManager: PermissionsStateManager
    private lateinit var accountManager: AccountManager
    /**
     * Holds the current subscription so that onActivityStopped can cancel it.
     */
    private val disposable = AtomicDisposable()
    private val supportFragmentManager = activity.supportFragmentManager

    /**
     * This can also be called directly, for example when
     * triggerBluetoothPermissionCheckOnActivityStart is false. Calling it before onActivityCreated
     * throws, because the lateinit managers are not yet set.
     */
    fun observeBluetoothPermissionState() {
        // Each permission emission is paired with the account-state emissions that follow it, so
        // the subscriber sees both values together.
        disposable.set(
            permissionsStateManager.checkState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { permissionState: PreparationState ->
                    accountManager.accountState
                        .map { Pair(permissionState, it) }
                }
                .subscribe { (permissionState, accountState) ->

                    if (accountState is AccountState.LoggedIn && permissionState is MissingNearbyPermission) {
                        val navigation = activity.getNavigation()
                        // The screen is only opened if it is not already showing, so it is not
                        // opened a second time.
                        if (!with(navigation) { activity.isShowingNearbyPermissionScreen() })
                            with(navigation) { activity.onShowNearbyPermissionScreen(false) }
                    }

                    // This runs whatever the login state is. The casts throw if the application
                    // context is not that analytics logger provider.
                    if (permissionState is MissingNearbyPermission) {
                        (((activity.applicationContext) as AnalyticsLoggerProvider<*>).analyticsLogger as NucleusSmartAnalyticsLogger).clearBondedDevices()
                    }
                }
        )
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        permissionsStateManager = activity.getComponent(activity.isDemoMode).providePermissionsStateManager()
        accountManager = activity.getComponent(activity.isDemoMode).provideAtlasAccountManager()
        super.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        if (!activity.isDemoMode && triggerBluetoothPermissionCheckOnActivityStart) {
            observeBluetoothPermissionState()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        // Ends the subscription on stop, and the next start subscribes again.
        disposable.disposeAndClear()
    }
}
