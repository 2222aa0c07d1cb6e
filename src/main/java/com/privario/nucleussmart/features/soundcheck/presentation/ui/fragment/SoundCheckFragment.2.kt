package com.privario.nucleussmart.features.soundcheck.presentation.ui.fragment
