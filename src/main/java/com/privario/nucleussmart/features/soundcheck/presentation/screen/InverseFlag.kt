/*
 * Negates the Boolean third element of a connector, state and flag triple, ignoring the other two;
 * for example (c, s, true) gives false.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.connection.SpapiConnector

private object InverseFlag
    : Function1<Triple<SpapiConnector, SoundCheck.State, Boolean>, Boolean> {

    override fun invoke(triple: Triple<SpapiConnector, SoundCheck.State, Boolean>): Boolean {
        return (triple.third).not()
    }
}
