package com.privario.nucleussmart.features.diagnostics.services

import com.privario.atlas.model.AtlasPersonDomain_1_1

// Serializes the person domain to JSON with the shared Gson instance
internal object PersonDomainJsonMapper : (AtlasPersonDomain_1_1) -> String {

    /**
     * Gson is built on first use here, so the first call bears its setup cost.
     */
    override fun invoke(it: AtlasPersonDomain_1_1): String =
        DiagnosticsUtils.gsonLazy.value.toJson(it)
}
