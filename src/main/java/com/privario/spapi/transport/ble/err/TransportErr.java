package com.privario.spapi.transport.ble.err;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * Errors the SPAPI transport layer of the device reports in the transport half of an error packet
 * (the second unsigned 16-bit code). Their codes lie in the 0x0100 band, clear of the SpapiErr
 * codes, because an error packet may carry a transport code in its SPAPI half.
 */
public enum TransportErr {

    /**
     * (0x0101) A packet header could not be decoded.
     */
    INVALID_PACKET_HEADER(0x0101, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x0102) A packet arrived out of sequence; the message was dropped.
     */
    PACKET_OUT_OF_SEQUENCE(0x0102, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x0103) The assembled message is shorter than its SPAPI id or longer than the device takes.
     */
    INVALID_MESSAGE_LENGTH(0x0103, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x0104) The SPAPI id is not known to the device.
     */
    UNKNOWN_SPAPI_ID(0x0104, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x0105) The id is known but not reachable through the characteristic it was sent on.
     */
    WRONG_CHARACTERISTIC(0x0105, ErrorResolutionStrategy.NON_RETRIABLE),

    /**
     * (0x0106) The message needs a security level the link does not have yet.
     */
    INSUFFICIENT_SECURITY(0x0106, ErrorResolutionStrategy.ACTION_REQUIRED),

    /**
     * (0x0107) An encrypted packet could not be decrypted or authenticated.
     */
    DECRYPTION_FAILED(0x0107, ErrorResolutionStrategy.AUTO_RETRIABLE),

    /**
     * (0x0108) The transport is busy with an earlier message.
     */
    BUSY(0x0108, ErrorResolutionStrategy.AUTO_RETRIABLE);

    private final int mValue;
    private final ErrorResolutionStrategy mResolutionStrategy;

    TransportErr(int value, @NonNull ErrorResolutionStrategy resolutionStrategy) {
        mValue = value;
        mResolutionStrategy = resolutionStrategy;
    }

    /**
     * Maps a transport code to its constant, or null when no constant has that code.
     */
    @Nullable
    public static TransportErr findByValue(int value) {
        for (TransportErr it : TransportErr.values()) {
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
