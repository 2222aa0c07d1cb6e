/*
 * Mosby MVP activity base that forwards each lifecycle callback to a real ActivityMvpDelegateImpl,
 * or to a no-op delegate when isMvpEnabled is false. It also starts and stops the presenter
 * alongside onStart and onStop. An optional BluetoothRequiredDelegate is attached before creation.
 * The presenter is stored in thePresenter through the Mosby setPresenter callback.
 */
package com.privario.sabretooth.ui.activity

import android.os.Bundle
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.BluetoothRequiredDelegate
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegate
import com.hannesdorfmann.mosby3.mvp.delegate.ActivityMvpDelegateImpl
import com.hannesdorfmann.mosby3.mvp.delegate.MvpDelegateCallback

abstract class BaseMvpActivity<V : MvpView, P : Screen.Presenter<V>> : BaseActivity(), MvpDelegateCallback<V, P>, MvpView {

    open val bluetoothRequiredDelegate: BluetoothRequiredDelegate<*>? = null

    private var thePresenter: P? = null

    protected open val isMvpEnabled: Boolean = true

    /**
     * Lazy, so an overriding isMvpEnabled is read at first use in onContentChanged or onCreate
     * rather than during construction, when subclass overrides are not yet initialised.
     */
    private val mvpDelegate: ActivityMvpDelegate<out MvpView, out MvpPresenter<out MvpView>> by lazy {
        if (isMvpEnabled) ActivityMvpDelegateImpl(this, this, true) else NoActivityMvpDelegate()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getMvpView(): V = this as V

    override fun onContentChanged() {
        super.onContentChanged()
        mvpDelegate.onContentChanged()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before super.onCreate so it is in place before lifecycle delegates and the MVP
        // delegate see creation.
        bluetoothRequiredDelegate?.attachToActivity(this)
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    protected override fun onDestroy() {
        super.onDestroy()
        mvpDelegate.onDestroy()
    }

    protected override fun onPause() {
        // Pauses the MVP delegate before the superclass, the reverse of the order used in
        // onResume.
        mvpDelegate.onPause()
        super.onPause()
    }

    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        mvpDelegate.onPostCreate(savedInstanceState)
    }

    protected override fun onRestart() {
        super.onRestart()
        mvpDelegate.onRestart()
    }

    protected override fun onResume() {
        super.onResume()
        mvpDelegate.onResume()
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDelegate.onSaveInstanceState(outState)
    }

    protected override fun onStart() {
        super.onStart()
        mvpDelegate.onStart()
        // Requires a presenter to have been set by now; getPresenter throws NullPointerException
        // otherwise.
        presenter.start()
    }

    protected override fun onStop() {
        super.onStop()
        mvpDelegate.onStop()
        presenter.stop()
    }

    /**
     * Non-null access; the result is valid only after setPresenter has run.
     */
    override fun getPresenter(): P = thePresenter!!

    override fun setPresenter(presenter: P) {
        thePresenter = presenter
    }

    /**
     * Every method is empty, so no presenter is created, attached or saved through this delegate.
     */
    private inner class NoActivityMvpDelegate : ActivityMvpDelegate<V, P> {
        override fun onContentChanged() {}
        override fun onCreate(bundle: Bundle?) {}
        override fun onDestroy() {}
        override fun onPause() {}
        override fun onPostCreate(savedInstanceState: Bundle?) {}
        override fun onRestart() {}
        override fun onResume() {}
        override fun onSaveInstanceState(outState: Bundle?) {}
        override fun onStart() {}
        override fun onStop() {}
    }
}
