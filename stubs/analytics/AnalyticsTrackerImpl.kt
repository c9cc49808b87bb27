// Stand-in for the analytics service behind AnalyticsTracker (no service is reachable): events
// are written to the device log instead of being sent.
package analytics

import android.util.Log
import javax.inject.Inject

class AnalyticsTrackerImpl @Inject constructor() : AnalyticsTracker {
    override fun track(event: AnalyticsEvent) {
        Log.d("Analytics", event.toString())
    }
}
