/*
 * Shows a document in a WebView, taken from a bundled asset file, a raw HTML string or a URL, with
 * a progress view visible while a page loads. The companion factories store the chosen DocType in
 * the fragment arguments, and onViewCreated reads it back through DocType.fromBundle and passes it
 * to setup. setup first installs a WebViewClient that shows and hides the progress view, then
 * loads the content. Asset and raw HTML pass through an Rx chain that adds a header and the
 * default stylesheet off the main thread, while a URL is handed straight to the WebView.
 */
package com.privario.nucleussmart.core.ui.fragment

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.privario.nucleussmart.core.databinding.FragmentDocumentViewBinding
import com.privario.nucleussmart.core.util.FormatUtils
import com.privario.nucleussmart.core.util.insertHtmlStyle
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.asString
import com.privario.sabretooth.util.isGone
import com.privario.sabretooth.view.ProgressView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

open class DocumentViewFragment : BaseMvpFragment<Screen.EmptyView, Screen.EmptyPresenter>() {

    override val bindingWrapper: ViewBindingWrapper<FragmentDocumentViewBinding> =
        ViewBindingWrapper(FragmentDocumentViewBinding::inflate)

    /**
     * Holds the content-loading subscriptions, so that clearing them in onDestroyView stops a late
     * result from reaching a WebView whose view is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * Goes through requireBinding, whereas the WebViewClient below reads the nullable binding
     * because its callbacks are not tied to this fragment's view lifecycle.
     */
    private val progress: ProgressView
        get() = bindingWrapper.requireBinding().progress

    private val webview: WebView
        get() = bindingWrapper.requireBinding().webview

    override fun createPresenter(): Screen.EmptyPresenter = Screen.EmptyPresenter

    /**
     * Returns false when the WebView used the back press to step back in its own history, and true
     * when it has no history left and the caller should handle back itself.
     */
    fun onBackPressed(): Boolean {
        if (webview.canGoBack()) {
            webview.goBack()
            return false
        }
        return true
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        progress.startAnimation()
    }

    override fun onStop() {
        progress.stopAnimation(false)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress view starts visible and is hidden only once onPageFinished runs, so an
        // instance that never loads a page keeps showing it.
        progress.isGone = false

        // Arguments without a DocType are accepted only when ARG_LOADING is true, as
        // newLoadingInstance sets it; such an instance stays empty until setHtmlContent is called.
        val type = DocType.fromBundle(requireArguments())
        if (type != null) {
            setup(type)
        } else if (!requireArguments().getBoolean(ARG_LOADING)) {
            throw IllegalStateException(
                "DocumentViewFragment should not be created empty without passing any arguments. " +
                        "Use one of the functions in its Companion object to create it."
            )
        }
    }

    private fun setup(type: DocType) {
        // Installed before any load call so that onPageStarted and onPageFinished also fire for
        // the first page.
        webview.webViewClient = object : WebViewClient() {
            // Nullable, unlike the fragment's progress property, so page callbacks that arrive
            // without a binding do nothing instead of failing.
            private val safeProgress: ProgressView?
                get() = bindingWrapper.binding?.progress

            override fun onPageFinished(view: WebView?, url: String?) {
                // The view is hidden only after the stop animation completes, and the binding is
                // read again inside the callback because it may be gone by then.
                safeProgress?.stopAnimation {
                    safeProgress?.isGone = true
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                safeProgress?.isGone = false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
            }
        }

        when (type) {
            is DocType.HtmlDocumentAsset,
            is DocType.RawHtml -> {
                // loadContent does the asset reads on the IO scheduler, and observeOn returns the
                // finished HTML to the main thread, where WebView methods must be called.
                type.loadContent(requireContext())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // With a null base URL, relative references in the HTML have nothing to
                        // resolve against, so the page gets its styling only from the stylesheet
                        // text that loadContent inserts.
                        webview.loadDataWithBaseURL(null, it, "text/html; charset=utf-8", "utf8", null)
                    }
                    .let(disposables::plusAssign)
            }
            is DocType.Url -> webview.loadUrl(type.url)
        }
    }

    /**
     * Sets the arguments of this [DocumentViewFragment] to use the specified [DocType].
     */
    private fun setArgs(type: DocType) {
        // Replaces the whole arguments bundle, so an ARG_LOADING flag set by newLoadingInstance is
        // dropped once a DocType is stored.
        arguments = Bundle().apply {
            type.toBundle(this)
        }
    }

    /**
     * Loads raw HTML into this [DocumentViewFragment].
     */
    fun setHtmlContent(html: String) {
        val type = DocType.RawHtml(html)
        // The arguments are written before setup, so if the view is recreated, onViewCreated finds
        // RawHtml and loads the same HTML again; setup needs the binding, so this call only works
        // while the view exists.
        setArgs(type)
        setup(type)
    }

    /**
     * Represents the type of document being viewed.
     */
    protected sealed class DocType(private val index: Int) {

        data class HtmlDocumentAsset(val filePath: String) : DocType(DOC_ASSET_TYPE_INDEX)
        data class RawHtml(val html: String) : DocType(RAW_TEXT_TYPE_INDEX)
        data class Url(val url: String) : DocType(URL_TYPE_INDEX)


