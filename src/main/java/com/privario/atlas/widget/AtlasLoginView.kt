/*
 * A WebView that shows an account login page, hands redirects that use the login type's custom
 * scheme to the account manager, and publishes page loading as a stream of states. WebView
 * callbacks for page start, page finish, progress and errors feed one PageLoadingState, and
 * updatePageStatus turns it into Loading or Finished events on a BehaviorSubject. A whole-page
 * failure emits an Error state directly. Set accountManager before calling loadLoginPage, which
 * clears session cookies, resolves the login URL, remembers its host for basic-auth answers and
 * loads it.
 */
package com.privario.atlas.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.IntRange
import androidx.annotation.VisibleForTesting
import com.privario.account.AccountManager
import com.privario.account.AtlasAccountManagerLoginType
import com.privario.common.util.BitOperationUtils
import com.privario.common.util.SLog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Objects

class AtlasLoginView : WebView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet,
            defStyleAttr)

    /**
     * Must be set before loadLoginPage. The callbacks dereference it with !!, so a null here
     * throws when a custom-scheme URI or a login-host auth challenge arrives.
     */
    var accountManager: AccountManager? = null

    /**
     * Written by the WebView callbacks and read by updatePageStatus, which derives each emitted
     * state from it.
     */
    private val loadingState = PageLoadingState()
    /**
     * Starts as Idle and replays the latest state to each new subscriber.
     */
    private val loadingStateSubject = BehaviorSubject.createDefault<LoadingState>(IdleLoadingState)

    /**
     * Supplies the custom scheme that shouldOverrideUri treats as a login redirect. Each
     * loadLoginPage call replaces it.
     */
    private var loginType: AtlasAccountManagerLoginType = AtlasAccountManagerLoginType.NUCLEUS_SMART_APP

    /**
     * Stays null until loadLoginPage runs, so until then no auth challenge host matches it.
     */
    private var loginHost: String? = null

    init {
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                SLog.i("Chromium console: [%s] line:%d %s", consoleMessage?.messageLevel(),
                        consoleMessage?.lineNumber(), consoleMessage?.message())
                return super.onConsoleMessage(consoleMessage)
            }

            // Fired when a link asks for a new window (e.g. target="_blank"); unless the URI is handled
            // as a login redirect, it is opened outside of the WebView.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                // The link target is read from the hit test. If there is none, the method returns
                // false, so no window is created and nothing is opened.
                val uri = Uri.parse(view.hitTestResult.extra ?: return false)
                SLog.v("onCreateWindow url: %s", uri)
                // A custom-scheme redirect that the account manager accepted stops here, before
                // any intent is started.
                if (shouldOverrideUri(uri)) return false

                val context = view.context
                val intent = Intent(Intent.ACTION_VIEW, uri)
                SLog.v("onCreateWindow starting intent with url: %s", uri)
                context.startActivity(intent)
                return false
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress is recorded before the status update. A page already marked finished at
                // progress 80 still emits Loading, and emits Finished only when progress reaches
                // 100.
                loadingState.onProgressUpdated(newProgress)
                updatePageStatus()
                super.onProgressChanged(view, newProgress)
            }
        }

        webViewClient = object : WebViewClient() {
            private fun checkIfPageFailedToLoad(request: WebResourceRequest, errorCode: Int, description: CharSequence?) {
                // If the failed resource is the current url it means the whole page failed to load, otherwise
                // it means only a resource failed to load
                val url = request.url.toString()
                if (url == loadingState.currentPageUrl) {
                    loadingState.onFailedToLoad(request.url.toString())
                    // The Error state is pushed here directly because, once the error flag is set,
                    // updatePageStatus emits nothing for this page.
                    loadingStateSubject.onNext(ErrorLoadingState(url, errorCode, description))
                } else {
                    // The failed resource URL is carried in later Loading and Finished states. For
                    // example, a failed image adds its URL to failedToLoadResources.
                    loadingState.onFailedToLoadResource(request.url.toString())
                    updatePageStatus()
                }
            }

            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
                // Answer basic auth challenges from the login page's host with the account manager's credentials.
                if (host.equals(loginHost, ignoreCase = true)) {
                    // The username and password come from the account manager at challenge time.
                    // Nothing is cached in the view.
                    handler.proceed(accountManager!!.httpAuthUser, accountManager!!.httpAuthPassword)
                } else {
                    SLog.w("Ignoring basic auth challenge from host: %s", host)
                    // Challenges from any other host, and every challenge before loadLoginPage
                    // sets loginHost, get the default handling.
                    super.onReceivedHttpAuthRequest(view, handler, host, realm)
                }
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Both overloads share this logic. The super implementation is consulted only when
                // shouldOverrideUri returns false.
                val shouldOverride = shouldOverrideUri(Uri.parse(url)) || super.shouldOverrideUrlLoading(view,
                        url)
                processShouldOverrideUrlLoadingResult(shouldOverride, url)
                return shouldOverride
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                val shouldOverride = shouldOverrideUri(request.url) || super.shouldOverrideUrlLoading(
                        view, request)
                processShouldOverrideUrlLoadingResult(shouldOverride, url)
                return shouldOverride
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest,
                                             errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                // HTTP status responses go through the same page-or-resource check. A 404 on the
                // page URL becomes an ErrorLoadingState with code 404.
                checkIfPageFailedToLoad(request, errorResponse.statusCode, errorResponse.reasonPhrase)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Starting a page resets flags, URL and failed resources, so a previous page's
                // error or finish does not carry over.
                loadingState.onPageStarted(url)
                updatePageStatus()
            }

            override fun onPageFinished(view: WebView, url: String) {
                loadingState.onPageFinished(url)
                updatePageStatus()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // For network failures the code is WebView's error code, not an HTTP status.
                checkIfPageFailedToLoad(request, error.errorCode, error.description)
            }

            private fun processShouldOverrideUrlLoadingResult(shouldOverride: Boolean, url: String) {
                // An overridden URL has been handed to the account manager; nothing to update here.
                if (shouldOverride) return

                // A non-overridden URL is marked finished only if it equals the current page URL,
                // since onPageFinished ignores any other URL.
                loadingState.onPageFinished(url)
                updatePageStatus()
            }

        }

        SLog.i("Chromium UserAgent: %s", settings.userAgentString)
        // Settings are applied after both clients are installed.
        initWebSettings()
    }

    /**
     * Process input uri and determine if it should override WebView default behaviour.
     * @param uri uri loaded in WebView
     * @return Boolean true if it should override WebView default; false to continue with default behaviour
     */
    private fun shouldOverrideUri(uri: Uri): Boolean {
        SLog.v("shouldOverrideUri uri: %s", uri)

        // The URI uses the login type's custom scheme and the account manager handled the redirect
        if (loginType.scheme.equals(uri.scheme, ignoreCase = true)
                && accountManager!!.processRedirect(uri)) {
            return true
        }

        return false
    }

    private fun PageLoadingState.toFinishedLoadingState(): FinishedLoadingState {
        // The !! relies on callers checking isCurrentPageFinished first, which requires a non-null
        // URL.
        return FinishedLoadingState(currentPageUrl!!, failedToLoadResources)
    }

    private fun updatePageStatus() {
        // Finished takes precedence over Loading. A started page with the error flag set and not
        // finished emits nothing here.
        if (loadingState.isCurrentPageFinished) {
            loadingStateSubject.onNext(loadingState.toFinishedLoadingState())
        } else if (loadingState.isCurrentPageStarted && !loadingState.isFailedToLoad) {
            loadingStateSubject.onNext(LoadingLoadingState(loadingState.currentPageUrl!!,
                    loadingState.progress, loadingState.failedToLoadResources))
        }
    }

    /**
     * Equality in the state classes ignores url, so consecutive equal states are dropped even if
     * they are for different pages.
     */
    fun getLoadingStateObservable(): Observable<LoadingState> {
        // TODO -- May want to consider removing the distinctUntilChanged as it takes in to account
        // the resource failures loading, as even if a page finishes loading correctly, if there
        // have been the same resources failures both update events for Finished will be deduplicated
        return loadingStateSubject
                .distinctUntilChanged()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebSettings() {
        val ws = settings
        // Multiple-window support is what routes target="_blank" links to onCreateWindow.
        ws.javaScriptEnabled = true
        ws.domStorageEnabled = true
        // HTTP subresources on an HTTPS login page are blocked, and each blocked one may surface
        // through onReceivedError as a resource failure.
        ws.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        ws.setSupportMultipleWindows(true)
    }

    fun loadLoginPage(activationCode: String?, loginType: AtlasAccountManagerLoginType = AtlasAccountManagerLoginType.NUCLEUS_SMART_APP) {
        SLog.d("loadLoginPage called...")
        // The login type is stored before the accountManager check, so it changes even when
        // loading is skipped.
        this.loginType = loginType

        accountManager ?: apply {
            SLog.w("Ignoring attempt to show login page because accountManager has not been set")
            return
        }

        // Be sure to clear cookies to ensure a successful authorisation for the desired account.
        CookieManager.getInstance().removeSessionCookies(null)

        // Load the login page
        accountManager!!.loginUrl(activationCode)
                .blockingGet()
                .let {
                    // The URL comes from blockingGet, which holds the calling thread until
                    // loginUrl yields a value or throws its error.
                    SLog.i("url: %s", it)
                    // The host saved here is what onReceivedHttpAuthRequest compares challenge
                    // hosts against, ignoring case.
                    loginHost = Uri.parse(it).host
                    this.loadUrl(it)
                }
    }

    /**
     * Helper class that encapsulates the loading state of a page.
     */
    @VisibleForTesting
    internal class PageLoadingState {
        /**
         * These fields are written under the instance lock but read by the getters without it.
         */
        @Volatile
        public var currentPageUrl: String? = null

        /**
         * A combination of the MASK_* bits defined in the companion object.
         */
        @Volatile
        internal var currentState: Int = 0

        /**
         * Expected to stay in 0..100. Only exactly PROGRESS_MAX counts toward being finished.
         */
        @Volatile
        var progress: Int = 0

        private val failedToLoadResourcesInternal: MutableList<String> = mutableListOf()

        @VisibleForTesting
        val failedToLoadResources: List<String>
            get() {
                synchronized(failedToLoadResourcesInternal) {
                    // Returns a copy, so emitted states do not change when later failures are
                    // added.
                    return failedToLoadResourcesInternal.toList()
                }
            }

        @VisibleForTesting
        val isCurrentPageStarted: Boolean
            get() = currentPageUrl != null
                    && BitOperationUtils.isMaskSet(currentState, MASK_STARTED)

        /**
         * All four conditions must hold: a URL is set, the started and finished bits are on, the
         * error bit is off, and progress is 100.
         */
        @VisibleForTesting
        val isCurrentPageFinished: Boolean
            get() = isCurrentPageStarted
                    && BitOperationUtils.isMaskSet(currentState, MASK_FINISHED)
                    && !BitOperationUtils.isMaskSet(currentState, MASK_ERROR)
                    && progress == PROGRESS_MAX

        @VisibleForTesting
        val isFailedToLoad: Boolean
            get() = BitOperationUtils.isMaskSet(currentState, MASK_ERROR)

        @Synchronized
        @VisibleForTesting
        fun onFailedToLoad(currentUrl: String) {
            // A failure reported for any URL other than the current page is ignored.
            if (currentUrl != currentPageUrl) return

            currentState = BitOperationUtils.setMask(currentState, MASK_ERROR)
            currentPageUrl = currentUrl
        }

        @VisibleForTesting
        fun onFailedToLoadResource(resourceUrl: String) {
            synchronized(failedToLoadResourcesInternal) {
                failedToLoadResourcesInternal.add(resourceUrl)
            }
        }

        @Synchronized
        @VisibleForTesting
        fun onProgressUpdated(@IntRange(from = PROGRESS_MIN.toLong(), to = PROGRESS_MAX.toLong()) progress: Int) {
            this.progress = progress
        }

        @Synchronized
        @VisibleForTesting
        fun onPageStarted(url: String) {
            // Plain assignment replaces every flag, dropping finished and error bits left over
            // from the previous page.
            currentState = MASK_STARTED
            currentState = BitOperationUtils.unsetMask(currentState, MASK_ERROR)
            currentPageUrl = url
            // The list lock is taken while the instance lock is held.
            synchronized(failedToLoadResourcesInternal) {
                failedToLoadResourcesInternal.clear()
            }
        }

        @Synchronized
        @VisibleForTesting
        fun onPageFinished(currentUrl: String) {
            // A finish for a different URL, such as a redirect step, leaves the flags unchanged.
            if (currentUrl != currentPageUrl) return

            currentState = BitOperationUtils.setMask(currentState, MASK_FINISHED)
            currentPageUrl = currentUrl
        }

        @VisibleForTesting
        fun hasResourceLoadingErrors(): Boolean {
            return failedToLoadResourcesInternal.isNotEmpty()
        }

        companion object {
            /**
             * Each flag is a distinct bit (1, 2, 4), so flags can be combined in one Int.
             */
            private const val MASK_STARTED = 0b00001
            private const val MASK_FINISHED = 0b00010
            private const val MASK_ERROR = 0b00100

            @VisibleForTesting
            const val PROGRESS_MAX = 100
            private const val PROGRESS_MIN = 0
        }
    }

    /**
     * Base type for every value emitted by getLoadingStateObservable.
     */
    open class LoadingState

    object IdleLoadingState : LoadingState()

    class LoadingLoadingState(val url: String,
                              val progress: Int,
                              val failedToLoadResources: List<String>) : LoadingState() {
        /**
         * Two Loading states with the same progress and failure list are equal even when their
         * URLs differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadingLoadingState) return false
            return progress == other.progress && failedToLoadResources == other.failedToLoadResources
        }

        override fun hashCode(): Int = Objects.hash(progress, failedToLoadResources)

        override fun toString(): String {
            return "LoadingLoadingState{ mUrl='$url', mProgress=$progress, mFailedToLoadResources=$failedToLoadResources }"
        }
    }

    class FinishedLoadingState(val url: String,
                               val failedToLoadResources: List<String>) : LoadingState() {
        /**
         * Finished states are equal whenever their failure lists are equal, regardless of URL.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FinishedLoadingState) return false
            return failedToLoadResources == other.failedToLoadResources
        }

        override fun hashCode(): Int = Objects.hash(failedToLoadResources)

        override fun toString(): String {
            return "FinishedLoadingState{ mUrl='$url', mFailedToLoadResources=$failedToLoadResources }"
        }
    }

    class ErrorLoadingState(
            val url: String,
            val errorCode: Int,
            val description: CharSequence?) : LoadingState() {
        /**
         * Error states are equal when the code and description match. An identical repeated error
         * on another page is therefore filtered out downstream.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorLoadingState) return false
            return errorCode == other.errorCode && description == other.description
        }

        override fun hashCode(): Int = Objects.hash(errorCode, description)

        override fun toString(): String {
            return "ErrorLoadingState{ mUrl='$url', mErrorCode=$errorCode, mDescription=$description }"
        }
    }
}
