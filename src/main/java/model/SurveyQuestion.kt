package model

/**
 * A question of a chat survey: its name and question type (table survey_question's name and
 * questionType).
 */
data class SurveyQuestion(
    val name: String,
    val type: String,
)
