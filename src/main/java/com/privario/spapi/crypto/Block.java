package com.privario.spapi.crypto;

import androidx.annotation.NonNull;

/**
 * One block of packet bytes handed to the native crypto library, which encrypts or decrypts it in
 * place: after the call {@link #getBlock()} holds the result.
 */
public class Block {

    @NonNull
    private byte[] block;

    public Block(@NonNull byte[] block) {
        this.block = block;
    }

    @NonNull
    public byte[] getBlock() {
        return block;
    }

    public void setBlock(@NonNull byte[] block) {
        this.block = block;
    }
}
