package state

import model.SurveyFull

/**
 * A survey as the chat SDK syncs it: the stored survey row (table survey).
 */
data class JoinedParticipantState(val survey: SurveyFull)
