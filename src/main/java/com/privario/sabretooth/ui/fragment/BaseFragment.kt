/*
 * Base fragment that tracks whether it is visible in the foreground and passes changes down to
 * child BaseFragments. The foreground state combines its own started and hidden flags with the
 * state of its parent. It also owns a main-thread Handler, and work posted through post is
 * cancelled when the view is destroyed. Back-press handling is optional and bound to the view
 * lifecycle, and the onCleared hook is skipped while the activity is recreated for a configuration
 * change.
 */
package com.privario.sabretooth.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.privario.sabretooth.ui.callback.WrapperCallback
import com.privario.sabretooth.util.BluetoothRequiredDelegate

abstract class BaseFragment : Fragment() {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the wrappers of the runnables queued through post, so onDestroyView can cancel any
     * that are still pending.
     */
    private val handlerCallbacks = mutableListOf<WrapperCallback>()

    private var onBackPressedCallback: OnBackPressedCallback? = null

    /**
     * Setting this disables the previous callback. A non-null value then registers a new, enabled
     * callback tied to viewLifecycleOwner, so it must be set while a view exists. Setting null
     * leaves no active callback.
     */
    var onBackPressedHandler: (() -> Unit)? = null
        set (value) {
            field = value
            onBackPressedCallback?.isEnabled = false
            onBackPressedCallback = value?.let {
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        it()
                    }
                }.also { callback ->
                    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
                }
            }
        }

    lateinit var providerFactory: ViewModelProvider.Factory

    /**
     * Indicates whether the back key press handler is enabled or not.
     * @return `true` means that the back key press is enabled and handled through [onBackPressedHandler],
     * `false` means that the default behavior will be used
     */
    protected fun isBackPressedEnabled(): Boolean = onBackPressedCallback?.isEnabled == true

    /**
     * Enables or disable the handling of back keypress.
     * @param value `value == true` enables the behavior defined in [onBackPressedHandler], `false` otherwise
     */
    protected fun setBackPressedEnabled(value: Boolean) { onBackPressedCallback?.isEnabled = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        bluetoothRequiredDelegate?.attachToFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState: Bundle?):View? {
        bindingWrapper?.onCreateViewBinding(inflater, container, attachToRoot = false)
        return bindingWrapper?.binding?.root
    }

    override fun onDestroy() {

        // onCleared is skipped when the activity is being destroyed only to be recreated for a
        // configuration change.
        if(!requireActivity().isChangingConfigurations){
            onCleared()
        }

        super.onDestroy()
    }

    protected open fun onCleared(){

    }

    override fun onDestroyView() {

        // Pending work is removed before the view is torn down, so it does not run against a view
        // that is gone.
        handlerCallbacks.forEach { handler.removeCallbacks(it) }
        handlerCallbacks.clear()

        super.onDestroyView()
        bindingWrapper?.onDestroyViewBinding()
    }

    /**
     * True only while started, not hidden, and every BaseFragment ancestor is also foregrounded. A
     * parent that is not a BaseFragment, or no parent at all, counts as foregrounded.
     */
    val isForegrounded: Boolean get() = started && !isHidden && (parentFragment as? BaseFragment)?.isForegrounded ?: true

    open val bluetoothRequiredDelegate : BluetoothRequiredDelegate<*>? = null

    protected open val bindingWrapper : ViewBindingWrapper<*>? = null

    private var started : Boolean = false
    /**
     * Holds the last value reported, so onForegroundChanged(Boolean) fires only on transitions.
     */
    private var wasForegrounded = false
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        onForegroundChanged()
    }

    private fun onForegroundChanged() {

        // For example, when a started fragment is hidden, the value goes from true to false. The
        // hook receives false, and each child BaseFragment is re-evaluated and reports false as
        // well.
        val isForegrounded = isForegrounded
        if (isForegrounded == wasForegrounded) {
            return
        }

        wasForegrounded = isForegrounded

        onForegroundChanged(isForegrounded)
        // Children are visited only while this fragment is started. When stopping, started is
        // already false, so the children are not visited here.
        if (started) {
            childFragmentManager.fragments.forEach {
                (it as? BaseFragment)?.onForegroundChanged()
            }
        }
    }

    protected open fun onForegroundChanged(isForeground: Boolean) {}

    override fun onStart() {
        super.onStart()

        started = true

        onForegroundChanged()
    }

    protected open fun onFreshViewCreated() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState == null) {
            onFreshViewCreated()
        }
    }

    override fun onStop() {
        // started is cleared before the check, so the hook reports false before super.onStop runs.
        started = false

        onForegroundChanged()

        super.onStop()
    }

    /**
     * Returns the caller's runnable rather than the wrapper. removeCallbacks matches it against
     * each wrapper's callback.
     */
    protected fun post(
        delay: Long = 0,
        runnable: Runnable
    ) : Runnable {
        WrapperCallback(runnable, handler).also {
            handlerCallbacks.add(it)
            handler.postDelayed(it, delay)
        }

        return runnable
    }

    fun post(
        delay: Long = 0,
        action: () -> Unit
    ) : Runnable {
        // Each call wraps the action in a new Runnable, so the returned value is the only handle
        // that removeCallbacks can match.
        return post(delay, Runnable { action() })
    }

    protected fun removeCallbacks(callback: Runnable) {
        // Only the first matching wrapper is cancelled, so a runnable posted twice needs two
        // calls.
        handlerCallbacks.find { it.callback == callback }?.also {
            handler.removeCallbacks(it)
            handlerCallbacks.remove(it)
        }
    }
}
