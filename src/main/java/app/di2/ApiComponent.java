/*
 * Holds the activity-retained scope: one RetainedLifecycleImpl, cached by DoubleCheck, and the
 * singleton TrackingState it was built with. Hilt asks it for that lifecycle and for builders of
 * per-activity components. Each ActivityCBuilder carries the singleton state and this component
 * into the AppComponent it builds, so every activity component made from here shares the same
 * retained lifecycle.
 */
package app.di2;

import android.app.Activity;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityComponentManager.ActivityComponentBuilderEntryPoint, GeneratedComponent, ActivityRetainedComponent
{
    public final TrackingState appComponent;
    public final Provider factoryProvider;
    /**
     * Always this object; handed to each ActivityCBuilder as the retained parent.
     */
    public final ApiComponent self;

    public ApiComponent (TrackingState appComponent) {
        this.self = this;
        this.appComponent = appComponent;
        // The factory is built with id 0, so this provider supplies RetainedLifecycleImpl.
        factoryProvider = DoubleCheck.provider (new ApiFactory ());
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // DoubleCheck keeps the first result of get, so every call on this component returns the
        // same lifecycle object.
        return (ActivityRetainedLifecycle) factoryProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // A new builder on each call; builders share nothing except the two parents passed in.
        return new ActivityCBuilder(appComponent, self);
    }

    /** Builds the activity component (AppComponent) of one activity. */
    public static final class ActivityCBuilder implements ActivityComponentBuilder {
        private final TrackingState appComponent;
        private final ApiComponent retainedComponent;
        private Activity activity;

        ActivityCBuilder(TrackingState appComponent, ApiComponent retainedComponent) {
            this.appComponent = appComponent;
            this.retainedComponent = retainedComponent;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // A null activity fails here at once with NullPointerException rather than later at
            // build.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            // The activity only has to be present; AppComponent receives just the singleton state
            // and this builder's retained component.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new AppComponent(appComponent, retainedComponent);
        }
    }
}
