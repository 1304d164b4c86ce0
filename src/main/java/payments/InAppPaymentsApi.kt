package payments

/** The backend's in-app payments API under the name ParticipantDetailViewModel imports: api.InAppPaymentsApi. */
typealias InAppPaymentsApi = api.InAppPaymentsApi
