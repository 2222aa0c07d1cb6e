package com.privario.nucleussmart.core.model.persist

import android.content.Context
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.persist.PlaceholdersProvider

/**
 * Default placeholders provider, which returns the default placeholder string for all keys.
 */
class DefaultPlaceholdersProvider(
    private val context: Context
) : PlaceholdersProvider {

    /**
     * The key is ignored, so every placeholder resolves to the same localized default string.
     */
    override fun getFor(key: String): String =
        context.getString(R.string.placeholder_default)
}
