package com.privario.spapi.transport.ble.packet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.spapi.SpapiCryptoError;
import com.privario.spapi.SpapiCryptoException;
import com.privario.spapi.SpapiCryptoSession;
import com.privario.spapi.SpapiException;
import com.privario.spapi.crypto.Block;
import com.privario.spapi.err.SpapiErr;
import com.privario.spapi.transport.ble.val.BlePacketHeaderVal;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayOutputStream;

/**
 * Joins the packets of one message (a value, operation result, notification or error) back into
 * the message: the SPAPI id followed by its payload. The reverse of {@link PacketSplitter}.
 *
 * <p>Each packet is a two-byte header and a payload chunk. Encrypted packets are decrypted with the
 * crypto slot named in their header; the header's padding count says how many bytes at the end of
 * the (decrypted) packet are padding. A packet flagged first starts a new message, so an assembler
 * that completed one message takes the next. Any other packet must carry the next sequence number
 * of a message in progress.
 */
public class PacketAssembler extends PacketManipulator {

    private final SpapiCryptoSession mSpapiCryptoSession;
    private final ByteArrayOutputStream mBuffer = Converters.byteOut();
    private boolean mError = false;

    /**
     * @param spapiCryptoSession the crypto session to decrypt encrypted packets with, or null when
     *                           none is established (an encrypted packet then fails)
     */
    public PacketAssembler(@Nullable SpapiCryptoSession spapiCryptoSession) {
        mSpapiCryptoSession = spapiCryptoSession;
        setStarted(true);
        setComplete(false);
        setSeq(0);
    }

    /**
     * Adds the next packet received.
     *
     * @throws SpapiException when the packet is shorter than its header or its padding, arrives out
     *                        of sequence, or cannot be decrypted
     */
    public void add(@NonNull byte[] packet) throws SpapiException {
        boolean first = PacketHeaderDecoder.isFirstPacket(packet);

        if (first) {
            mBuffer.reset();
            mError = PacketHeaderDecoder.isError(packet);
            setSeq(0);
            setComplete(false);
        } else if (isStarted() || isComplete()) {
            // A continuation with no message in progress.
            throw new SpapiCryptoException(SpapiCryptoError.SPAPI_CRYPTO_ERROR_ENCRYPTION_PACKET_OUT_OF_SEQUENCE.getErrorCode());
        }

        if (PacketHeaderDecoder.sequenceNumber(packet) != getSeq()) {
            throw new SpapiCryptoException(SpapiCryptoError.SPAPI_CRYPTO_ERROR_ENCRYPTION_PACKET_OUT_OF_SEQUENCE.getErrorCode());
        }

        byte[] clearPacket = packet;
        if (PacketHeaderDecoder.isEncrypted(packet)) {
            if (mSpapiCryptoSession == null) {
                throw new SpapiCryptoException(SpapiCryptoError.SPAPI_CRYPTO_ERROR_ENCRYPTION_NOT_SUPPORTED.getErrorCode());
            }
            Block block = new Block(packet);
            int status = mSpapiCryptoSession.decryptBlock(PacketHeaderDecoder.cryptoSlot(packet), block);
            if (status > 0) {
                throw new SpapiCryptoException(status);
            }
            clearPacket = block.getBlock();
        }

        int payloadLength = clearPacket.length - BlePacketHeaderVal.BYTES - PacketHeaderDecoder.paddingByteCount(packet);
        if (payloadLength < 0) {
            throw new SpapiException(SpapiErr.PAYLOAD_INVALID_LENGTH);
        }
        mBuffer.write(clearPacket, BlePacketHeaderVal.BYTES, payloadLength);

        setStarted(false);
        incrementSeq();
        if (PacketHeaderDecoder.isLastPacket(packet)) {
            setComplete(true);
        }
    }

    /**
     * The message assembled so far: its SPAPI id followed by the payload.
     */
    @NonNull
    public byte[] getBuffer() {
        return mBuffer.toByteArray();
    }

    /**
     * Whether the message is an error packet (SPAPI and transport error codes after the id).
     */
    public boolean isError() {
        return mError;
    }

    @NonNull
    @Override
    public String toString() {
        return "PacketAssembler{complete=" + isComplete() + ", error=" + mError
                + ", buffer=" + Converters.byteArrayToHex(mBuffer.toByteArray()) + "}";
    }
}
