/*
 * Shows the splash layout, then opens the splash activity named by the terms object if the terms
 * are accepted, or the terms screen if not. It finishes itself in both cases, so it does not stay
 * on the back stack.
 */
package com.privario.sabretooth.service.baidu.termsofacceptance.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.service.base.termsofacceptance.isAccepted
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance

internal class TermsOfAcceptanceCheckerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val termsOfAcceptance = application.getTermsOfAcceptance()

        // The splash activity is reached by class name through a ComponentName, so it is resolved
        // only at run time.
        if (termsOfAcceptance.state.isAccepted) {
            startActivity(
                Intent()
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .setComponent(
                        ComponentName(
                            this,
                            termsOfAcceptance.splashActivityName
                        )
                    )
            )
        } else {
            startActivity(Intent(this, TermsOfAcceptanceActivity::class.java))
        }

        finish()
    }

}
