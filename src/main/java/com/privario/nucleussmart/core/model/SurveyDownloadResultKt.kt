/*
 * Download outcome: a nullable string on success, or a SurveyErrors reason.
 */
package com.privario.nucleussmart.core.model

import com.privario.nsapi.Result

internal typealias SurveyDownloadResult = Result<String?, SurveyErrors>
