/*
 * Activity that shows a progress indicator while waiting for a connection and goes to home or to
 * the splash screen when its presenter calls onReady or onShowSplash. The animation runs only
 * between onStart and onStop.
 */
package com.privario.nucleussmart.welcome.ui.activity

import android.os.Bundle
import com.privario.nucleussmart.core.navigate
import com.privario.nucleussmart.onboarding.welcome.databinding.ActivityConnectionAwaitingBinding
import com.privario.nucleussmart.welcome.screen.ConnectionAwaiting
import com.privario.nucleussmart.welcome.util.getComponent
import com.privario.sabretooth.ui.activity.BaseMvpActivity

@Suppress("TooManyFunctions")
class ConnectionAwaitingActivity : BaseMvpActivity<ConnectionAwaiting.View, ConnectionAwaiting.Presenter>(),
    ConnectionAwaiting.View {

    private lateinit var binding: ActivityConnectionAwaitingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is set here, before onStart reads it. Touching it before onCreate would throw,
        // because it is lateinit.
        binding = setContentView(ActivityConnectionAwaitingBinding::inflate)
    }

    override fun onStart() {
        super.onStart()
        binding.progress.startAnimation()
    }

    override fun onStop() {
        // Stopped before super.onStop, which mirrors the start made after super.onStart.
        binding.progress.stopAnimation(false)
        super.onStop()
    }

    override fun onReady() = navigate { onConnectionAwaitingHome() }

    override fun onShowSplash() = navigate { onConnectionAwaitingSplash() }

    /**
     * Presenter comes from the component that getComponent() returns, not built directly.
     */
    override fun createPresenter(): ConnectionAwaiting.Presenter = getComponent().connectionAwaitingPresenter()
}
