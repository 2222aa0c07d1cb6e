package com.privario.spapi.transport.ble.err;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * ATT status codes a GATT request on the SPAPI service can end with. The first block holds the
 * statuses the Bluetooth core specification defines (0x01 to 0x11); the second holds the
 * application statuses (0x80 to 0x9F band) the SPAPI service uses to steer the transfer: a write
 * whose answer follows later as an indication (DELAYED_WRITE), an answer that must be fetched by
 * reading the characteristic (LONG_READ_RESULT), and requests refused because the attribute or
 * operation is inside its exclusion period.
 */
public enum AttErr {

    INVALID_HANDLE(0x01, ErrorResolutionStrategy.NON_RETRIABLE),
    READ_NOT_PERMITTED(0x02, ErrorResolutionStrategy.NON_RETRIABLE),
    WRITE_NOT_PERMITTED(0x03, ErrorResolutionStrategy.NON_RETRIABLE),
    INVALID_PDU(0x04, ErrorResolutionStrategy.NON_RETRIABLE),
    INSUFFICIENT_AUTHENTICATION(0x05, ErrorResolutionStrategy.ACTION_REQUIRED),
    REQUEST_NOT_SUPPORTED(0x06, ErrorResolutionStrategy.NON_RETRIABLE),
    INVALID_OFFSET(0x07, ErrorResolutionStrategy.NON_RETRIABLE),
    INSUFFICIENT_AUTHORIZATION(0x08, ErrorResolutionStrategy.ACTION_REQUIRED),
    PREPARE_QUEUE_FULL(0x09, ErrorResolutionStrategy.AUTO_RETRIABLE),
    ATTRIBUTE_NOT_FOUND(0x0A, ErrorResolutionStrategy.NON_RETRIABLE),
    ATTRIBUTE_NOT_LONG(0x0B, ErrorResolutionStrategy.NON_RETRIABLE),
    INSUFFICIENT_ENCRYPTION_KEY_SIZE(0x0C, ErrorResolutionStrategy.ACTION_REQUIRED),
    INVALID_ATTRIBUTE_VALUE_LENGTH(0x0D, ErrorResolutionStrategy.NON_RETRIABLE),
    UNLIKELY_ERROR(0x0E, ErrorResolutionStrategy.AUTO_RETRIABLE),
    INSUFFICIENT_ENCRYPTION(0x0F, ErrorResolutionStrategy.ACTION_REQUIRED),
    UNSUPPORTED_GROUP_TYPE(0x10, ErrorResolutionStrategy.NON_RETRIABLE),
    INSUFFICIENT_RESOURCES(0x11, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x90) The request was accepted; its result will be indicated on the characteristic.
     */
    DELAYED_WRITE(0x90, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x91) The result is waiting on the characteristic and must be read, packet by packet.
     */
    LONG_READ_RESULT(0x91, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x92) The attribute was written too soon after an earlier write.
     */
    ATTRIBUTE_EXCLUSION_PERIOD_VIOLATION(0x92, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x93) The operation was invoked too soon after an earlier invocation.
     */
    OPERATION_EXCLUSION_PERIOD_VIOLATION(0x93, ErrorResolutionStrategy.AUTO_RETRIABLE);

    private final int mValue;
    private final ErrorResolutionStrategy mResolutionStrategy;

    AttErr(int value, @NonNull ErrorResolutionStrategy resolutionStrategy) {
        mValue = value;
        mResolutionStrategy = resolutionStrategy;
    }

    /**
     * Maps an ATT status to its constant, or null when no constant has that code.
     */
    @Nullable
    public static AttErr findByValue(int value) {
        for (AttErr it : AttErr.values()) {
            if (it.getValue() == value) {
                return it;
            }
        }
        return null;
    }

    @NonNull
    public ErrorResolutionStrategy getResolutionStrategy() {
        return mResolutionStrategy;
    }

    public int getValue() {
        return mValue;
    }
}
