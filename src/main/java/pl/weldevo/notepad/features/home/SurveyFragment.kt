/*
 * Shows a survey inside this fragment's WebView and closes the screen when the survey reports that
 * it has ended. onCreateView inflates the layout. onViewCreated then passes the WebView to
 * FeedbackDialog.showSurvey along with a callback that logs every event.
 */
package pl.weldevo.notepad.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import feedback.FeedbackDialog
import logging.Logger
import pl.weldevo.coreapi.survey.SurveyEvent
import pl.weldevo.notepad.R

class SurveyFragment : Fragment() {

    private fun setupSurveyWebView(view: View) {
        val webView: WebView = view.findViewById(R.id.webView)
        FeedbackDialog.showSurvey(webView, "9.1.2") { event ->
            Logger.log("jdoe.+surveyAction = [$event]")
            when (event) {
                is SurveyEvent.SurveyEnd -> {
                    // Pops this screen just as a back press would. Every other survey event is
                    // only logged.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                else -> {}
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.survey_fragment, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupSurveyWebView(view)
    }
}
