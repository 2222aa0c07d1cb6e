/*
 * Holds soft obsolescence messages keyed by string and picks one for a locale, falling back to
 * English. Lookup passes the map itself, the requested locale and the default to
 * LocalizationUtils.localize. The existence check runs the same lookup, so it can also log on a
 * miss.
 */
package com.privario.sabretooth.manager

import com.privario.common.util.SLog
import com.privario.sabretooth.util.LocalizationUtils
import java.util.HashMap
import java.util.Locale

class RemoteSoftObsolescenceMessages : HashMap<String, AtlasConfigurationManager.SoftObsolescenceMessage>() {
    /**
     * Fallback locale passed to localize when the requested locale finds no match.
     */
    private val defaultLocale = Locale.ENGLISH

    fun doesAValidMessageExistForLocaleOrDefault(identifier: Locale): Boolean {
        return getSoftObsoleteMessageForLocaleOrDefault(identifier) != null
    }

    fun getSoftObsoleteMessageForLocaleOrDefault(identifier: Locale): AtlasConfigurationManager.SoftObsolescenceMessage? {
        return LocalizationUtils().localize(this, identifier, defaultLocale)
                .also {
                    // An empty map returns null without logging. A miss is reported only when the
                    // map has entries but none match either locale, and the report lists the keys
                    // with both language tags.
                    if (it == null && isNotEmpty()) {
                        SLog.issue(
                            "BOOTSTRAP",
                            "No soft obsolescence messages were found for the current or default locale.",
                            "Current locale: %s. Default locale: %s. Message keys: %s",
                            identifier.toLanguageTag(),
                            defaultLocale.toLanguageTag(),
                            keys
                        )
                    }
                }
    }

}
