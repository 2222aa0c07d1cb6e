/*
 * Location settings outcomes: three distinct problems or OK.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.models

enum class DomainLocationSettingsState {
    LOCATION_SERVICES_DISABLED,
    LOCATION_PERMISSION_DENIED,
    BACKGROUND_LOCATION_DISABLED,
    OK,
}
