package com.privario.spapi;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * The SpapiClient connection state with an error message and time stamp.
 */
public class SpapiClientConnectionErrorState {

    /**
     * Indicates that the SpapiClient has never been connected.
     */
    public static final int STATE_NEVER_CONNECTED = 0;

    /**
     * Indicates that an error has occurred.
     * The error message contains the details.
     */
    public static final int STATE_ERROR = 1;

    /**
     * Indicates that the SpapiClient has been successfully connected, but not bonded (i.e. this
     * connection has not been bonded yet).
     */
    public static final int STATE_CONNECTED = 2;

    /**
     * Indicates that the SpapiClient has been successfully connected and bonded.
     */
    public static final int STATE_CONNECTED_AND_BONDED = 3;

    /**
     * The state is stored as given; nothing here limits it to the STATE_ constants above.
     */
    public SpapiClientConnectionErrorState(int state, long timeMillis, @NonNull String message) {
        mState = state;
        // Treated as milliseconds since the epoch, because toString passes it to new Date(long).
        mTimestamp = timeMillis;
        mMessage = message;
    }

    @NonNull
    final private String mMessage;

    final private int mState;

    private long mTimestamp;

    /**
     * Gets the message for the connection state.
     *
     * @return the message.
     */
    @NonNull
    public String getMessage() {
        return mMessage;
    }

    /**
     * Gets the SpapiClient connection state.
     *
     * @return one of {@link
     * SpapiClientConnectionErrorState#STATE_NEVER_CONNECTED}, {@link
     * SpapiClientConnectionErrorState#STATE_ERROR}, {@link
     * SpapiClientConnectionErrorState#STATE_CONNECTED}, {@link
     * SpapiClientConnectionErrorState#STATE_CONNECTED_AND_BONDED}
     */
    public int getState() {
        return mState;
    }

    /**
     * Gets the timestamp associated with the SpapiClient connection state.
     *
     * @return the timestamp of the connection state.
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        // The state is printed as its raw int, for example mState=1 for STATE_ERROR.
        // Date.toString() formats the time in the device's default time zone, so the same state
        // can print differently on different devices.
        return "SpapiClientConnectionErrorState{" + "mState=" + getState() + ", mTimestamp=" + new Date(
                mTimestamp) + ", mMessage='" + mMessage + '\'' + '}';
    }
}
