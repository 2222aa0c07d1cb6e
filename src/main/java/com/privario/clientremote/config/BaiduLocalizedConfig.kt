package com.privario.clientremote.config

import com.privario.nucleussmart.sharedresources.util.LocalizedConfig
import java.util.Locale

/**
 * Provides an empty terms of use document for every locale.
 */
class BaiduLocalizedConfig : LocalizedConfig {
    /**
     * The locale argument is ignored, so every call returns the same value.
     */
    override fun getTermsOfUseDocument(locale: Locale) = ""
}
