/*
 * Fetches survey configuration JSON over HTTP and turns it into either a list of
 * SurveyConfiguration or a SurveyErrors value. downloadSurveyConfigs builds a GET request from the
 * provider's URI and runs it on the injected dispatcher with the instance's OkHttpClient. A
 * successful body goes to parseToSurveyConfiguration. Each failure point maps to one error: an
 * IOException gives NETWORK, a non-success status gives SERVER, a missing body gives
 * NULL_RESPONSE_BODY, and a parse failure gives MALFORMED_JSON.
 */
package com.privario.nucleussmart.core.manager

import com.privario.atlas.util.OkHttpClientProvider
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.SurveyConfigurationSerialisation
import com.privario.nucleussmart.core.model.SurveyErrors
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads the survey configurations from the URI given by the [SurveyConfigurationUriProvider].
 */
class RealSurveyApi(
  private val surveyConfigurationUriProvider: SurveyConfigurationUriProvider,
  private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
  private val enableSLogIssues: Boolean = true
) : SurveyApi {

  /**
   * Built once per instance and reused for every download.
   */
  private val okHttpClient: OkHttpClient = OkHttpClientProvider.genericInstance(true)

  /**
   * Any exception from stringToSurveys is caught by Result.tryResult, logged only when
   * enableSLogIssues is set, and replaced by MALFORMED_JSON, so the underlying error never reaches
   * callers.
   */
  private fun parseToSurveyConfiguration(response: String): Result<List<SurveyConfiguration>, SurveyErrors> =
    when (val result = Result.tryResult {
      SurveyConfigurationSerialisation.stringToSurveys(
        response
      ).also {
        SLog.i("Surveys successfully downloaded from %s: %s", surveyConfigurationUriProvider.surveyUri(), it)
      }
    }) {
      is Success -> Success(result.value)
      is Fail -> {
        if (enableSLogIssues) {
          SLog.issue("Survey Download", "Survey", "Error parsing response: %s",
            result.error)
        }
        Fail(SurveyErrors.MALFORMED_JSON)
      }
    }

  override suspend fun downloadSurveyConfigs(): Result<List<SurveyConfiguration>, SurveyErrors> = withContext(defaultDispatcher) {
    val url = surveyConfigurationUriProvider.surveyUri().toURL()
    val request = Request.Builder()
      .url(url)
      .get()
      .build()
    // execute() blocks until the response arrives; an IOException such as a connection failure
    // exits withContext early with NETWORK.
    val response = try {
      val call = okHttpClient.newCall(request)

      call.execute()
    } catch (e: IOException) {
      SLog.i("Exception whilst downloading survey configs", e)
      return@withContext Result.failure(SurveyErrors.NETWORK)
    }
    // isSuccessful covers codes 200 to 299, so a 404 or a 500 yields SERVER.
    if (response.isSuccessful) {
      // string() reads the whole body into memory.
      val responseString = response.body?.string()
      if (responseString != null) {
        parseToSurveyConfiguration(responseString)
      } else {
        SLog.issue("Survey Download", "Survey", "Survey response was null - this should never happen according to our usage" +
          " of okhttp (and their docs). It may be happening if the okhttp contract has changed.")
        Result.failure(SurveyErrors.NULL_RESPONSE_BODY)
      }
    } else {
      if (enableSLogIssues) {
        SLog.i("Survey Download", "Survey", "Error contacting: %s", surveyConfigurationUriProvider.surveyUri())
      }
      Result.failure(SurveyErrors.SERVER)
    }
  }
}
