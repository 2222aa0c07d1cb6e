/*
 * Reads the canStream flag from an AshaState, passing a null state through as null.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.AshaState

internal object AshaCanStreamMapper : (AshaState?) -> Boolean? {

    override fun invoke(ashaState: AshaState?): Boolean? = ashaState?.canStream
}
