/*
 * Declares an empty final class with no fields or methods.
 */
package com.privario.lego.compattooth.bluetooth;

public final class CompatToothBluetoothStub {
}
