package nu.veldezo.event_core.data.model

/**
 * The kinds of participant the app supports, in the order ParticipantTypes.supportedTypes lists
 * them. The code names them only by position (First to Seventh), so that is all they carry.
 */
sealed class ParticipantType

data object FirstParticipantType : ParticipantType()

data object SecondParticipantType : ParticipantType()

data object ThirdParticipantType : ParticipantType()

data object FourthParticipantType : ParticipantType()

data object FifthParticipantType : ParticipantType()

data object SixthParticipantType : ParticipantType()

data object SeventhParticipantType : ParticipantType()
