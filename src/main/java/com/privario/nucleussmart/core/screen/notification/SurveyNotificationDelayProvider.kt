/*
 * Supplies the wait in milliseconds before a survey notification appears.
 */
package com.privario.nucleussmart.core.screen.notification

interface SurveyNotificationDelayProvider {
    val delayMillis: Long
}
