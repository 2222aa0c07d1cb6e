/*
 * Shows a static welcome layout with the empty presenter and has no resources to preload or
 * release. elementsAlpha stores the requested alpha and applies it to the view if one exists.
 * onViewCreated applies it again, so a value set before the view exists is not lost.
 */
package com.privario.nucleussmart.welcome.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privario.nucleussmart.onboarding.welcome.R
import com.privario.sabretooth.screen.Screen

/**
 * The welcome onboard screen.
 */
class WelcomeFragment : WelcomeBaseFragment<Screen.EmptyView, Screen.EmptyPresenter>() {

    override var elementsAlpha: Float = 1f
        set(value) {
            field = value
            view?.alpha = value
        }

    override fun createPresenter() = Screen.EmptyPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_welcome_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies any alpha set while no view existed.
        view.alpha = elementsAlpha
    }

    override fun preloadItems(context: Context) {
        //Ignore
    }

    override fun releaseMemory() {
        //Ignore
    }

    companion object {
        /**
         * Create an instance of the [WelcomeFragment]
         */
        fun newInstance() = WelcomeFragment()
    }
}
