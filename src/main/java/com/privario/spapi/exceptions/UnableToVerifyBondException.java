package com.privario.spapi.exceptions;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

import java.util.Locale;

/**
 * Thrown when unable to verify a bond has succeeded or not.
 */
public class UnableToVerifyBondException extends SpapiException {

    /**
     * Indicates the reason for a SpapiException being thrown.
     */
    public enum Reason {
        /**
         * Reason for SpapiException not known.
         */
        Unknown,

        /**
         * SpapiException thrown because notifications not received from processor to
         * indicate whether bonding successful or not.
         */
        FailedToReceiveNotificationCallback;
    }
	
	/**
	 * Set only by the constructors and never reassigned. The no-argument constructor always sets
	 * it to Unknown.
	 */
	private final Reason mReason;

    public UnableToVerifyBondException() {
		super("Unable to verify bond...", ErrorResolutionStrategy.NON_RETRIABLE);
		mReason = Reason.Unknown;
	}

    /**
     * Get reason for this exception.
     */
	public Reason getReason() {
		return mReason;
	}
	
	public UnableToVerifyBondException(Reason reason) {
		// Both constructors mark the failure NON_RETRIABLE. Locale.US keeps the message text
		// independent of the device locale. A null reason is stored as given and prints as "null".
		super(String.format(Locale.US, "Unable to verify bond (%s) ...", reason), ErrorResolutionStrategy.NON_RETRIABLE);
		mReason = reason;
	}
}
