/*
 * Abstract PreferenceFragmentCompat base that hands lifecycle callbacks to a Mosby
 * FragmentMvpDelegateImpl in the same order as the plain MVP fragment base: super first on the way
 * up, delegate first on the way down. Unlike that base, it starts the presenter in onStart and
 * stops it in onStop. It also uses a PreferenceAnimatorDelegate that strips the preference list's
 * animations when the RecyclerView is created and restores them shortly after onStart. The
 * presenter sits in a nullable field that is set through setPresenter.
 */
package com.privario.sabretooth.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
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
abstract class BaseMvpPreferenceFragment<V : MvpView, P : Screen.Presenter<V>> : PreferenceFragmentCompat(), MvpDelegateCallback<V, P>, MvpView, PreferenceExtensions {

    /**
     * Created lazily on first access in onAttach; a failed Fragment cast throws
     * TargetCastException, naming PreferenceFragmentCompat as the expected type.
     */
    private val mvpDelegate: FragmentMvpDelegateImpl<V, P> by lazy {
        FragmentMvpDelegateImpl(
            this as? Fragment ?: throw TargetCastException(this, PreferenceFragmentCompat::class),
            this,
            true,
            true
        )
    }

    /**
     * There is one instance per fragment, and each cache call overwrites the last, so it only
     * tracks the most recently created RecyclerView.
     */
    private val animatorDelegate = PreferenceAnimatorDelegate()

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

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?,
    ): RecyclerView {
        // The list's animations are saved and removed before it is returned, so the first layout
        // of the preferences runs with no item or layout animation.
        return super.onCreateRecyclerView(
            inflater,
            parent,
            savedInstanceState
        ).also(animatorDelegate::cache)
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
        // presenter is read right after mvpDelegate.onStart, so setPresenter must have run by this
        // point or getPresenter throws.
        presenter.start()
        animatorDelegate.reenabledAnimation()
    }

    override fun onStop()
    {
        mvpDelegate.onStop()
        presenter.stop()
        super.onStop()
        // This only removes a restore that onStart posted and that has not yet run; animations
        // that were already restored stay on.
        animatorDelegate.cancelAnimation()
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
