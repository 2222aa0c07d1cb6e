package com.privario.spapi.crypto;

import androidx.annotation.NonNull;

/**
 * The processor's reply to a device token, as the native crypto library needs it to derive the
 * session key: the slot the token was accepted in, the slot's sequence number, the processor half
 * of the IV, the signature over the reply and the padding bytes.
 */
public class TokenSessionNonce {

    private short slot;

    private short slotIdentifier;

    @NonNull
    private byte[] nonce = new byte[0];

    @NonNull
    private byte[] signature = new byte[0];

    private int reserved;

    public short getSlot() {
        return slot;
    }

    public void setSlot(short slot) {
        this.slot = slot;
    }

    public short getSlotIdentifier() {
        return slotIdentifier;
    }

    public void setSlotIdentifier(short slotIdentifier) {
        this.slotIdentifier = slotIdentifier;
    }

    @NonNull
    public byte[] getNonce() {
        return nonce;
    }

    public void setNonce(@NonNull byte[] nonce) {
        this.nonce = nonce;
    }

    @NonNull
    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(@NonNull byte[] signature) {
        this.signature = signature;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }
}
