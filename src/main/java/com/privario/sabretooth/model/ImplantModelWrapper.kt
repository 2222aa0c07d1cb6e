package com.privario.sabretooth.model

/**
 * Allows access to a device's last confirmed implant model.
 */
sealed class ImplantModelWrapper {

    /**
     * No last confirmed implant model was found.
     */
    object None : ImplantModelWrapper()

    /**
     * A last confirmed implant model was found.
     *
     * @property implantModel The current implant model we know for a connected device.
     * @property lastConfirmed The last confirmed, if it exists, implant model for a connected device.
     */
    class ModelWithLastConfirmed(val implantModel: BaseImplantModel, val lastConfirmed: BaseImplantModel?) :
        ImplantModelWrapper()
}
