package com.privario.nucleussmart.hearingtracker.connection

object DefaultDataLogCollectionIntervalProvider : DataLogCollectionIntervalProvider {

  /** Maximum data log poll period in minutes. */
  const val MAX_DATA_LOG_POLL_PERIOD_IN_MINUTES = 60

  /** Grace period in minutes subtracted from the maximum poll period. */
  private const val POLL_GRACE_PERIOD_MINUTES = 2

  /**
   * 60 - 2 = 58 minutes, so saves fall just inside the maximum poll period.
   */
  override val timeBetweenSavesInMinutes: Int =
      MAX_DATA_LOG_POLL_PERIOD_IN_MINUTES - POLL_GRACE_PERIOD_MINUTES
}
