package com.privario.clientremote.util

import com.privario.sabretooth.service.baidu.utils.BaiduNavigation

/**
 * Flavour specific navigation
 */
interface FlavourNavigation : BaiduNavigation
