/*
 * A generic MVP dialog base that inflates one shared notification layout, fills its title,
 * description and two buttons, and reports dismissal to the host. Subclasses call
 * updateLayoutContent only after the view exists, because binding requires a live binding. To
 * close, they call dismissDialog, which marks isDismissed and notifies the host context if it
 * implements Listener.
 */
package com.privario.nucleussmart.controls.ui.fragment.notification

import android.view.View
import com.privario.nucleussmart.controls.databinding.DialogFragmentNotificationBinding
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.fragment.BaseMvpDialogFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper

abstract class BaseNotificationDialogFragment<V : Screen.View<*>, P : Screen.Presenter<V>> :
    BaseMvpDialogFragment<V, P>() {

    var isDismissed = false

    final override val bindingWrapper:
            ViewBindingWrapper<DialogFragmentNotificationBinding> = ViewBindingWrapper(
        DialogFragmentNotificationBinding::inflate
    )

    /**
     * Resolved from the context on each access, so it is null while detached or when the host does
     * not implement Listener, and then no callback fires.
     */
    private val listener: Listener?
        get() = context as? Listener

    protected fun dismissDialog(changingScreen: Boolean = false) {
        // Unlike dismiss, dismissAllowingStateLoss does not throw when called after the host has
        // saved its state.
        dismissAllowingStateLoss()
        isDismissed = true
        listener?.onNotificationDialogDismiss(changingScreen)
    }

    protected val binding: DialogFragmentNotificationBinding
        get() = bindingWrapper.requireBinding()

    protected fun showLearnMore(url: String) {
        startSafeUriIntent(url)
    }

    protected fun updateLayoutContent(
        title: CharSequence,
        description: CharSequence?,
        primaryButtonText: CharSequence,
        secondaryButtonText: CharSequence?
    ) {
        binding.txtTitle.text = title

        binding.txtDescription.text = description
        // A blank description such as "  " hides the view as well as a null one.
        binding.txtDescription.visibility =
            if (description.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.btnPrimary.text = primaryButtonText

        binding.btnSecondary.text = secondaryButtonText
        binding.btnSecondary.visibility = if (secondaryButtonText.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    interface Listener {
        fun onNotificationDialogDismiss(changingScreen: Boolean)
    }
}
