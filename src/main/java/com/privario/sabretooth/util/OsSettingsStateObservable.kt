/*
 * Combines the system-sounds and hearing-device streaming observation contracts into one type.
 */
package com.privario.sabretooth.util

interface OsSettingsStateObservable : SystemSoundsEnabledObservable, HearingDeviceStreamingStateObservable
