/*
 * Names the checks a logout can stop on; Bluetooth is the only one.
 */
package com.privario.nucleussmart.shared.domain.logout.models

public enum class PreLogoutCheck {
    TURN_ON_BLUETOOTH,
}
