@file:JvmName("ObserveLocationSettingsStateUseCaseKt")

package com.privario.nucleussmart.features.findmyprocessor.domain.usecase

import com.privario.nucleussmart.features.findmyprocessor.domain.models.DomainLocationSettingsState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Emits true while the location settings are not in the OK state.
 */
val ObserveLocationSettingsStateUseCase.badgeVisibility: Flow<Boolean>
    get() {
        val settingsState = this()
        // Repeats are dropped. For example, moving from LOCATION_PERMISSION_DENIED to
        // BACKGROUND_LOCATION_DISABLED emits nothing, since both map to true.
        return settingsState.map { it != DomainLocationSettingsState.OK }.distinctUntilChanged()
    }
