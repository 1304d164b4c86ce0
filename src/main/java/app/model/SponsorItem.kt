package app.model

import nu.veldezo.event_core.data.model.Sponsor

/** An updates row that shows sponsors (ListUpdate.Sponsors and ListUpdate.Partners). */
interface SponsorItem {
    val items: List<Sponsor>
}
