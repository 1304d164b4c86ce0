package repository

import app.chat.SurveyService
import model.SurveyFull
import state.JoinedParticipantState

/**
 * Stores a survey fetched for its chat message: a new one is inserted, a stored one (same id)
 * rewritten; run in the background once the survey arrives (ChatMessageService.dispatchByType).
 */
class SaveSurveyTask(
    private val survey: SurveyFull,
    private val service: SurveyService,
) : Runnable {
    override fun run() {
        val dao = service.surveyDao
        val state = JoinedParticipantState(survey)
        if (dao.findById(survey.id) == null) dao.insert(state) else dao.update(state)
    }
}
