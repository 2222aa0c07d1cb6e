package com.privario.nucleussmart.welcome.ui.fragment

import android.content.Context

import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.fragment.BaseMvpFragment

/**
 * A base fragment object represent a welcome/onboard screen element.
 */
abstract class WelcomeBaseFragment<V : Screen.View<*>, P : Screen.Presenter<V>> : BaseMvpFragment<V, P>() {

    /**
     * Preload fragment's resources
     *
     * @param context the context to load resources
     */
    abstract fun preloadItems(context: Context)

    /**
     * Release fragment's resources to save memory
     */
    abstract fun releaseMemory()

    /** Tells the current alpha of the elements shown in the screen */
    abstract var elementsAlpha: Float
}
