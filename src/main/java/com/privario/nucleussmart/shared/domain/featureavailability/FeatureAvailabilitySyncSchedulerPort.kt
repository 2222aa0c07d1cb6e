/*
 * Port for scheduling feature availability sync work, either recurring or once.
 */
package com.privario.nucleussmart.shared.domain.featureavailability

interface FeatureAvailabilitySyncSchedulerPort {
    fun scheduleRepeatingWork()

    fun startOneTimeWork()
}
