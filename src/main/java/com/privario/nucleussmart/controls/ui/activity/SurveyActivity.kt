/*
 * Container activity that shows a survey built from a SurveyConfiguration passed in the launching
 * intent's extras. It closes itself when that configuration is missing, and also when the fragment
 * reports through its event listener that the survey is completed.
 */
package com.privario.nucleussmart.controls.ui.activity

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.controls.ui.fragment.SurveyFragment
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.sabretooth.ui.activity.ContainerActivity

class SurveyActivity : ContainerActivity(), SurveyFragment.EventListener {

    /**
     * Re-read from the intent on every access, so it is null when the intent has no extras or no
     * value under the key.
     */
    private val surveyConfig: SurveyConfiguration?
        get() {
            val bundle: Bundle? = intent.extras
            // API 33 and later use the typed lookup; older versions fall back to the untyped call
            // plus a cast.
            if (bundle != null && Build.VERSION.SDK_INT >= 33) {
                return bundle.getSerializable(SURVEY_CONFIGURATION, SurveyConfiguration::class.java)
            } else {
                return bundle?.getSerializable(SURVEY_CONFIGURATION) as SurveyConfiguration?
            }
        }

    override fun createEntryFragment(): Fragment {
        val config = surveyConfig
        return if (config != null) {
            SurveyFragment.newInstance(config)
        } else {
            // An empty placeholder fragment, since onCreate finishes the activity when the
            // configuration is missing.
            Fragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (surveyConfig == null) {
            finish()
        }
    }

    override fun onSurveyCompleted() {
        finish()
    }

    companion object {
        const val SURVEY_CONFIGURATION = "SURVEY_CONFIGURATION"
    }
}
