package com.privario.nucleussmart.onboarding.ui.adapter
