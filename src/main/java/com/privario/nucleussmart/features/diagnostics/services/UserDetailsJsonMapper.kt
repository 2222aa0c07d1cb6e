package com.privario.nucleussmart.features.diagnostics.services

import com.privario.atlas.model.AtlasUserDetails_1_2

// Serializes the user details to JSON with the shared Gson instance
internal object UserDetailsJsonMapper : (AtlasUserDetails_1_2) -> String {

    /**
     * The Gson instance is shared with the other mappers, so its settings apply to every mapper.
     */
    override fun invoke(it: AtlasUserDetails_1_2): String =
        DiagnosticsUtils.gsonLazy.value.toJson(it)
}
