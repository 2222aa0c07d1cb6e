/*
 * Accepts a record only when SoundProcessor.Model.find recognizes its model value, and returns
 * false when the lookup yields null.
 */
package com.privario.clientremote.di

import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.model.SoundProcessor

internal object SoundProcessorModelMatcher : (SpapiClientRecord) -> Boolean {
  override fun invoke(record: SpapiClientRecord): Boolean = SoundProcessor.Model.find(record.model) != null
}
