/*
 * An empty final class with no members, holding no state or behaviour.
 */
package com.privario.nucleussmart.controls.ui.activity;

public final class ControlsActivityStub {
}
