package com.privario.sabretooth.model

import com.privario.spapi.`val`.ImplantModelVal
import io.reactivex.Maybe

/**
 * Allows interaction with the implant information, where the bare minimum is a way to get the
 * implant model.
 */
interface ImplantInformationRepository {

    /**
     * Returns a [Maybe] implant model, given a device's resistor ID.
     *
     * @param resistorId The device's resistor ID.
     * @return A [Maybe] implant model object.
     */
    fun getImplantModel(resistorId: Long): Maybe<ImplantModelVal.Enum>
}
