package pl.weldevo.coreapi.survey

import org.json.JSONObject

/**
 * A message the survey page posts through SurveyBridge: a JSON object whose "event" names it.
 */
sealed class SurveyEvent {
    object SurveyEnd : SurveyEvent()
    data class Other(val name: String) : SurveyEvent()

    companion object {
        fun fromMessage(message: String): SurveyEvent =
            when (val name = JSONObject(message).getString("event")) {
                "survey_end" -> SurveyEnd
                else -> Other(name)
            }
    }
}
