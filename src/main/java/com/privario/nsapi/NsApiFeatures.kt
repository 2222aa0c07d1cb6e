/*
 * Declares feature lookups that return a map from FeatureKey to FeatureData, either with no
 * patient or for a given patientId, each taking optional params that default to null.
 */
package com.privario.nsapi

import com.privario.nsapi.features.FeatureData
import com.privario.nsapi.features.FeatureKey
import java.util.UUID

public interface NsApiFeatures {

  /**
   * Gets the Features
   */
  public suspend fun getFeatures(params: Map<String, Any>? = null): Result<Map<FeatureKey, FeatureData>, NsApiError>

  /**
   * Gets the Features for [patientId]
   */
  public suspend fun getFeatures(patientId: UUID, params: Map<String, Any>? = null): Result<Map<FeatureKey, FeatureData>, NsApiError>
}
