/*
 * Creates a new BehaviorSubject for any locus, seeded with InitiallyUnknown so subscribers receive
 * that state at once; the locus itself is not used.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus

import io.reactivex.subjects.BehaviorSubject

internal object InitialStateSubjectFactory : (Locus) -> BehaviorSubject<SoundCheck.State> {
    override fun invoke(it: Locus): BehaviorSubject<SoundCheck.State> =
        BehaviorSubject.createDefault(SoundCheck.State.InitiallyUnknown)
}
