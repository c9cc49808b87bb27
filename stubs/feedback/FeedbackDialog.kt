package feedback

import android.annotation.SuppressLint
import android.webkit.WebView
import com.telriro.premiumhelper.PremiumHelper
import pl.weldevo.coreapi.survey.SurveyEvent
import survey.bridge.SurveyBridge

/**
 * Stand-in for the vendor's survey WebView: loads the survey page named by the remote setting
 * survey_url (blank while none is set) and hands the page's messages to [onEvent] through SurveyBridge.
 */
object FeedbackDialog {
    @SuppressLint("SetJavaScriptEnabled")
    fun showSurvey(webView: WebView, appVersion: String, onEvent: (SurveyEvent) -> Unit) {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(SurveyBridge(onEvent), "SurveyBridge")
        val url = PremiumHelper.getInstance().settings.getString("survey_url", "about:blank")
        webView.loadUrl(if (url == "about:blank") url else "$url?version=$appVersion")
    }
}
