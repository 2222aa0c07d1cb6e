package com.privario.spapi.transport.ble.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.spapi.entity.EntityReference;
import com.privario.spapi.transport.ble.device.BleCharacteristicReference;

/**
 * A request on one entity whose outcome is a value: on success the value goes to the value
 * listener, on failure the error does. There is no completion listener.
 */
public abstract class EntityValueRequest extends EntityRequest {

    EntityValueRequest(@NonNull EntityReference entityReference,
            @NonNull BleCharacteristicReference bleCharacteristicReference,
            @Nullable OnValueListener onValueListener) {
        super(entityReference, bleCharacteristicReference, null, onValueListener);
    }
}
