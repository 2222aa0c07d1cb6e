/*
 * Declares a sealed root type for analytics events; it carries no members itself.
 */
package com.privario.spapi

sealed class SpapiManagerAnalyticsEvent
