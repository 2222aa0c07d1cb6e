package com.privario.nucleussmart.device.abstraction.model

/**
 * The ear side a device is on.
 */
public enum class Side {
    /**
     * Each HaSide value maps to exactly one of these.
     */
    LEFT,
    RIGHT
}
