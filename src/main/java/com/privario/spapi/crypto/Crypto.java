/*
 * Wraps the native crypto library as a single shared instance and defines the integer status codes
 * used with it. The private constructor loads the library and runs once, during class
 * initialization, through the static crypto field. Because of this, every native method is usable
 * as soon as getInstance returns. All instance methods, native ones included, synchronize on that
 * one instance, so calls from different threads run one at a time. getNextDeviceIndex hands out
 * device indexes in rotation, from zero up to one less than the native device count.
 */
package com.privario.spapi.crypto;

import androidx.annotation.NonNull;

public final class Crypto {
    /**
     * Zero means success. Positive values are OK outcomes that are not plain success, and negative
     * values are errors.
     */
    public static final int SPAPI_CRYPTO_ERROR_SUCCESS = 0;
    public static final int SPAPI_CRYPTO_ERROR_OK_PROCESSING = 1;
    public static final int SPAPI_CRYPTO_ERROR_OK_CERT_CHANGED = 2;
    public static final int SPAPI_CRYPTO_ERROR_OK_CERT_UNCHANGED = 3;
    public static final int SPAPI_CRYPTO_ERROR_OK_NOT_ENCRYPTED = 4;

    public static final int SPAPI_CRYPTO_ERROR_CCM_VERIFY_FAILED = -1;

    public static final int SPAPI_CRYPTO_ERROR_ECC_VERIFY_FAILED = -2;

    public static final int SPAPI_CRYPTO_ERROR_INVALID_KEY = -3;

    public static final int SPAPI_CRYPTO_ERROR_EXPIRED_CERT = -4;

    public static final int SPAPI_CRYPTO_ERROR_EXPIRED_TOKEN = -5;

    public static final int SPAPI_CRYPTO_ERROR_RANDOM_GEN_FAILED = -6;

    public static final int SPAPI_CRYPTO_ERROR_DEVICE_ID_MISMATCH = -7;

    public static final int SPAPI_CRYPTO_ERROR_TOKEN_VERIFY_FAILED = -8;

    public static final int SPAPI_CRYPTO_ERROR_INVALID_TOKEN_TYPE = -9;

    public static final int SPAPI_CRYPTO_ERROR_CCM_ENCRYPT_FAILED = -10;

    public static final int SPAPI_CRYPTO_ERROR_TOKEN_PIN_REQUIRED = -11;

    public static final int SPAPI_CRYPTO_ERROR_SERVER_CERT_OLDER_THAN_EXISTING = -12;

    public static final int SPAPI_CRYPTO_ERROR_SERVER_CERT_EXPIRED = -13;

    public static final int SPAPI_CRYPTO_ERROR_NO_EPHEMERAL_KEY = -14;

    public static final int SPAPI_CRYPTO_ERROR_AUTH_BUSY = -15;

    public static final int SPAPI_CRYPTO_ERROR_NO_PRIVATE_KEY = -16;

    public static final int SPAPI_CRYPTO_ERROR_NO_ACCESS_KEY = -17;

    public static final int SPAPI_CRYPTO_ERROR_ACCESS_KEY_EXPIRED = -18;

    public static final int SPAPI_CRYPTO_ERROR_TOKEN_DEPRECATED = -19;

    public static final int SPAPI_CRYPTO_ERROR_INVALID_SLOT = -20;

    public static final int SPAPI_CRYPTO_ERROR_DUPLICATE_DETECTED = -22;

    public static final int SPAPI_CRYPTO_ERROR_RENEGOTIATE_SESSION_KEY = -23;

    public static final int SPAPI_CRYPTO_ERROR_MISSING_INTERMEDIARY_FRAME = -24;

    public static final int SPAPI_CRYPTO_ERROR_EXPIRED = -25;

    public static final int SPAPI_CRYPTO_ERROR_REQUEST_NOT_SUPPORTED = -26;

    public static final int SPAPI_CRYPTO_ERROR_ECC_OPERATIONS_THROTTLED = -27;

    public static final int SPAPI_CRYPTO_ERROR_TOKEN_PIN_PROCESS_THROTTLED = -28;

    public static final int SPAPI_CRYPTO_ERROR_INVALID_INFO_REQUEST = -29;

