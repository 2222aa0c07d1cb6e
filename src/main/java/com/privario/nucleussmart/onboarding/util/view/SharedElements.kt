package com.privario.nucleussmart.onboarding.util.view

import android.view.View

/**
 * A screen whose views take part in the shared-element transition to the next screen. Each view
 * must carry a transition name.
 */
interface SharedElements {

    /**
     * The views to hand over to the next screen's transition.
     */
    val sharedElements: List<View>
}
