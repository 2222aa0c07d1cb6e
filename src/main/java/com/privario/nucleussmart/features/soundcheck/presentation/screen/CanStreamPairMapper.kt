/*
 * Turns a nullable pair of AshaStates into a nullable pair of canStream flags by handing
 * AshaCanStreamMapper to the pair's mapToPair.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair

internal object CanStreamPairMapper : (BiPair.Nullable<AshaState>) -> BiPair.Nullable<Boolean> {

    override fun invoke(ashaStates: BiPair.Nullable<AshaState>): BiPair.Nullable<Boolean> {
        return ashaStates.mapToPair(AshaCanStreamMapper)
    }
}
