package com.privario.nucleussmart.features.diagnostics.domain.models

/**
 * Represents a component of the app.
 *
 * @property value the string value of the Component.
 */
public sealed class Component(public val value: String) {
    /**
     * Represents the 'DebugMenu' component.
     */
    public data object DebugMenu : Component("debugMenu")

    /**
     * Represents the 'NucleusSmartApp' component.
     */
    public data object NucleusSmartApp : Component("nucleusSmartApp")

    /**
     * Represents the 'RemoteCheck' component.
     */
    public data object RemoteCheck : Component("remoteCheck")
}