        /**
         * For Url this yields the URL string itself rather than a fetched page; setup loads URLs
         * directly, so only the other two cases reach here from the fragment.
         */
        private fun fetchContent(context: Context): Single<String> {
            return when (this) {
                is HtmlDocumentAsset -> loadDocumentsFile(context, filePath)
                is RawHtml -> Single.just(html)
                is Url -> Single.just(url)
            }
        }

        /**
         * The name is resolved under the documents asset folder, so "index.html" opens
         * "documents/index.html"; reading the asset is deferred until subscription and runs on the
         * IO scheduler.
         */
        private fun loadDocumentsFile(context: Context, fileName: String): Single<String> {
            return Single.fromCallable {
                context.assets.open("$DOCUMENTS_FOLDER/$fileName").asString()
            }.subscribeOn(Schedulers.io())
        }

        /**
         * Uses this [DocType] to load its HTML content.
         * @param context The Android [Context]
         */
        fun loadContent(context: Context): Single<String> {
            // Example: HtmlDocumentAsset("terms.html") reads documents/terms.html, then
            // documents/default.css, passes the page through ensureHtmlHeader with the localized
            // unknown-error text, and inserts the stylesheet into the result; a failed asset read
            // ends the Single with an error.
            return fetchContent(context)
                .flatMap { content ->
                    // Now load CSS style file
                    loadDocumentsFile(context, DEFAULT_STYLE_FILE)
                        .map { styleFile ->
                            val unknownErrorMessage =
                                context.getString(R.string.error_state_message_unknown)
                            val html =
                                FormatUtils.ensureHtmlHeader(content, unknownErrorMessage)
                            html.insertHtmlStyle(styleFile)
                        }
                }
        }

        /**
         * Writes the type tag and the single content string under fixed keys, which fromBundle
         * reads back to rebuild an equal DocType.
         */
        fun toBundle(bundle: Bundle) {
            bundle.putInt(ARG_INDEX, index)
            bundle.putString(
                ARG_CONTENT, when (this) {
                    is HtmlDocumentAsset -> filePath
                    is RawHtml -> html
                    is Url -> url
                }
            )
        }

        companion object {

            private const val DOC_ASSET_TYPE_INDEX = 0
            private const val RAW_TEXT_TYPE_INDEX = 1
            private const val URL_TYPE_INDEX = 2
            /**
             * Used as the getInt default, so a bundle with no Index key falls through to the else
             * branch and yields null.
             */
            private const val MISSING_INDEX = -1

            private const val ARG_INDEX = "Index"
            private const val ARG_CONTENT = "Content"

            /**
             * Throws only when a valid index is present but its content string is missing, since
             * fromBundle calls this only after matching an index.
             */
            private fun getContent(bundle: Bundle): String {
                return bundle.getString(ARG_CONTENT)
                    ?: throw IllegalStateException("DocType ARG_CONTENT not found in bundle")
            }

            fun fromBundle(bundle: Bundle): DocType? {
                // Example: Index 2 with Content "a" yields Url("a"); Index 5 or no Index yields
                // null, which onViewCreated accepts only for a loading instance.
                return when (bundle.getInt(ARG_INDEX, MISSING_INDEX)) {
                    DOC_ASSET_TYPE_INDEX -> HtmlDocumentAsset(getContent(bundle))
                    RAW_TEXT_TYPE_INDEX -> RawHtml(getContent(bundle))
                    URL_TYPE_INDEX -> Url(getContent(bundle))
                    else -> null
                }
            }

            private const val DEFAULT_STYLE_FILE = "default.css"
            private const val DOCUMENTS_FOLDER = "documents"
        }
    }

    companion object {

        const val ARG_LOADING = "ARG_LOADING_KEY"

        /**
         * Creates a new [DocumentViewFragment] that loads an HTML document from an asset file.
         * The document will be loaded when [onViewCreated] is called.
         *
         * @param fileName The name of the HTML file in the assets folder. Ex: "index.html".
         */
        fun fromHtmlAssetDocument(fileName: String): DocumentViewFragment {
            return DocumentViewFragment().apply {
                setArgs(DocType.HtmlDocumentAsset(fileName))
            }
        }

        /**
         * Creates a new [DocumentViewFragment] that loads the specified raw [html].
         * The document will be loaded when [onViewCreated] is called.
         *
         * @param html The raw HTML to be loaded into the Webview client
         */
        fun fromRawHtml(html: String): DocumentViewFragment {
            return DocumentViewFragment().apply {
                setArgs(DocType.RawHtml(html))
            }
        }

        /**
         * Creates a new [DocumentViewFragment] that loads the specified [url].
         * The document will be loaded when [onViewCreated] is called.
         *
         * @param url A URL pointing to the document to be loaded
         */
        fun fromUrl(url: String): DocumentViewFragment {
            return DocumentViewFragment().apply {
                setArgs(DocType.Url(url))
            }
        }

        /**
         * Carries only ARG_LOADING, so onViewCreated shows the progress view and loads nothing
         * until setHtmlContent supplies HTML.
         */
        fun newLoadingInstance(): DocumentViewFragment {
            return DocumentViewFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_LOADING, true)
                }
            }
        }
    }
}
