/*
 * Shows one content page of the welcome tour, with the title, description and image of the page
 * whose adjusted index is stored in the arguments. A preloaded page sets its image from the
 * resource in onViewCreated. Otherwise preloadItems decodes the image off the main thread into a
 * cached Single, which onViewCreated can subscribe to again. releaseMemory, which onDestroyView
 * also runs, clears the image, disposes subscriptions and drops the Single.
 */
package com.privario.nucleussmart.welcome.ui.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.privario.common.util.SLog
import com.privario.nucleussmart.onboarding.welcome.databinding.FragmentWelcomeGenericBinding
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class WelcomeGenericFragment :
    WelcomeBaseFragment<Screen.EmptyView, Screen.EmptyPresenter>()
{

    companion object {
        private const val ARG_PAGE = "PAGE"
        private const val ARG_IS_PRELOADED = "IS_PRELOADED"

        fun newInstance(
            page: WelcomeFragmentPage,
            isPreloaded: Boolean
        ) = WelcomeGenericFragment().apply {

            // Rejects pages that lack any of the three content resources, such as WELCOME and
            // GET_STARTED.
            if (page.hasContent) {
                arguments = bundleOf(
                    ARG_PAGE to page.adjustedOrdinal,
                    ARG_IS_PRELOADED to isPreloaded
                )
            } else {
                throw IllegalArgumentException("Incompatible page!")
            }
        }
    }

    override fun createPresenter() = Screen.EmptyPresenter

    /**
     * The setter writes to views only while a view exists. onViewCreated reapplies the stored
     * value.
     */
    override var elementsAlpha = 1f
    set(value) {
        field = value
        if (view != null) {
            txtTitle.alpha = value
            txtDescription.alpha = value
        }
    }
    /**
     * Lazy so the arguments are read only on first use; the stored index is resolved against the
     * enabled-page list.
     */
    private val page by lazy {
        WelcomeFragmentPage[requireArguments().getInt(ARG_PAGE)]
    }

    private var request: Single<Drawable>? = null

    private val disposables = CompositeDisposable()

    override val bindingWrapper: ViewBindingWrapper<FragmentWelcomeGenericBinding> =
        ViewBindingWrapper(FragmentWelcomeGenericBinding::inflate)

    private val binding: FragmentWelcomeGenericBinding
        get() = bindingWrapper.requireBinding()

    private val imgTour get() = binding.imgTour
    private val txtDescription get() = binding.txtDescription
    private val txtTitle get() = binding.txtTitle

    private fun handleResult(request: Single<Drawable>) {
        // Each subscription is kept in disposables so that releaseMemory can cancel a pending
        // load. Failures, including the exception thrown for a null drawable in loadDrawable, are
        // only logged.
        disposables += request.subscribe({ imgTour.setImageDrawable(it) }) {
            SLog.e("Failed to load page %d", it, page.ordinal)
        }
    }

    private fun loadDrawable(context: Context) =
        ResourcesCompat.getDrawable(context.resources, page.imageRes, context.theme)!!

    // Lifecycle ===================================================================================

    override fun onDestroyView() {
        releaseMemory()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        txtTitle.alpha = elementsAlpha
        txtDescription.alpha = elementsAlpha

        val page = page

        txtTitle.setText(page.titleRes)
        txtDescription.setText(page.descriptionRes)

        if (requireArguments().getBoolean(ARG_IS_PRELOADED)) {
            imgTour.setImageResource(page.imageRes)
        } else {
            // Subscribing again to the cached Single replays a finished load instead of decoding
            // again.
            request?.run(::handleResult)
        }
    }

    override fun preloadItems(context: Context) {
        // Does nothing when an image is already shown or a request already exists, so there is at
        // most one decode between releases.
        if (imgTour.drawable == null && request == null) {
            request = Single.fromCallable { loadDrawable(context) }
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .cache()

            handleResult(request!!)
        }
    }

    override fun releaseMemory() {
        imgTour.setImageDrawable(null)
        // clear() disposes the current subscriptions but leaves the container usable for later
        // loads.
        disposables.clear()
        // Dropping the request lets the next preloadItems call start a new load.
        request = null
    }

}
