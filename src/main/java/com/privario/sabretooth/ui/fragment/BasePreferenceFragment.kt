package com.privario.sabretooth.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * This class provides base support for Preference Fragments.
 *
 * For MVP presenter support use [BaseMvpPreferenceFragment] instead.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat(), PreferenceExtensions {

    /**
     * The factory used to create instances of view models.
     */
    lateinit var providerFactory: ViewModelProvider.Factory

    private val animatorDelegate = PreferenceAnimatorDelegate()

    /**
     * Saves and turns off the list's animations on creation. onStart schedules their restore and
     * onStop cancels a restore still pending.
     */
    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?,
    ): RecyclerView {
        return super.onCreateRecyclerView(
            inflater,
            parent,
            savedInstanceState
        ).also(animatorDelegate::cache)
    }

    override fun onStart() {
        super.onStart()
        animatorDelegate.reenabledAnimation()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling only drops a pending restore; it does not turn animations back on.
        animatorDelegate.cancelAnimation()
    }
}
