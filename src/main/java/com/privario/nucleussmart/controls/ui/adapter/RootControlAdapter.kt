package com.privario.nucleussmart.controls.ui.adapter

/**
 * Delay during which clicks on a control title are blocked.
 */
private const val DEFAULT_TITLE_CLICK_BLOCKED_DELAY = 300L
