/*
 * Downloads survey configurations through SurveyApi and, on success, stores them with SettingsDao,
 * waiting for the Rx write to finish via await before reporting Success(Unit). A failed download
 * leaves the stored surveys untouched and passes the same SurveyErrors value through.
 */
package com.privario.nucleussmart.core.manager

import com.privario.nsapi.Fail
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.model.SurveyErrors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class RealSurveyDownloader(
  private val surveyApi: SurveyApi,
  private val settingsDao: SettingsDao,
  private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SurveyDownloader {

  override suspend fun downloadSurvey(): Result<Unit, SurveyErrors> = withContext(defaultDispatcher) {
    val result = surveyApi.downloadSurveyConfigs()
    when (result) {
      is Success -> settingsDao.setSurveys(result.value).await()
      is Fail -> Unit
    }
    when (result) {
      is Success -> Success(Unit)
      is Fail -> Fail(result.error)
    }
  }
}
