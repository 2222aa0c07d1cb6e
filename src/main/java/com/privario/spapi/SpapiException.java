/*
 * Builds the exception raised when an operation on an SPAPI device fails. The cause can be a
 * device SPAPI error, a transport error, a BLE status, or a pair of codes that no table knows. The
 * factories fromBluetoothStatus and fromErrorPacket turn raw numbers into known error enums and
 * pick the matching constructor. Every constructor records an ErrorResolutionStrategy, which
 * callers read back to decide whether to retry. Callers may then attach context lines with
 * addDetail and a client record with setSpapiClientRecord, and getMessage puts the details in
 * front of the base message.
 */
package com.privario.spapi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privario.common.util.Checks;
import com.privario.spapi.err.ErrorResolutionStrategy;
import com.privario.spapi.err.SpapiErr;
import com.privario.spapi.transport.ble.err.AttErr;
import com.privario.spapi.transport.ble.err.TransportErr;
import com.privario.spapi.val.IntValue;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Generic exception base type that represents issues communicating or retrieving information from an SPAPI enabled device.
 */
public class SpapiException extends RuntimeException {

    /**
     * Set by every constructor: passed in directly, taken from the matched error enum, or
     * NON_RETRIABLE for unknown codes.
     */
    private ErrorResolutionStrategy mErrorResolutionStrategy;

    /**
     * These raw codes stay 0 unless the (int, int) constructor for unrecognised codes was used.
     */
    private int mSpapiErrorCode = 0;
    private int mSpapiTransportErrorCode = 0;
    private SpapiErr mSpapiErr;
    private TransportErr mTransportErr;

    private SpapiClientRecord mSpapiClientRecord;

    /**
     * Holds the context lines added by addDetail, newest at the head.
     */
    private LinkedList<String> mDetails = new LinkedList<>();

    public SpapiException(@NonNull String message, @NonNull ErrorResolutionStrategy errorResolutionStrategy) {
        super(message);

        mErrorResolutionStrategy = Checks.checkNotNull(errorResolutionStrategy);
    }

    public SpapiException(@NonNull SpapiErr spapiErr) {
        super(spapiErr.name());

        mSpapiErr = Checks.checkNotNull(spapiErr);
        mErrorResolutionStrategy = Checks.checkNotNull(spapiErr.getResolutionStrategy());
    }

    public SpapiException(@NonNull TransportErr transportErr) {
        super(transportErr.name());

        mTransportErr = Checks.checkNotNull(transportErr);
        mErrorResolutionStrategy = Checks.checkNotNull(transportErr.getResolutionStrategy());
    }

    public SpapiException(int errorCode, int transportErrorCode) {
        super("Undocumented SPAPI Exception with error code: " + errorCode + " transport error code: " + transportErrorCode);

        mSpapiErrorCode = errorCode;
        mSpapiTransportErrorCode = transportErrorCode;
        mErrorResolutionStrategy = ErrorResolutionStrategy.NON_RETRIABLE;
    }

    /**
     * A known ATT status keeps its own name and strategy. Any other status is reported as
     * non-retriable, with the status in hex; for example, status 133 prints as " 85" because %3x
     * pads to three characters.
     */
    public static SpapiException fromBluetoothStatus(int status) {

        AttErr attErr = AttErr.findByValue(status);
        if (attErr != null) {
            return new SpapiException(attErr.name(), attErr.getResolutionStrategy());
        } else {
            return new SpapiException(String.format("Unable to complete SPAPI operation due to BLE status: %3x", status),
                    ErrorResolutionStrategy.NON_RETRIABLE);
        }
    }

    @Nullable
    public static SpapiException fromErrorPacket(ByteArrayInputStream inputStream) {
        // The packet carries two unsigned 16-bit values, read in order: the SPAPI code first, then
        // the transport code.
        int spapiError = IntValue.UInt16.fromByteArray(inputStream, true).get();
        int transportError = IntValue.UInt16.fromByteArray(inputStream, true).get();

        // If both errors are 0, then this was not actually an error.
        if (spapiError == 0 &&
                transportError == 0) {
            return null;
        }

        // The order of lookups matters. The SPAPI table is tried first, so when both codes are
        // known only the SpapiErr is used. The transport code is consulted only when the SPAPI
        // code is unknown.
        SpapiErr spapiErr = SpapiErr.findByValue(spapiError);
        if (spapiErr != null) {
            return new SpapiException(spapiErr);
        }

        TransportErr transportErr = TransportErr.findByValue(transportError);
        if (transportErr != null) {
            return new SpapiException(transportErr);
        }

        // the SPAPI error code may itself be a transport error code
        transportErr = TransportErr.findByValue(spapiError);
        if (transportErr != null) {
            return new SpapiException(transportErr);
        }

        // Codes known to SpapiCryptoError become a SpapiCryptoException. Only when every lookup
        // fails does the raw pair reach the undocumented-code constructor.
        if (SpapiCryptoError.findByErrorCode(spapiError) != null) {
            return new SpapiCryptoException(spapiError);
        }

        return new SpapiException(spapiError, transportError);
    }

    /**
     * The new message is the old getMessage result, so any existing details become part of its
     * base text. The error enums, raw codes and client record are not carried over.
     */
    public static SpapiException nonRetriable(SpapiException e) {
        return new SpapiException(e.getMessage(), ErrorResolutionStrategy.NON_RETRIABLE);
    }

    /**
     * addFirst makes the latest detail print first.
     */
    public void addDetail(@NonNull String detail) {
        mDetails.addFirst(detail);
    }

    /**
     * Returns the internal list itself, so changes made through it also show up in getMessage.
     */
    public List<String> getDetails() {
        return mDetails;
    }

    /**
     * Each detail is followed by a newline, and the base message comes last. After addDetail("a")
     * then addDetail("b"), the result is "b\na\n" followed by the base message.
     */
    @Override
    public String getMessage() {

        StringBuilder sb = new StringBuilder();

        Iterator<String> iterator = mDetails.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next()).append('\n');
        }

        sb.append(super.getMessage());

        return sb.toString();
    }

    @NonNull
    public ErrorResolutionStrategy getResolutionStrategy() {
        return mErrorResolutionStrategy;
    }

    @Nullable
    public SpapiClientRecord getSpapiClientRecord() {
        return mSpapiClientRecord;
    }

    public void setSpapiClientRecord(@Nullable SpapiClientRecord spapiClientRecord) {
        mSpapiClientRecord = spapiClientRecord;
    }

    /**
     * Null unless the exception was built from a SpapiErr.
     */
    @Nullable
    public SpapiErr getSpapiError() {
        return mSpapiErr;
    }

    public int getSpapiErrorCode() {
        return mSpapiErrorCode;
    }

    public int getSpapiTransportErrorCode() {
        return mSpapiTransportErrorCode;
    }

    /**
     * Null unless the exception was built from a TransportErr.
     */
    public TransportErr getTransportErr() {
        return mTransportErr;
    }

}
