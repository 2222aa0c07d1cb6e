package com.privario.spapi.transport.ble.packet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.SpapiCryptoException;
import com.privario.spapi.SpapiCryptoSession;
import com.privario.spapi.SpapiSecurityMask;
import com.privario.spapi.crypto.Block;
import com.privario.spapi.transport.ble.val.BlePacketHeaderEncryptedVal;
import com.privario.spapi.transport.ble.val.BlePacketHeaderFirstPacketVal;
import com.privario.spapi.transport.ble.val.BlePacketHeaderLastPacketVal;
import com.privario.spapi.transport.ble.val.BlePacketHeaderSeqNumVal;
import com.privario.spapi.transport.ble.val.BlePacketHeaderSlotVal;
import com.privario.spapi.transport.ble.val.BlePacketHeaderVal;
import com.privario.spapi.util.Converters;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;

/**
 * Splits a message or value into packets based on the max packet length reported by the device.
 */
public class PacketSplitter extends PacketManipulator implements Iterable<byte[]>, Iterator<byte[]> {
    private final SpapiCryptoSession mSpapiCryptoSession;
    private final byte[] mPayload;
    private final SpapiSecurityMask mSecurityMask;
    private final int mMaxLength;

    /**
     * Index in mPayload of the first byte not yet sent. It grows by each packet's payload length
     * and ends equal to mPayload.length.
     */
    private int mOffset;

    /**
     * Construct a new packet splitter for the specified payload.
     * @param spapiCryptoSession the crypto session to use if encryption is required
     * @param securityMask the security mask associated with the entity
     * @param payload the raw payload to send
     * @param maxPacketSize the maximum length of a packet reported by the device
     */
    public PacketSplitter(@Nullable SpapiCryptoSession spapiCryptoSession,
                          @NonNull SpapiSecurityMask securityMask,
                          @NonNull byte[] payload,
                          int maxPacketSize) {
        mSpapiCryptoSession = spapiCryptoSession;
        mPayload = Checks.checkNotNull(payload);
        mSecurityMask = securityMask;
        // Leave room for the two-byte packet header
        mMaxLength = maxPacketSize - 2;
        mOffset = 0;

        // A splitter is single-use. It starts in the first-packet state, and nothing resets it
        // once the last packet has been produced.
        setStarted(true);
        setComplete(false);
        setSeq(0);
    }

    @Override
    public boolean hasNext() {
        return !isComplete();
    }

    @Override
    public Iterator<byte[]> iterator() {
        // Returns itself rather than a fresh iterator, so a second for-each continues from the
        // current offset. After completion it yields nothing.
        return this;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Not allowed");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] next() {
        int packetLength = mMaxLength;

        // With >=, a chunk that exactly fills the remaining payload is marked last. For example,
        // maxPacketSize 20 gives 18 bytes per packet, so a 40-byte payload splits into 18, 18 and
        // 4 bytes. An empty payload still yields one header-only packet flagged both first and
        // last.
        if ((mOffset + packetLength) >= mPayload.length) {
            packetLength = mPayload.length - mOffset;
            // Complete is set before the header is built, so this packet carries the last-packet
            // flag.
            setComplete(true);
        }

        ByteArrayOutputStream baos = Converters.byteOut();
        BlePacketHeaderVal header = new BlePacketHeaderVal();
        header.setFirstPacket((isStarted() ? BlePacketHeaderFirstPacketVal.Enum.FIRST : BlePacketHeaderFirstPacketVal.Enum.NOT_FIRST).value());
        header.setLastPacket((isComplete() ? BlePacketHeaderLastPacketVal.Enum.LAST : BlePacketHeaderLastPacketVal.Enum.NOT_LAST).value());
        header.setSeqNum(new BlePacketHeaderSeqNumVal((short)getSeq()));

        byte[] newPacket;
        if (mSpapiCryptoSession == null) {
            // Clear text packet
            header.setEncrypted(BlePacketHeaderEncryptedVal.Enum.UNENCRYPTED.value());
            header.toByteArray(baos);
            baos.write(mPayload, mOffset, packetLength);
            newPacket = baos.toByteArray();
        } else {
            // Encrypted packet
            header.setEncrypted(BlePacketHeaderEncryptedVal.Enum.ENCRYPTED.value());

            // Find the crypto slot representing the security mask associated with the data.
            Integer cryptoSlot = mSpapiCryptoSession.findCryptoSlotForSecurityMask(mSecurityMask);

            header.setSlot(new BlePacketHeaderSlotVal(cryptoSlot));
            header.toByteArray(baos);
            baos.write(mPayload, mOffset, packetLength);

            // The serialized header and the payload chunk go to encryptBlock together as one
            // block.
            Block block = new Block(baos.toByteArray());
            int status = mSpapiCryptoSession.encryptBlock(cryptoSlot, block);

            // Only a positive status is treated as a failure. When it throws, the offset, sequence
            // and first flag are not advanced, though complete may already be set.
            if(status > 0) {
                throw new SpapiCryptoException(status);
            }

            newPacket = block.getBlock();
        }

        // State advances only after the packet has been built successfully.
        setStarted(false);
        incrementSeq();

        mOffset += packetLength;
        return newPacket;
    }

}
