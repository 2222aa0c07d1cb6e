/*
 * Decides whether the left and right values of a control can be merged into one unified pill
 * button. Each check returns false as soon as a side is missing, has an unexpected value type, or
 * differs from the other side in a setting that matters. Audio sources compare the telecoil flag
 * and the audio input lists. The forward focus check adds spatial noise reduction rules before
 * deferring to the program check.
 */
package com.privario.nucleussmart.controls.util

import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.controls.model.SpatialNrMode
import com.privario.nucleussmart.controls.model.isTheSame
import com.privario.nucleussmart.device.abstraction.spapi.model.slot
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.Icon2Val

object PillButtonUnifyUtils {

    /**
     * Only an unsplit bilateral setup can unify. An empty pair gives false through the elvis
     * branch, and both sides must be SPAPI audio source values with the same telecoil permission
     * and equivalent inputs.
     */
    fun checkCanUnifyAudioSources(laterality: Laterality, values: BiPair.Nullable<AudioSourceValue>): Boolean =
            when {
                laterality !is Laterality.Bilateral || laterality.split -> false
                else -> {
                    values.takeIf { it.isNotEmpty }?.let { pair ->
                        val left = pair.left
                        val right = pair.right
                        when {
                            left !is AudioSourceValue.SpapiAudioSourceValue -> false
                            right !is AudioSourceValue.SpapiAudioSourceValue -> false
                            left.isTelecoilAllowed != right.isTelecoilAllowed -> false
                            !isEquivalentTo(left.audioInputs, right.audioInputs) -> false
                            else -> true
                        }
                    } ?: false
                }
            }

    /**
     * mapToPair drops any side that is not an SPAPI program value, so a count smaller than the
     * original count means a side had another type.
     */
    fun checkCanUnifyForwardFocus(laterality: Laterality, values: BiPair.Nullable<ProgramValue>): Boolean =
            values.mapToPair { it as? ProgramValue.SpapiProgramValue }
                    .run {
                        when {
                            count() != values.count() -> false
                            // Differing spatial NR settings are only allowed when every side is automatic
                            map { it.spatialNrMode to it.spatialNrEnabled }
                                    .toSet()
                                    .size != 1
                                    && !all { it.spatialNrMode == SpatialNrMode.AUTOMATIC }
                            -> false
                            // Both sides must agree on whether spatial noise reduction is
                            // available at all before the program lists are compared.
                            left?.isSpatialNrAvailable != right?.isSpatialNrAvailable -> false
                            else -> checkCanUnifyPrograms(laterality, values)
                        }
                    }

    fun checkCanUnifyPrograms(
            laterality: Laterality,
            values: BiPair.Nullable<ProgramValue>
    ): Boolean = values.mapToPair { it as? ProgramValue.SpapiProgramValue }
            .run {
                when {
                    count() != values.count() -> false
                    // The !! assertions below throw if either side is null at that point.
                    laterality is Laterality.Bilateral && !laterality.split && isNotEmpty -> {
                        val leftProgramsType = mapPrograms(left!!)
                        val rightProgramsType = mapPrograms(right!!)

                        // List equality compares the (icon, slot) pairs in order, so the same
                        // programs in a different order do not unify.
                        leftProgramsType == rightProgramsType
                    }
                    else -> false
                }
            }

    /**
     * Requires equal sizes after filtering, and that each input on this side matches some input on
     * the other. The matching is not one to one, so [A, A] against [A, B] passes.
     */
    private fun isEquivalentTo(selfAudioInputs: List<AudioInputVal>, otherAudioInputs: List<AudioInputVal>) =
            selfAudioInputs.filterSupportedAudioInputs().run {
                val otherInputs = otherAudioInputs.filterSupportedAudioInputs()

                if (size == otherInputs.size) all { input1 ->
                    otherInputs.any { input2 ->
                        compareAudioInputsByValue(input1, input2)
                    }
                }
                else false
            }

    /**
     * Bluetooth Low Energy audio inputs are left out of the comparison, so two sides that differ
     * only in those inputs still count as equivalent. An input with a null type is kept.
     */
    private fun List<AudioInputVal>.filterSupportedAudioInputs() =
            filter { input ->
                when (input.audioInputType?.get()) {
                    AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO -> false
                    else -> true
                }
            }

    /**
     * Picks the isTheSame overload by runtime type. Two nulls take the first branch, and an audio
     * input compared with a program, or any other type, gives false.
     */
    fun compareAudioInputsByValue(value1: Any?, value2: Any?): Boolean =
            when {
                (value1 == null || value1 is AudioInputVal) && (value2 == null || value2 is AudioInputVal) -> value1.isTheSame(
                        value2
                )
                (value1 == null || value1 is HaProgram) && (value2 == null || value2 is HaProgram) -> value1.isTheSame(
                        value2
                )
                else -> false
            }

    /**
     * Each available program becomes its icon paired with the slot of its active program.
     */
    private fun mapPrograms(value: ProgramValue.SpapiProgramValue
    ): List<Pair<Icon2Val.Enum, Int>> = value.availablePrograms.map {
        it.icon to it.activeProgram.slot
    }
}
