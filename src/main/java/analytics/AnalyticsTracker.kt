/*
 * Receives user actions, one AnalyticsEvent per call to track.
 */
package analytics

interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)
}
