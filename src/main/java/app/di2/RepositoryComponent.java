/*
 * A Hilt service-scope component that only keeps the singleton TrackingState it was created with
 * and declares no methods of its own.
 */
package app.di2;

import receiver.ReceiverInjector;

public final class RepositoryComponent implements dagger.hilt.internal.GeneratedComponent, ReceiverInjector, background.BackgroundInjector, dagger.hilt.android.components.ServiceComponent
{
    public final TrackingState appComponent;

    public RepositoryComponent (TrackingState appComponent) {
        this.appComponent = appComponent;
    }
}
