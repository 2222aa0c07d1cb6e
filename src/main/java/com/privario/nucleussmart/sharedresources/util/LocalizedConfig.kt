package com.privario.nucleussmart.sharedresources.util

import java.util.Locale

/**
 * Supplies the Terms Of Use text for whichever locale the caller passes.
 */
interface LocalizedConfig {

    /**
     * Retrieve the Terms Of Use document for the app for the specified locale.
     *
     * @param locale Locale to generate the document for.
     * @return String representing the document
     */
    fun getTermsOfUseDocument(locale: Locale): String
}
