/*
 * Abstract holder whose subclasses decide how getProfile produces the current Profile.
 */
package app.profile;

import nu.veldezo.event_core.data.model.Profile;

public abstract class ProfileProvider {
    public abstract Profile getProfile();
}