    /**
     * Codes -30 to -37 form the device-presence group. They are not declared in numeric order, so
     * compare them by name, not by position.
     */
    public static final int SPAPI_CRYPTO_ERROR_DEVICE_PRESENCE_SLOT_NOT_FOUND = -30;
    public static final int SPAPI_CRYPTO_ERROR_DEVICE_PRESENCE_COIL_ON_ABORT = -32;
    public static final int SPAPI_CRYPTO_ERROR_DEVICE_PRESENCE_TIMEOUT_ABORT = -31;
    public static final int SPAPI_CRYPTO_ERROR_DEVICE_PRESENCE_UNKNOWN_ABORT = -33;
    public static final int SPAPI_CRYPTO_ERROR_DEVICE_PRESENCE_NVM_FAILED_ABORT = -34;
    public static final int SPAPI_CRYPTO_ERROR_DEVICE_PRESENCE_COIL_NOT_OFF = -35;
    public static final int SPAPI_CRYPTO_ERROR_DEVICE_PRESENCE_CRYPTO_ABORT = -36;
    public static final int SPAPI_CRYPTO_ERROR_DEVICE_PRESENCE_IN_PROGRESS = -37;
    public static final int SPAPI_CRYPTO_ERROR_RENEGOTIATE_BROADCAST_KEY = -38;
    public static final int SPAPI_CRYPTO_ERROR_NEXT_SLOT_IS_CURRENTLY_ACTIVE = -39;
    public static final int SPAPI_CRYPTO_ERROR_AUTH_FUNC_ABORTED = -40;
    public static final int SPAPI_CRYPTO_ERROR_SERVER_CERT_ISSUE_TIME_LESS_THAN_FIRMWARE_MINIMUM = -41; //!< Warning -- server cert issue timestamp is older than the firmware minimum
    public static final int SPAPI_CRYPTO_ERROR_SERVER_CERT_ISSUE_TIME_LESS_THAN_PROD_MINIMUM = -42; //!< Warning -- server cert issue timestamp is older than the production minimum
    public static final int SPAPI_CRYPTO_ERROR_TOKEN_INVALID_GENERATION_COUNT = -43; //!< Token failed generation count check
    public static final int SPAPI_CRYPTO_ERROR_SERVER_CERT_INCORRECT_SECURITY_DOMAIN = -44; // cert security domain doesn't match token request
    public static final int SPAPI_CRYPTO_ERROR_SERVER_CERT_UNSUPPORTED_TYPE = -45; //!< Server certificate type is not supported
    public static final int SPAPI_CRYPTO_ERROR_INSUFFICIENT_PRIVILEGES = -46;

    /**
     * Created eagerly when the class is initialized. If the library cannot be loaded, class
     * initialization fails with an error instead of yielding an instance.
     */
    private static final Crypto crypto = new Crypto();

    /**
     * Although this field is static, only getNextDeviceIndex touches it, and that method is
     * synchronized on the single instance, so that lock guards it.
     */
    private static volatile int nextDeviceIndex = 0;

    private Crypto() {
        System.loadLibrary("sabertooth-crypto");
    }

    public static Crypto getInstance() {
        return crypto;
    }

    /**
     * Returns the current index and advances it modulo getMaxNumberOfDevices, which is read fresh
     * on each call. With a count of 3, successive calls yield 0, 1, 2, 0. The count must be
     * positive, because a count of zero makes the modulo throw ArithmeticException. The nested
     * getMaxNumberOfDevices call re-enters the lock this method already holds.
     */
    public synchronized int getNextDeviceIndex() {
        int index = nextDeviceIndex;
        /* Largest index is # devices - 1*/
        nextDeviceIndex = (nextDeviceIndex + 1) % getMaxNumberOfDevices();
        return index;
    }

    public synchronized native int localReferenceTableTest(int count);

    public synchronized native byte[] getRandomBytes(int size);

    public synchronized native int getNumberOfCryptoSlotsPerDevice();

    public synchronized native int getMaxNumberOfDevices();

    public synchronized native int getBroadcastSlotIndex();

    /**
     * Both block methods take the same deviceIndex and slotIndex pair. They run under the same
     * lock as every other native call, so encryption and decryption never overlap.
     */
    public synchronized native int encryptBlock(int deviceIndex, int slotIndex, @NonNull Block block);

    public synchronized native int decryptBlock(int deviceIndex, int slotIndex, @NonNull Block block);

    public synchronized native int generateSessionKey(@NonNull TokenSessionNonce tokenSessionNonce, @NonNull byte[] phoneNonce, @NonNull byte[] myPublicKey, @NonNull byte[] iv);

    public synchronized native int initializeCryptoSession(int deviceIndex, int slotIndex, @NonNull CryptoSession session);
}
