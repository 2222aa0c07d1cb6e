/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.privario.clientremote.di;

public final class DiPlaceholderFour {
}
