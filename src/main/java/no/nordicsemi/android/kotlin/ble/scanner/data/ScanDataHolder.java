/*
 * Declares an empty final class with no fields or methods.
 */
package no.nordicsemi.android.kotlin.ble.scanner.data;

public final class ScanDataHolder {
}
