/*
 * Screen state for attributions: either loading, or a loaded list with an optional selected entry
 * whose licence text is derived.
 */
package com.privario.nucleussmart.settings.viewmodel

import com.privario.nucleussmart.settings.util.AttributionsRepository.Attribution

sealed class AttributionsState {

    data object Loading : AttributionsState()

    class Loaded(
        val attributions: List<Attribution>,
        val selectedAttribution: Attribution? = null,
    ) : AttributionsState() {

        /**
         * Null without a selection, and blank or null licence content falls back to the licence
         * name and url on two lines.
         */
        val selectedAttributionLicence: String?
            get() = selectedAttribution?.let { attribution ->
                attribution.licence!!.content
                    ?.takeIf {
                        it.isNotBlank()
                    }
                    ?: "${attribution.licence.name}\n${attribution.licence.url}"
            }
    }
}
