/*
 * Hosts a DocumentViewFragment for a web document whose type and URL arrive as intent extras
 * written by start. The type travels as an enum ordinal and falls back to PRIVACY_POLICY when
 * absent, while the URL is mandatory. On back press the fragment gets the first chance to handle
 * it, and default back handling runs only if it declines.
 */
package com.privario.nucleussmart.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.addCallback

import com.privario.nucleussmart.core.startDemoableActivity
import com.privario.nucleussmart.core.ui.fragment.DocumentViewFragment
import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.privario.sabretooth.ui.activity.ContainerActivity
import com.privario.sabretooth.util.runFallback

/**
 * Container activity for displaying full webpages
 */
class DocumentViewActivity : ContainerActivity() {

    private val type: DocumentViewType
        get() {
            val typeOrdinal = intent.getIntExtra(EXTRA_TYPE, DocumentViewType.PRIVACY_POLICY.ordinal)
            // An ordinal outside the enum's range throws IndexOutOfBoundsException, and reordering
            // the enum changes what the stored ordinals mean.
            return DocumentViewType.entries[typeOrdinal]
        }

    private val url: String
        get() = requireNotNull(intent.getStringExtra(EXTRA_URL)) { "EXTRA_URL cannot be null" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type.title?.let { setTitle(it) }

        onBackPressedDispatcher.addCallback {
            // If there is no fragment, or it is not a DocumentViewFragment, the fallback runs. It
            // also runs when the fragment returns true, but not when it returns false.
            val doFallback = (findFragment() as? DocumentViewFragment)?.onBackPressed() ?: true
            if (doFallback) {
                onBackPressedDispatcher.runFallback()
            }
        }
    }

    override fun createEntryFragment(): DocumentViewFragment = createFragment(type, url)

    companion object {

        private const val EXTRA_TYPE = "TYPE"
        private const val EXTRA_URL = "URL"

        // Every type maps to the same URL fragment. Because the when is exhaustive, adding a new
        // enum entry forces a branch for it here.
        fun createFragment(type: DocumentViewType, url: String): DocumentViewFragment = when (type) {
            DocumentViewType.PRIVACY_POLICY,
            DocumentViewType.APP_TERMS_OF_USE,
            DocumentViewType.FORGOT_PASSWORD,
            DocumentViewType.UNKNOWN -> DocumentViewFragment.fromUrl(url)
        }

        fun start(activity: Activity, type: DocumentViewType, url: String) {
            val intent = Intent(activity, DocumentViewActivity::class.java)
                .putExtra(EXTRA_TYPE, type.ordinal)
                .putExtra(EXTRA_URL, url)

            activity.startDemoableActivity(intent)
        }
    }
}
