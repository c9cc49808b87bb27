/*
 * Takes messages posted from WebView JavaScript, parses each into a SurveyEvent and hands it to
 * the callback; messages that fail to parse are only logged.
 */
package survey.bridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import logging.Logger
import pl.weldevo.coreapi.survey.SurveyEvent

class SurveyBridge(
    private val onNextAction: (SurveyEvent) -> Unit
) {

    private val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun postMessage(message: String) {
        Logger.log(message)

        try {
            val surveyAction = SurveyEvent.fromMessage(message)
            // JavascriptInterface calls run off the UI thread, so the callback is posted to the
            // main looper.
            handler.post {
                onNextAction(surveyAction)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
