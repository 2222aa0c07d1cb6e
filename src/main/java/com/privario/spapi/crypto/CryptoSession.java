package com.privario.spapi.crypto;

import androidx.annotation.NonNull;

/**
 * The state the native crypto library needs to open a session in one crypto slot: the session key,
 * its lifetime, the packet sequence numbers to start from, the access the session grants and the
 * serial number of the processor it is bound to.
 */
public class CryptoSession {

    @NonNull
    private byte[] sessionKey = new byte[0];

    private long sessionKeyExpirationTime;

    private long sessionRxSequence;

    private long sessionTxSequence;

    private long accessMask;

    @NonNull
    private byte[] deviceSerialNumber = new byte[0];

    @NonNull
    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(@NonNull byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public long getSessionKeyExpirationTime() {
        return sessionKeyExpirationTime;
    }

    public void setSessionKeyExpirationTime(long sessionKeyExpirationTime) {
        this.sessionKeyExpirationTime = sessionKeyExpirationTime;
    }

    public long getSessionRxSequence() {
        return sessionRxSequence;
    }

    public void setSessionRxSequence(long sessionRxSequence) {
        this.sessionRxSequence = sessionRxSequence;
    }

    public long getSessionTxSequence() {
        return sessionTxSequence;
    }

    public void setSessionTxSequence(long sessionTxSequence) {
        this.sessionTxSequence = sessionTxSequence;
    }

    public long getAccessMask() {
        return accessMask;
    }

    public void setAccessMask(long accessMask) {
        this.accessMask = accessMask;
    }

    @NonNull
    public byte[] getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(@NonNull byte[] deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }
}
