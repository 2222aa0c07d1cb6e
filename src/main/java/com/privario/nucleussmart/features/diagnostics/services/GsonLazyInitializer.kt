package com.privario.nucleussmart.features.diagnostics.services

import com.google.gson.Gson

/**
 * A function that creates the [Gson] instance used for the lazy initialization
 */
internal object GsonLazyInitializer : () -> Gson {
    /**
     * Only delegates, so the Gson setup lives in createGsonInstance alone.
     */
    override fun invoke(): Gson = DiagnosticsUtils.createGsonInstance()
}
