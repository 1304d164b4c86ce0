package app.di2;

public final class ApiComponent implements ib.a_2, ib.e_2, kb.a_2
{
    public final TrackingState appComponent;
    public final dagger.internal.c_2 factoryProvider;
    public final ApiComponent self;

    public ApiComponent (TrackingState appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // The factory is built with id 0, so this provider supplies hb.h_2.
        factoryProvider = dagger.internal.a_2.a (new ApiFactory ());
    }
}
