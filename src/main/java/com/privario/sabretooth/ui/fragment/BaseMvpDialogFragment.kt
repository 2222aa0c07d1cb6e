/*
 * Dialog fragment base that forwards each lifecycle callback to a Mosby FragmentMvpDelegateImpl.
 * It also starts and stops the Screen presenter in onStart and onStop. setPresenter must be called
 * before getPresenter is used, and the fragment itself serves as the MVP view.
 */
package com.privario.sabretooth.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.TargetCastException
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.delegate.FragmentMvpDelegateImpl
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback

abstract class BaseMvpDialogFragment<V : MvpView, P : Screen.Presenter<V>> :
    BaseDialogFragment(),
    MvpDelegateCallback<V, P>, MvpView {

    private var thePresenter: P? = null

    private val mvpDelegate by lazy {
        val fragment = this as? Fragment ?: throw TargetCastException(this, DialogFragment::class)
        // The two true flags tell Mosby to keep the presenter across orientation changes and while
        // the fragment is on the back stack.
        FragmentMvpDelegateImpl(fragment, this, true, true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mvpDelegate.onAttach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        mvpDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        mvpDelegate.onDestroyView()
        super.onDestroyView()
    }

    override fun onDetach() {
        mvpDelegate.onDetach()
        super.onDetach()
    }

    override fun onPause() {
        mvpDelegate.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mvpDelegate.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mvpDelegate.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        // A dialog with no content view never receives onViewCreated, so on each start the
        // delegate is given a null view here instead.
        if (view == null) {
            mvpDelegate.onViewCreated(view, null)
        }
        super.onStart()
        mvpDelegate.onStart()
        presenter.start()
    }

    override fun onStop() {
        // The presenter stops first, before the delegate and the superclass, which is the reverse
        // of the order in onStart.
        presenter.stop()
        mvpDelegate.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mvpDelegate.onViewCreated(view, savedInstanceState)
    }

    override fun getMvpView(): V {
        @Suppress("UNCHECKED_CAST")
        return this as V
    }

    /**
     * Throws a NullPointerException if setPresenter has not been called, for example when
     * presenter.start() runs in onStart.
     */
    override fun getPresenter(): P = thePresenter!!

    override fun setPresenter(presenter: P) {
        thePresenter = presenter
    }
}
