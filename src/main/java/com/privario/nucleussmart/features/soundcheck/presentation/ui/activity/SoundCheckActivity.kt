/*
 * Hosts one of two screens, chosen from intent extras that `start` writes: the sound check intro
 * or the sound check itself. When the intro fragment calls `onContinue`, the activity launches a
 * new instance of itself with `Type.SOUND_CHECK` and finishes, so the intro is replaced rather
 * than kept on the back stack. The presenter is `Screen.EmptyPresenter`, so this class only picks
 * and hosts the entry fragment.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.core.startDemoableActivity
import com.privario.nucleussmart.core.util.createDemoModeMenuDelegate
import com.privario.nucleussmart.core.util.createExtraMenuDelegate
import com.privario.nucleussmart.features.soundcheck.presentation.databinding.ActivitySoundCheckBinding
import com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment.SoundCheckFragment
import com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment.SoundCheckIntroFragment
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeButtonMode
import com.privario.sabretooth.util.enterFullScreenShowStatusBar

class SoundCheckActivity :
        ContainerMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>(), SoundCheckIntroFragment.EventListener {

    companion object {

        const val EXTRA_TYPE = "TYPE"
        const val EXTRA_INTRO_SHOW_GET_STARTED = "INTRO_SHOW_GET_STARTED"

        /**
         * A null argument leaves its extra unset, so the reading getters fall back to their
         * defaults: `SOUND_CHECK` for the type and `false` for the get-started flag.
         */
        fun start(activity: Activity, type: Type? = null, introShowGetStarted: Boolean? = null) {
            val intent = Intent(activity, SoundCheckActivity::class.java).apply {
                // The type travels as its ordinal, so reordering the `Type` entries changes what
                // existing intents mean.
                type?.let { putExtra(EXTRA_TYPE, type.ordinal) }
                introShowGetStarted?.let { putExtra(EXTRA_INTRO_SHOW_GET_STARTED, it) }
            }
            activity.startDemoableActivity(intent)
        }
    }

    enum class Type {
        INTRO,
        SOUND_CHECK
    }

    override val homeButtonMode = HomeButtonMode.BACK

    private val introShowGetStarted get() = intent.getBooleanExtra(EXTRA_INTRO_SHOW_GET_STARTED, false)

    /**
     * Indexes `Type.entries` by the stored ordinal, so ordinal 0 gives `INTRO` and a missing extra
     * gives `SOUND_CHECK`.
     */
    private val type get() = Type.entries[intent.getIntExtra(EXTRA_TYPE, Type.SOUND_CHECK.ordinal)]

    override fun setUpContainerView() {
        // No customization required
    }

    override fun createEntryFragment(): Fragment =
            when (type) {
                // The get-started flag only affects the intro fragment and is ignored for the
                // sound check type.
                Type.INTRO -> SoundCheckIntroFragment.newInstance(introShowGetStarted)
                Type.SOUND_CHECK -> SoundCheckFragment.newInstance()
            }

    override fun createPresenter(): Screen.EmptyPresenter = Screen.EmptyPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        val binding = ActivitySoundCheckBinding.inflate(layoutInflater)
        setContentView(binding.root)

        super.onCreate(savedInstanceState)

        // The root view of the layout inflated above is passed here, so the full-screen setup
        // works on the same view that was set as content.
        enterFullScreenShowStatusBar(
                statusBarItemsLight = true,
                view = binding.root
        )

        addMenuProvider(createDemoModeMenuDelegate())
        addMenuProvider(createExtraMenuDelegate())
    }

    /**
     * Starts a fresh instance with an explicit `SOUND_CHECK` type and finishes this one, so
     * pressing Back after continuing does not return to the intro.
     */
    override fun onContinue() {
        SoundCheckActivity.start(this, Type.SOUND_CHECK)
        finish()
    }

}
