package com.privario.sabretooth.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Holds the view binding of a screen between the creation and the destruction of its view, so
 * the binding (and its views) is not kept past the view's life.
 *
 * @param inflate the binding's own inflate function, e.g. `FragmentXBinding::inflate`
 */
class ViewBindingWrapper<B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) {

    /**
     * The binding while the view exists, otherwise null.
     */
    var binding: B? = null
        private set

    /**
     * Inflates the binding and keeps it until [onDestroyViewBinding].
     */
    fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup? = null,
        attachToRoot: Boolean = false
    ): B = inflate(inflater, container, attachToRoot).also { binding = it }

    /**
     * Drops the binding when the view goes.
     */
    fun onDestroyViewBinding() {
        binding = null
    }

    /**
     * The binding; fails when called outside the view's life.
     */
    fun requireBinding(): B =
        checkNotNull(binding) { "The view binding is only available between onCreateView and onDestroyView" }
}
