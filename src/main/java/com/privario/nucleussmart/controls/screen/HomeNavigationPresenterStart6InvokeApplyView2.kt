package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

class HomeNavigationPresenterStart6InvokeApplyView2(private val presenter: Screen.Presenter<HomeNavigation.View>, private val anySynced: Boolean) :
    Runnable {
    override fun run() {
        // The flag is fixed at construction; attachment is checked only when this runs.
        presenter.view?.let { HomeNavigationPresenterStart6InvokeApplyView2Inner1<HomeNavigation.View>(anySynced).run(it) }
    }
}
