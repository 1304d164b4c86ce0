package app.ui.chips

/**
 * One status row of the compare screen, for the selected participant.
 */
class SelectedParticipantHolder
