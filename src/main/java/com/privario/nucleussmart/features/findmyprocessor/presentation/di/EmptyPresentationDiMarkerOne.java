/*
 * Empty final class with no fields, methods or behavior.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.di;

public final class EmptyPresentationDiMarkerOne {

}
