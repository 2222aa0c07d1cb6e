/*
 * Declares an empty final class with no fields or methods.
 */
package com.privario.clientremote.di;

public final class UnusedDiMarkerL {
}
