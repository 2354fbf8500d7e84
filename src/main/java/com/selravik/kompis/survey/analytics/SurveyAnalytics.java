/*
 * Holds the event name of survey notifications and hands it with the survey id to the shared
 * Analytics helper; the private constructor keeps the class from being instantiated.
 */
package com.selravik.kompis.survey.analytics;

import com.selravik.kompis.base.analytics.Analytics;

/**
 * Events of the beacon surveys.
 */
public final class SurveyAnalytics {

    private static final String SURVEY_NOTIFICATION_SHOWN = "survey_notification_shown";

    private SurveyAnalytics() {
    }

    public static void trackShowSurveyNotification(final String surveyId) {
        Analytics.trackNotificationShow(surveyId, SURVEY_NOTIFICATION_SHOWN);
    }
}
