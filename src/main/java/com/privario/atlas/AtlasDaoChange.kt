package com.privario.atlas

import com.privario.atlas.model.DeviceNumber_1_0

/**
 * Changes to the underlying stored data.
 */
sealed class AtlasDaoChange private constructor() {

    /**
     * A change to the underlying storage of an unknown kind.
     */
    object Unknown : AtlasDaoChange()

    /**
     * A value was cleared from the underlying storage with no associated serial number.
     * @param key The key of the value that has been cleared.
     */
    class ValueCleared(val key: String) : AtlasDaoChange()

    /**
     * A value was cleared from the underlying storage with an associated serial number.
     * @param spSerialNumber [DeviceNumber_1_0] the value is related to
     * @param key the key of the value that has been cleared.
     */
    class ValueClearedForSp(val spSerialNumber: DeviceNumber_1_0, val key: String) : AtlasDaoChange()

    /**
     * A value was set in the underlying storage with no associated serial number.
     * @param key the key of the value that has been set.
     * @param value the serialized [ByteArray] content of the value that has been set.
     */
    class ValueSet(val key: String, val value: ByteArray) : AtlasDaoChange()

    /**
     * A value was set in the underlying storage with an associated serial number.
     * @param spSerialNumber [DeviceNumber_1_0] the value is related to
     * @param key the key of the value that has been set.
     * @param value the serialized [ByteArray] content of the value that has been set.
     */
    class ValueSetForSp(val spSerialNumber: DeviceNumber_1_0, val key: String, val value: ByteArray) : AtlasDaoChange()
}
