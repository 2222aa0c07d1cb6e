/*
 * Declares a final class with no fields, methods or nested types.
 */
package com.privario.sabretooth.util;

public final class EmptyUtilHolder {}
