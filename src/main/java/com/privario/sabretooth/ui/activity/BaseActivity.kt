/*
 * Base activity that forwards lifecycle events to an optional list of delegates, tracks
 * main-thread runnables it posts so they are cancelled on destroy, and keeps a default menu
 * provider registered last so the home item acts as back when homeButtonMode is BACK. onClear runs
 * only when the activity is really finishing, not on a configuration change. Subclasses can
 * inflate view bindings through the setContentView overload.
 */
package com.privario.sabretooth.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.privario.sabretooth.ui.callback.WrapperCallback
import com.privario.sabretooth.util.HomeButtonMode

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Null means no delegates are called; otherwise they are invoked in list order.
     */
    protected open val lifecycleDelegate: List<ActivityLifecycleDelegate>? = null

    protected open val homeButtonMode: HomeButtonMode = HomeButtonMode.HIDDEN

    lateinit var providerFactory: ViewModelProvider.Factory

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Records every wrapper passed to the handler so onDestroy and removeCallbacks can cancel
     * pending ones.
     */
    private val handlerCallbacks = mutableListOf<WrapperCallback>()

    private val defaultMenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // no-op
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Consumes only the home item in BACK mode; any other item returns false so it is not
            // marked handled.
            val handled = menuItem.itemId == android.R.id.home && homeButtonMode == HomeButtonMode.BACK
            if (handled) {
                onBackPressedDispatcher.onBackPressed()
            }
            return handled
        }
    }

    protected open fun onClear() = Unit

    private inline fun callLifecycleCallbacks(callback: (ActivityLifecycleDelegate) -> Unit) {
        val lifecycleDelegate = lifecycleDelegate ?: return
        lifecycleDelegate.forEach(callback)
    }

    /**
     * Delay is in milliseconds, as for Handler.postDelayed; zero posts to the end of the main
     * queue.
     */
    protected fun post(delay: Long = 0L, callback: Runnable) {
        WrapperCallback(callback, handler).also { wrapper ->
            handlerCallbacks += wrapper
            handler.postDelayed(wrapper, delay)
        }
    }

    // Keeps the default menu provider registered after any other provider
    private inline fun withDefaultMenuLast(callback: () -> Unit) {
        // Calls super directly so the overridden addMenuProvider below is not re-entered.
        super.removeMenuProvider(defaultMenuProvider)
        callback()
        super.addMenuProvider(defaultMenuProvider)
    }

    override fun addMenuProvider(provider: MenuProvider) {
        // Ignored so the default provider cannot be added a second time through the public
        // overloads.
        if (provider == defaultMenuProvider) return
        withDefaultMenuLast {
            super.addMenuProvider(provider)
        }
    }

    override fun addMenuProvider(provider: MenuProvider, owner: LifecycleOwner) {
        if (provider == defaultMenuProvider) return
        withDefaultMenuLast {
            super.addMenuProvider(provider, owner)
        }
    }

    override fun addMenuProvider(provider: MenuProvider, owner: LifecycleOwner, state: Lifecycle.State) {
        if (provider == defaultMenuProvider) return
        withDefaultMenuLast {
            super.addMenuProvider(provider, owner, state)
        }
    }

    override fun invalidateOptionsMenu() {
        super.invalidateOptionsMenu()
        // Reapplies the up-arrow visibility from homeButtonMode each time the menu is invalidated;
        // it is skipped when there is no action bar.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(homeButtonMode.isVisible)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callLifecycleCallbacks {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so it is present from the first menu creation; later
        // additions move it back to last.
        super.addMenuProvider(defaultMenuProvider)
        super.onCreate(savedInstanceState)
        callLifecycleCallbacks {
            it.onActivityCreated(this, savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        callLifecycleCallbacks {
            it.onActivitySaveInstanceState(this, outState)
        }
    }

    override fun onDestroy() {
        // Cancels pending posted work first so none of it runs after the activity is destroyed.
        handlerCallbacks.forEach {
            handler.removeCallbacks(it)
        }
        handlerCallbacks.clear()
        callLifecycleCallbacks {
            it.onActivityDestroyed(this)
        }
        // Skipped on a configuration change such as rotation, so onClear runs only when the
        // activity is finishing for good.
        if (!isChangingConfigurations) {
            onClear()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        callLifecycleCallbacks {
            it.onActivityNewIntent(this, intent)
        }
    }

    override fun onPause() {
        super.onPause()
        callLifecycleCallbacks {
            it.onActivityPaused(this)
        }
    }

    override fun onResume() {
        super.onResume()
        callLifecycleCallbacks {
            it.onActivityResumed(this)
        }
    }

    override fun onStart() {
        super.onStart()
        callLifecycleCallbacks {
            it.onActivityStarted(this)
        }
    }

    override fun onStop() {
        super.onStop()
        callLifecycleCallbacks {
            it.onActivityStopped(this)
        }
    }

    protected fun removeCallbacks(callback: Runnable) {
        // Matches by the original runnable. If it is unknown, this does nothing; if it was posted
        // twice, only the first match is removed.
        val find = handlerCallbacks.find {
            it.callback == callback
        } ?: return
        handler.removeCallbacks(find)
        handlerCallbacks.remove(find)
    }

    /**
     * Takes a binding inflate function, e.g. setContentView(SomeBinding::inflate), sets its root
     * as content and returns the binding.
     */
    protected fun <T : ViewBinding> setContentView(bindingInflater: (LayoutInflater) -> T): T {
        val (root, binding) = bindingInflater(layoutInflater).let {
            it.root to it
        }
        setContentView(root)
        return binding
    }
}
