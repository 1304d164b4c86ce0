package app.chat

import app.survey.callback.SuccessCallback
import com.garnoro.close.api.facade.SurveyApiFacade
import dao.SurveyDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.SurveyFull
import state.JoinedParticipantState
import java.util.Date

/**
 * The chat SDK's surveys: the stored ones (surveyDao) and the survey API (surveyApiFacade).
 */
class SurveyService(
    @JvmField val surveyDao: SurveyDao,
    @JvmField val surveyApiFacade: SurveyApiFacade
) {
    /**
     * Sends the [answers] to the stored survey [saved] (SubmitSurveyAnswersAction); once the server
     * took them, the survey is stored as sent and [then] runs; [onError] gets a failure.
     */
    fun addSurveyAnswers(saved: SurveyFull, answers: ArrayList<*>, then: () -> Unit, onError: SuccessCallback) {
        GlobalScope.launch(Dispatchers.IO, block = SubmitSurveyAnswersAction(this, saved.id, answers, onError, saved, then, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The answers of [saved] were sent: it is stored with status SEND and the send time, then [then] runs. */
    fun markSent(saved: SurveyFull, then: () -> Unit) {
        val sent = saved.copy(status = "SEND", sendDate = Date())
        GlobalScope.launch(Dispatchers.IO) {
            surveyDao.update(JoinedParticipantState(sent))
            withContext(Dispatchers.Main) { then() }
        }
    }
}
