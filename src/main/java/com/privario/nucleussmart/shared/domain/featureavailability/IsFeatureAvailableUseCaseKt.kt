/*
 * Shorthand that checks KANSO_3 through isFeatureEnabled.
 */
@file:JvmName("IsFeatureAvailableUseCaseKt")

package com.privario.nucleussmart.shared.domain.featureavailability

import kotlinx.coroutines.flow.Flow

fun IsFeatureAvailableUseCase.isKanso3Supported(): Flow<Boolean> = isFeatureEnabled(DomainFeatureKey.KANSO_3)
