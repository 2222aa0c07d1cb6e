package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import androidx.fragment.app.Fragment

/**
 * A producer class to handle generating reference to the fragment
 */
class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the same fragment that was given at construction.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
