package app.survey.callback

/** Told why sending a survey's answers failed (SubmitSurveyAnswersAction hands it to the survey API). */
interface SuccessCallback : (Throwable) -> Unit
