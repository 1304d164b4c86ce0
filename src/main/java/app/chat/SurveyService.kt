package app.chat

import com.garnoro.close.api.facade.SurveyApiFacade
import dao.SurveyDao

/**
 * The chat SDK's surveys: the stored ones (surveyDao) and the survey API (surveyApiFacade).
 */
class SurveyService(
    @JvmField val surveyDao: SurveyDao,
    @JvmField val surveyApiFacade: SurveyApiFacade
)
