/*
 * Makes a new BehaviorSubject for any locus, seeded with false, so subscribers receive false until
 * another value is emitted.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import io.reactivex.subjects.BehaviorSubject

internal object PlaybackOpenSubjectFactory : (Locus) -> BehaviorSubject<Boolean> {

    override fun invoke(locus: Locus): BehaviorSubject<Boolean> {
        return BehaviorSubject.createDefault(false)
    }

}
