/*
 * Holds the tuning values for the Bluetooth workarounds. Most are static delays and flags that
 * other code sets and reads. One per-instance value, the bond check delay, is learned from bond
 * verification failures and persisted in a private file tagged with the OS build fingerprint.
 * Loading and saving run on RxJava's io scheduler and are serialized by a per-instance lock. A
 * synchronized weak map ties each thread to its SpapiClientRecord, so postWriteDelay sleeps only
 * on ASHA connections; callers register a thread before writing and unregister it afterwards.
 */
package com.privario.spapi.transport.ble;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.privario.common.util.SLog;
import com.privario.lego.compattooth.CompatBluetoothDevice;
import com.privario.spapi.SpapiClientRecord;
import com.privario.spapi.exceptions.UnableToVerifyBondException;

import io.reactivex.schedulers.Schedulers;
import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Contains the various workarounds used for Bluetooth issues. Learned values are persisted per device
 * build fingerprint.
 */
public class BluetoothWorkarounds {

    /**
     * Key for the learned bond check delay inside the persisted map.
     */
    private static final String KEY_DELAY_BEFORE_BOND_CHECK = "delay_before_bond_check";

    /**
     * Threads are held weakly, so an entry that is never unregistered goes away once its thread is
     * collected. The synchronized wrapper is there because threads register, look up and remove
     * entries concurrently.
     */
    private static final Map<Thread, SpapiClientRecord> mThreadSpapiClientRecordMap =
            Collections.synchronizedMap(new WeakHashMap<Thread, SpapiClientRecord>());

    /**
     * Milliseconds that postBondDelay sleeps on ASHA connections.
     */
    private static final long ASHA_POST_BOND_DELAY = 2000;

    private final Context mContext;
    /**
     * Shared by the load and save tasks, so a read never overlaps a write of the same file. The
     * lock is per instance, so separate instances do not exclude each other.
     */
    private final Object mFileOperationMutex = new Object();

    /**
     * Delay used before doing service discovery after the bond state transitions to BOND_BONDED.
     */
    private static long sDelayBeforeServiceDiscovery = 3200L;

    /**
     * Delay used before reconnection, in milliseconds.
     */
    private static long sDelayBeforeReconnection = 4000;

    /**
     * When false, postWriteDelay returns without looking up the thread's record.
     */
    private static boolean sPostWriteDelayEnabled = true;

    /**
     * Delay after a write on ASHA connections, in milliseconds.
     */
    private static long sPostWriteDelay = 10;

    /**
     * This flag and the next are only stored and returned here; other code decides what they do.
     */
    private static boolean sForceKeyCheckOnEveryConnection = false;

    private static boolean sReEnableSpapiNotificationsOnReconnection = false;

    // Adding a delay to the delayBeforeBondCheck if we fail to verify the bond state.
    private final static long INITIAL_DELAY_BEFORE_BOND_CHECK = 500L;
    /**
     * Added after each further failure, so the delay goes 500, 1000, and so on up to 4000 ms,
     * eight values in all.
     */
    private final static long INCREMENTAL_DELAY_BEFORE_BOND_CHECK = 500L;
    /**
     * Once this cap is reached, handleError stops absorbing the failure and returns it.
     */
    private final static long MAXIMUM_DELAY_BEFORE_BOND_CHECK = 4_000L;

    /**
     * Null until the first bond failure or a matching saved file. It is written by handleError and
     * by the load task on an io thread.
     */
    private Long mDelayBeforeBondCheck = null;

    public BluetoothWorkarounds(Context context) {
        mContext = context;

        // Loading is asynchronous, so the constructor returns before the saved value is read, and
        // getDelayBeforeBondCheck may briefly return null.
        loadValues();
    }

    /**
     * Get the delay to use before reconnection.
     * return value in milliseconds.
     */
    public static long getDelayBeforeReconnection() {
        return sDelayBeforeReconnection;
    }

