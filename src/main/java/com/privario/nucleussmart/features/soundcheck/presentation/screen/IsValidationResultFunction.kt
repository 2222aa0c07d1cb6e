/*
 * Wraps State.isValidationResult as a reusable (State) -> Boolean function object.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck.State

internal object IsValidationResultFunction : (State) -> Boolean {

    override fun invoke(it: State) = it.isValidationResult
}
