/*
 * Base dialog fragment that sends back presses from its dialog to an overridable onBackPressed
 * hook, and builds and releases its content view through an optional bindingWrapper. When no
 * wrapper is supplied, onCreateView returns null.
 */
package com.privario.sabretooth.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.privario.sabretooth.util.runFallback

abstract class BaseDialogFragment : DialogFragment(){

    lateinit var providerFactory: ViewModelProvider.Factory

    protected open fun onBackPressed(): Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog registers its back callback as it is constructed, so the callback is in place
        // before the dialog is shown. When onBackPressed returns false, runFallback is called on
        // the same dispatcher.
        return object : ComponentDialog(requireActivity(), theme) {
            init {
                onBackPressedDispatcher.addCallback {
                    if(!this@BaseDialogFragment.onBackPressed()){
                        onBackPressedDispatcher.runFallback()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState: Bundle?):View? {
        bindingWrapper?.onCreateViewBinding(inflater, container, attachToRoot = false)
        return bindingWrapper?.binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released after the superclass has torn the view down, matching the
        // creation step in onCreateView.
        bindingWrapper?.onDestroyViewBinding()
    }

    protected open val bindingWrapper : ViewBindingWrapper<*>? = null
}
