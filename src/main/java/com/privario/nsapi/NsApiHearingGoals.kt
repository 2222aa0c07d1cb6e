package com.privario.nsapi

import com.privario.nsapi.cloud.model.HearingGoalType
import java.util.UUID
import kotlin.time.Duration

/**
 * Goals are keyed by rootId and goal type. A goal's value is a Kotlin Duration, read and written
 * as the same type.
 */
public interface NsApiHearingGoals {

  /**
   * Deletes hearing goal
   */
  public suspend fun deleteHearingGoal(
    rootId: UUID,
    goalType: HearingGoalType
  ): Result<Unit, NsApiError>

  /**
   * Retrieves hearing goal for a given goal type
   */
  public suspend fun getHearingGoal(
    rootId: UUID,
    goalType: HearingGoalType
  ): Result<Duration, NsApiError>

  /**
   * Upserts hearing goal for a given goal type
   */
  public suspend fun upsertHearingGoal(
    rootId: UUID,
    goalType: HearingGoalType,
    duration: Duration
  ): Result<Unit, NsApiError>

  /**
   * Same as [deleteHearingGoal] for the recipient's [RecipientRootId].
   */
  public suspend fun deleteHearingGoal(
    rootId: RecipientRootId,
    goalType: HearingGoalType
  ): Result<Unit, NsApiError> = deleteHearingGoal(rootId.value, goalType)

  /**
   * Same as [getHearingGoal] for the recipient's [RecipientRootId].
   */
  public suspend fun getHearingGoal(
    rootId: RecipientRootId,
    goalType: HearingGoalType
  ): Result<Duration, NsApiError> = getHearingGoal(rootId.value, goalType)

  /**
   * Same as [upsertHearingGoal] for the recipient's [RecipientRootId].
   */
  public suspend fun upsertHearingGoal(
    rootId: RecipientRootId,
    goalType: HearingGoalType,
    duration: Duration
  ): Result<Unit, NsApiError> = upsertHearingGoal(rootId.value, goalType, duration)
}
