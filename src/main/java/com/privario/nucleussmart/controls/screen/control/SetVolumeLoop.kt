/*
 * Replaces the level in the presenter's stored volume for each side that has a new value, keeping
 * the other fields of the copied value. A stored null stays null, and sides without a new value
 * are left alone.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

class SetVolumeLoop(
        private val newValues: BiPair.Nullable<LevelValue>,
        private val presenter: RootControl.Presenter) : () -> Unit {

    override fun invoke() {
        Locus.values.forEach { locus ->
            newValues.get(locus)?.let { levelValue ->
                presenter.updateVolume(locus) { value ->
                    value?.copy(value = levelValue.value)
                }
            }
        }
    }

}
