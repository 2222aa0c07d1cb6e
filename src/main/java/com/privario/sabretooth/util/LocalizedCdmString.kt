package com.privario.sabretooth.util

import com.privario.cdm.CDMString
import java.util.Locale

/**
 * A [CDMString] resolved for one locale: the text ([localizedString]) and the locale it was
 * taken for. Its string form is the text.
 */
data class LocalizedCdmString(
    val cdmString: CDMString,
    val locale: Locale,
    val localizedString: String
) {
    override fun toString(): String = localizedString
}
