package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class HomeNavigationPresenterStart11InvokeLambda1ApplyView2(private val presenter: Screen.Presenter<HomeNavigation.View>, private val locus: Locus) :
    Runnable {
    override fun run() {
        // Attachment is checked when this runs, not when the Runnable is built.
        presenter.view?.let { HomeNavigationPresenterStart11InvokeLambda1ApplyView2Inner1<HomeNavigation.View>(locus).run(it) }
    }
}