    /**
     * Get the delay to use between receiving a bond state of BOND_BONDED and performing GATT service discovery.
     *
     * @return delay in milliseconds
     */
    public static Long getDelayBeforeServiceDiscovery() {
        return sDelayBeforeServiceDiscovery;
    }

    private File getFile() {
        // A file in the app's private files directory.
        return mContext.getFileStreamPath("bluetooth_workarounds.bin");
    }

    private String getFingerprint() {
        // The fingerprint changes with each OS build, so an OS update makes previously learned
        // values be ignored.
        return Build.FINGERPRINT;
    }

    public static long getPostWriteDelay() {
        return sPostWriteDelay;
    }

    public static boolean isPostWriteDelayEnabled() {
        return sPostWriteDelayEnabled;
    }

    public static boolean isForceKeyCheckOnEveryConnection() {
        return sForceKeyCheckOnEveryConnection;
    }

    public static boolean isReEnableSpapiNotificationsOnReconnection() {
        return sReEnableSpapiNotificationsOnReconnection;
    }

    private void loadValues() {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                synchronized (mFileOperationMutex){
                    File file = getFile();
                    try (ObjectInputStream is =
                            new ObjectInputStream(
                                    SentryFileInputStream.Factory.create(
                                            new FileInputStream(file), file))) {
                        // The file holds the fingerprint string first and then the value map, in
                        // the order saveValues writes them.
                        String fingerprint = (String) is.readObject();

                        // Stored values only apply to the build they were recorded on
                        if (fingerprint.equals(getFingerprint())) {
                            @SuppressWarnings({"unchecked"})
                            Map<String, Serializable> map = (Map<String, Serializable>) is.readObject();

                            // A missing key yields null, meaning no learned delay.
                            mDelayBeforeBondCheck = (Long) map.get(KEY_DELAY_BEFORE_BOND_CHECK);
                        }

                        SLog.v("Bluetooth workarounds values loaded...");
                    } catch (FileNotFoundException ignore) {
                    } catch (Throwable throwable) {
                        SLog.e("Exception loading bluetooth workarounds...", throwable);
                    }
                }
            }
        });
    }

    public static void postBondDelay(@NonNull SpapiClientRecord spapiClientRecord) {
        // Only inject delay on ASHA transport.
        if (spapiClientRecord.isSupportsAsha()) {
            try {
                // Give time for any writes to execute.
                Thread.sleep(ASHA_POST_BOND_DELAY);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void postWriteDelay() {
        if (sPostWriteDelayEnabled) {
            // Threads that never called registerSpapiClientRecord get no delay.
            SpapiClientRecord spapiClientRecord = mThreadSpapiClientRecordMap.get(Thread.currentThread());
            if (spapiClientRecord != null) {
                // Only inject delay on ASHA transport.
                if (spapiClientRecord.isSupportsAsha()) {
                    try {
                        // Give time for any writes to execute.
                        Thread.sleep(sPostWriteDelay);
                    } catch (InterruptedException ignore) {}
                }
            }
        }
    }

    /**
     * Registers the {@link SpapiClientRecord} (connection) which this thread applies to.
     *
     * Should be called before calling {@link BluetoothWorkarounds#postWriteDelay()}.
     *
     * {@link SpapiClientRecord} is needed for using {@link BluetoothWorkarounds} ASHA specific delays.
     *
     * @param spapiClientRecord that the current thread applies to.
     */
    public static void registerSpapiClientRecord(@NonNull SpapiClientRecord spapiClientRecord) {
        // Replaces any record already registered for this thread.
        mThreadSpapiClientRecordMap.put(Thread.currentThread(), spapiClientRecord);
    }

    private void saveValues() {
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                synchronized (mFileOperationMutex){
                    File file = getFile();
                    try (ObjectOutputStream os =
                            new ObjectOutputStream(
                                    SentryFileOutputStream.Factory.create(
                                            new FileOutputStream(file), file))) {
                        // The fingerprint goes first so that loadValues can reject values recorded
                        // on another build before it reads the map.
                        os.writeObject(getFingerprint());

                        Map<String, Serializable> map = new HashMap<>();

                        // Null is stored as is and reads back as null.
                        map.put(KEY_DELAY_BEFORE_BOND_CHECK, mDelayBeforeBondCheck);

                        os.writeObject(map);

                        SLog.v("Bluetooth workarounds values saved...");
                    } catch (Throwable t) {
                        // Errors are logged and not propagated to the caller of handleError.
                        SLog.e("Exception saving bluetooth workarounds...", t);
                    }
                }
            }
        });
    }

    public static void setDelayBeforeReconnection(long delayBeforeReconnection) {
        sDelayBeforeReconnection = delayBeforeReconnection;
    }

    public static void setDelayBeforeServiceDiscovery(Long delayBeforeServiceDiscovery) {
        sDelayBeforeServiceDiscovery = delayBeforeServiceDiscovery;
    }

    public static void setForceKeyCheckOnEveryConnection(boolean forceKeyCheckOnEveryConnection) {
        sForceKeyCheckOnEveryConnection = forceKeyCheckOnEveryConnection;
    }

    public static void setPostWriteDelay(long postWriteDelay) {
        sPostWriteDelay = postWriteDelay;
    }

    public static void setPostWriteDelayEnabled(boolean postWriteDelayEnabled) {
        sPostWriteDelayEnabled = postWriteDelayEnabled;
    }

    public static void setReEnableSpapiNotificationsOnReconnection(
            boolean reEnableSpapiNotificationsOnReconnection) {
        sReEnableSpapiNotificationsOnReconnection = reEnableSpapiNotificationsOnReconnection;
    }

    /**
     * Should be called from async processes once that process no longer applies to the current
     * thread SPAPI connection.
     */
    public static void unregisterSpapiClientRecord() {
        // Removes only the calling thread's entry, so it must run on the same thread that
        // registered.
        mThreadSpapiClientRecordMap.remove(Thread.currentThread());
    }

    /**
     * Absorbs UnableToVerifyBondException with reason FailedToReceiveNotificationCallback by
     * raising the bond check delay, saving it and returning null. From null the delay becomes 500
     * ms, then grows by 500 ms per call up to 4000 ms. At 4000 ms the check 4000 < 4000 fails, so
     * the exception is returned. Any other throwable is returned unchanged.
     */
    public Throwable handleError(Throwable throwable) {
        if (throwable instanceof UnableToVerifyBondException) {
            if (((UnableToVerifyBondException) throwable).getReason() == UnableToVerifyBondException.Reason.FailedToReceiveNotificationCallback) {
                if (mDelayBeforeBondCheck == null) {
                    mDelayBeforeBondCheck = INITIAL_DELAY_BEFORE_BOND_CHECK;
                    SLog.i("Setting delayBeforeBondCheck to: %dms", mDelayBeforeBondCheck);
                    // Saving on every change lets the learned delay survive restarts of the app.
                    saveValues();
                    return null;
                } else if (mDelayBeforeBondCheck < MAXIMUM_DELAY_BEFORE_BOND_CHECK) {
                    mDelayBeforeBondCheck += INCREMENTAL_DELAY_BEFORE_BOND_CHECK;
                    SLog.i("Increasing delayBeforeBondCheck to: %dms", mDelayBeforeBondCheck);
                    saveValues();
                    return null;
                }
            }
        }
        return throwable;
    }

    public Long getDelayBeforeBondCheck() {
        return mDelayBeforeBondCheck;
    }

    /**
     * Returns the static service discovery delay only for BONDED and null for any other state.
     */
    public Long getDelayBeforeServiceDiscovery(@NonNull CompatBluetoothDevice.BondState state) {
        if (state == CompatBluetoothDevice.BondState.BONDED) {
            return getDelayBeforeServiceDiscovery();
        }
        return null;
    }
}
