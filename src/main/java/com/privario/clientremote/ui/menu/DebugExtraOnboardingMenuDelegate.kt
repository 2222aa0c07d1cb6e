package com.privario.clientremote.ui.menu

import android.content.Context

import com.privario.nucleussmart.onboarding.ui.menu.NoExtraOnboardingMenuDelegate

/**
 * A [NoExtraOnboardingMenuDelegate] that adds no extra onboarding entries.
 */
class DebugExtraOnboardingMenuDelegate(appContext: Context) : NoExtraOnboardingMenuDelegate()
