/*
 * Hosts the welcome flow as one root fragment filling the container, and restores the page that
 * was showing when the activity is recreated. onCreate builds the root with the saved page index,
 * or 0 on first launch. onSaveInstanceState writes the root's current page back under the same
 * key.
 */
package com.privario.nucleussmart.welcome.ui.activity

import android.os.Bundle

import com.privario.nucleussmart.core.ui.activity.delegate.InAppUpdateDelegate
import com.privario.nucleussmart.welcome.ui.fragment.WelcomeRoot
import com.privario.sabretooth.R
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.BaseMvpActivity
import com.privario.sabretooth.util.enterFullScreenShowStatusBar
import com.privario.sabretooth.util.setContainerContentView

class WelcomeActivity : BaseMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>() {

    private lateinit var rootFragment: WelcomeRoot

    override val lifecycleDelegate = listOf(InAppUpdateDelegate(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = setContainerContentView()
        rootFragment = WelcomeRoot.newInstance(
            savedInstanceState?.getInt(STATE_CURRENT_PAGE) ?: 0
        )
        // commitNow attaches the root synchronously, before full-screen mode is entered on the
        // container view.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, rootFragment)
            .commitNow()
        enterFullScreenShowStatusBar(true, view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reads the lateinit root, so it relies on onCreate having assigned it first.
        outState.putInt(STATE_CURRENT_PAGE, rootFragment.currentPageIndex)
    }

    override fun createPresenter() = Screen.EmptyPresenter

    private companion object {
        const val STATE_CURRENT_PAGE = "CURRENT_PAGE"
    }
}
