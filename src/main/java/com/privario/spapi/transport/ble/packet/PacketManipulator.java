package com.privario.spapi.transport.ble.packet;

import com.privario.spapi.transport.ble.val.BlePacketHeaderVal;

/**
 * State shared by the packet splitter and assembler: whether the next packet is the first of a
 * message, whether the message is complete, and the sequence number of the next packet. Sequence
 * numbers have {@link BlePacketHeaderVal#SEQ_NUM_SIZE} bits in the header, so they wrap at 16.
 */
public abstract class PacketManipulator {

    private static final int SEQ_MODULUS = 1 << BlePacketHeaderVal.SEQ_NUM_SIZE;

    private boolean mStarted;
    private boolean mComplete;
    private int mSeq;

    /**
     * True while the next packet is expected to be the first of a message.
     */
    public boolean isStarted() {
        return mStarted;
    }

    protected void setStarted(boolean started) {
        mStarted = started;
    }

    public boolean isComplete() {
        return mComplete;
    }

    protected void setComplete(boolean complete) {
        mComplete = complete;
    }

    /**
     * The sequence number of the next packet.
     */
    protected int getSeq() {
        return mSeq;
    }

    protected void setSeq(int seq) {
        mSeq = seq % SEQ_MODULUS;
    }

    protected void incrementSeq() {
        setSeq(mSeq + 1);
    }
}
