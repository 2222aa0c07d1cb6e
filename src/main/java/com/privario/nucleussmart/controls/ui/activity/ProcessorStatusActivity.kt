/*
 * Hosts ProcessorStatusFragment and calls its onActivityEntered at most once for each resume, from
 * onEnterAnimationComplete. onResume sets a pending flag and posts a one-second timeout on the
 * main looper that calls the same method, so the fragment is notified even if the enter animation
 * never reports completion. Whichever call comes first, the real animation callback or the
 * timeout, notifies the fragment, clears the flag and removes the queued timeout. onPause also
 * clears the flag, so a late callback after pausing changes nothing.
 */
package com.privario.nucleussmart.controls.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.privario.nucleussmart.controls.ui.fragment.status.ProcessorStatusFragment
import com.privario.nucleussmart.core.di.createDemoModeMenuDelegate
import com.privario.nucleussmart.core.di.createExtraMenuDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.SyncableLifecycleDelegate
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeAsUpEnabledDelegate
import com.privario.sabretooth.util.HomeButtonMode

class ProcessorStatusActivity : ContainerMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>() {

    override val homeButtonMode: HomeButtonMode by HomeAsUpEnabledDelegate(this)
    override val lifecycleDelegate: List<ActivityLifecycleDelegate> = listOf(BleCheckDelegate,
            SyncableLifecycleDelegate(this),
            BluetoothPermissionDelegate(this))

    /**
     * True from onResume until the fragment has been notified or the activity pauses; it turns
     * repeat calls into no-ops.
     */
    private var enterAnimationPending = false
    /**
     * Calls the override itself, super included, so the timeout goes through the same pending
     * check.
     */
    private val enterAnimationCompleteTimeout = Runnable { onEnterAnimationComplete() }

    /**
     * Bound to the main looper, so the timeout runs on the UI thread like the animation callback.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addMenuProvider(createDemoModeMenuDelegate())
        addMenuProvider(createExtraMenuDelegate())
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        if (enterAnimationPending) {
            // Only the first ProcessorStatusFragment found is notified. If none is found, nothing
            // is called, but the flag and the timeout are still cleared.
            supportFragmentManager.fragments
                    .filterIsInstance<ProcessorStatusFragment>()
                    .firstOrNull()?.onActivityEntered()

            handler.removeCallbacks(enterAnimationCompleteTimeout)
            enterAnimationPending = false
        }
    }

    override fun onPause() {
        super.onPause()

        enterAnimationPending = false
    }

    override fun onResume() {
        super.onResume()

        // Each resume sets the flag again and posts a new one-second timeout, so the fragment is
        // notified once more after every resume.
        enterAnimationPending = true
        // Fallback in case the enter animation never reports completion
        handler.postDelayed(enterAnimationCompleteTimeout, 1000L)
    }

    override fun createEntryFragment() = ProcessorStatusFragment.newInstance()

    override fun createPresenter() = Screen.EmptyPresenter
}
