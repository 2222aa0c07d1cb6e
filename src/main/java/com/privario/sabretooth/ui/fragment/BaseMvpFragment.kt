/*
 * Abstract Fragment base that hands each Android lifecycle callback to a Mosby
 * FragmentMvpDelegateImpl, which manages the presenter and attaches this fragment as its view.
 * Callbacks on the way up (onAttach, onCreate, onViewCreated, onStart, onResume) call super first
 * and then the delegate. Callbacks on the way down (onPause, onStop, onSaveInstanceState,
 * onDestroyView, onDestroy, onDetach) call the delegate first. Presenter start and stop follow
 * onForegroundChanged rather than onStart and onStop.
 */
package com.privario.sabretooth.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.TargetCastException
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegateImpl
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback

/**
 * Base Fragment implementation that binds us into the Mosby MVP lifecycle.
 *
 * See [com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegateImpl] for the delegate implementation details
 */
@Suppress("TooManyFunctions")
abstract class BaseMvpFragment<V : MvpView, P : Screen.Presenter<V>> : BaseFragment(), MvpDelegateCallback<V, P>, MvpView {

    /**
     * Built lazily on first use, which is onAttach, so the delegate gets a fully constructed
     * fragment; if this instance is not a Fragment, the safe cast yields null and a
     * TargetCastException is thrown.
     */
    private val mvpDelegate: FragmentMvpDelegateImpl<V, P> by lazy {
        FragmentMvpDelegateImpl(this as? Fragment ?: throw TargetCastException(this, Fragment::class), this, true, true)
    }

    /**
     * Unchecked cast: each subclass must itself implement V, because a mismatch is not caught
     * here.
     */
    override fun getMvpView(): V = this as V

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        mvpDelegate.onAttach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onDestroy()
    {
        mvpDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView()
    {
        mvpDelegate.onDestroyView()
        super.onDestroyView()
    }

    override fun onDetach()
    {
        mvpDelegate.onDetach()
        super.onDetach()
    }

    override fun onForegroundChanged(isForeground: Boolean) {
        // The presenter field must already hold a value when the first foreground change arrives,
        // or getPresenter throws.
        if (isForeground) presenter.start() else presenter.stop()
    }

    override fun onPause()
    {
        mvpDelegate.onPause()
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()
        mvpDelegate.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        mvpDelegate.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart()
    {
        super.onStart()
        mvpDelegate.onStart()
    }

    override fun onStop()
    {
        mvpDelegate.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        mvpDelegate.onViewCreated(view, savedInstanceState)
    }

    private var thePresenter : P? = null

    /**
     * Return the injected presenter.  Attempting to access the presenter before dependencies are bound will throw
     * [NullPointerException]
     */
    override fun getPresenter(): P = thePresenter!!

    override fun setPresenter(presenter: P) {
        thePresenter = presenter
    }
}
