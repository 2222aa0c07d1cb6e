/*
 * Turns an implant model wrapper into an optional implant information value for the settings-about
 * screen. Only a wrapper holding a last-confirmed model yields a value; its model is matched by
 * kind to a display value, and the result, possibly null, is wrapped by toOption.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ImplantInformationValue
import com.privario.sabretooth.model.BaseImplantModel
import com.privario.sabretooth.model.ImplantModelWrapper
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption

internal object ImplantInformationMapper : (ImplantModelWrapper) -> Option<ImplantInformationValue> {

    override fun invoke(wrapper: ImplantModelWrapper): Option<ImplantInformationValue> {
        // The safe cast gives null for any wrapper that is not ModelWithLastConfirmed, and a null
        // implantModel also skips the mapping below.
        val value = (wrapper as? ImplantModelWrapper.ModelWithLastConfirmed)
                ?.implantModel
                ?.let {
                    // Used as an expression with no else branch, this when must cover every
                    // BaseImplantModel case, so a new case fails to compile until it is mapped
                    // here.
                    when (it) {
                        is BaseImplantModel.UnconfirmedImplant -> ImplantInformationValue.UnconfirmedImplant
                        is BaseImplantModel.SmartImplant -> ImplantInformationValue.createSmartImplant(it)
                        is BaseImplantModel.GenericResistorIdImplant -> ImplantInformationValue.CI24REImplant
                        is BaseImplantModel.ResistorIdImplant -> ImplantInformationValue.FromModelImplant(it.model)
                        is BaseImplantModel.UnknownImplant -> ImplantInformationValue.InvalidImplant
                    }
                }

        // Wraps the possibly-null result so callers receive an Option rather than a nullable
        // value.
        return value.toOption()
    }
}
