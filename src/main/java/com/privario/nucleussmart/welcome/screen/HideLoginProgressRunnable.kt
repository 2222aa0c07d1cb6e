/*
 * Runnable handing a new HideLoginProgressViewAction to the presenter's ifViewAttached, usable
 * wherever a plain Runnable is expected.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class HideLoginProgressRunnable(private val presenter: Screen.Presenter<AtlasLogin.View>): Runnable {
    override fun run() {
        presenter.ifViewAttached(HideLoginProgressViewAction())
    }
}
