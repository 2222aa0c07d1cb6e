/*
 * Shows a help screen by inflating a fixed layout, and ties itself to the empty view and presenter
 * types from Screen.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privario.nucleussmart.features.findmyprocessor.presentation.R
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.fragment.BaseMvpFragment

/**
 * Fragment that shows the help text
 */
class GeolocationHelpFragment : BaseMvpFragment<Screen.EmptyView, Screen.EmptyPresenter>() {

    companion object {

        fun newInstance(): GeolocationHelpFragment = GeolocationHelpFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; passing true would attach it twice.
        return inflater.inflate(
            R.layout.fragment_geolocation_help,
            container,
            false
        )
    }

    override fun createPresenter() = Screen.EmptyPresenter

}
