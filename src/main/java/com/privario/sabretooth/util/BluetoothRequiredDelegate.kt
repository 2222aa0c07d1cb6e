/*
 * Acts as the Bluetooth-required view for a presenter and drives that presenter from an activity
 * or fragment lifecycle. Each attach method first registers the delegate with the presenter. It
 * then adds a lifecycle observer that calls start and stop on either create/destroy or start/stop,
 * as chosen by observingLifecycle. The observer removes itself on destroy.
 */
package com.privario.sabretooth.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.privario.sabretooth.connection.BluetoothRequired
import javax.inject.Inject

/**
 * Helper implementation for ensuring Bluetooth is enabled on the device.
 */
open class BluetoothRequiredDelegate<V : BluetoothRequired.View> @Inject constructor(
    val presenter: BluetoothRequired.Presenter<V>
) : BluetoothRequired.View {

    /**
     * Picks which pair of lifecycle events starts and stops the presenter.
     */
    enum class ObserveBetween {
        CREATE_DESTROY, START_STOP
    }

    private var _fragment : Fragment? = null
    private var _activity : FragmentActivity? = null
    /**
     * Prefers the attached activity, else the fragment's host activity; reading this before either
     * attach method has run throws.
     */
    protected val activity : FragmentActivity? get() = _activity ?: _fragment!!.activity

    /**
     * Read once when attaching, so changing it afterwards has no effect on an observer already
     * added.
     */
    var observingLifecycle = ObserveBetween.CREATE_DESTROY

    override fun onBluetoothEnabledStateChanged(enabled: Boolean) {

    }

    /**
     * Attach to an activity. Automatically hooks up the lifecycle.
     */
    fun attachToActivity(activity: FragmentActivity) {
        _activity = activity
        attach(activity.lifecycle)
    }

    /**
     * Attach a fragment.
     *
     * This will automatically setup the lifecycle.
     */
    fun attachToFragment(fragment: Fragment) {
        _fragment = fragment
        attach(fragment.lifecycle)
    }

    /**
     * Attach this delegate as the presenter's view.
     *
     * @param lifecycle The lifecycle to observe.
     */
    private fun attach(lifecycle: Lifecycle) {
        // The view is attached before the observer is added because adding an observer replays
        // events the owner has already passed, which can call start right away.
        presenter.attachView(this as V)

        // Listen for lifecycle changes
        addObserver(lifecycle, observingLifecycle)
    }

    private fun addObserver(lifecycle: Lifecycle, observingLifecycle: ObserveBetween): LifecycleObserver {
        val observer = object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                if (observingLifecycle == ObserveBetween.CREATE_DESTROY) {
                    presenter.start()
                }
            }

            override fun onStart(owner: LifecycleOwner) {
                if (observingLifecycle == ObserveBetween.START_STOP) {
                    presenter.start()
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                if (observingLifecycle == ObserveBetween.START_STOP) {
                    presenter.stop()
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                if (observingLifecycle == ObserveBetween.CREATE_DESTROY) {
                    presenter.stop()
                }
                // Unregisters at destroy in both modes, so this observer is not left on the
                // lifecycle.
                lifecycle.removeObserver(this)
            }
        }

        lifecycle.addObserver(observer)
        return observer
    }
}
