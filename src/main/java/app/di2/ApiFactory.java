/*
 * Creates one object per call to get, chosen by the providerId fixed at construction. Ids 0 to 14
 * pick a lifecycle holder, a RemoteConfig, a Moshi instance, a MessageApi wired from the channel
 * graph, or one of several API facades, and any other id falls back to
 * PurchasedItemCollectionApiFacade. Nothing is cached here; a caller that needs one shared
 * instance wraps the factory, as ApiComponent does with DoubleCheck.
 */
package app.di2;

import app.chat.ChatMessageService;

import analytics.AnalyticsTracker;

import di.ChannelGraphComponent;

import config.RemoteConfig;

import maps.MapsSdkDelegate;

import messaging.MessageApi;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Rfc3339DateJsonAdapter;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import com.garnoro.close.api.facade.ChatApiFacade;
import com.garnoro.close.api.facade.ImageApiFacade;
import com.garnoro.close.api.facade.OnboardingApiFacade;
import com.garnoro.close.api.facade.PaymentApiFacade;
import com.garnoro.close.api.facade.PhotoFilterApiFacade;
import com.garnoro.close.api.facade.PurchasedItemCollectionApiFacade;
import com.garnoro.close.api.facade.ShopProductApiFacade;
import com.garnoro.close.api.facade.ShowApiFacade;
import com.garnoro.close.api.facade.SurveyApiFacade;
import com.garnoro.close.api.facade.TimetableApiFacade;
import com.garnoro.close.api.facade.UserApiFacade;
import com.garnoro.close.sa.api.facade.SmartAccessApiFacade;
import com.garvizo.close.channel.sdk.CloseChannelController;

import java.util.Date;

public final class ApiFactory implements dagger.internal.Provider
{
    /**
     * Fixed for the factory's life and the only state that get reads.
     */
    public final int providerId;

    public ApiFactory() {
        // The no-argument constructor gives id 0, so get returns RetainedLifecycleImpl.
        this.providerId = 0;
    }

    public ApiFactory(final MapsSdkDelegate mapsSdkDelegate, final int providerId) {
        this.providerId = providerId;
    }


    @Override
    public final Object get() {
        // Example: providerId 9 returns a new ImageApiFacade, while 15 or -1 reach the default
        // branch.
        switch (this.providerId) {
            default: {
                return new PurchasedItemCollectionApiFacade();
            }
            case 14: {
                final MessageApi msgAPI = new MessageApi();
                // The channel graph is fetched from the controller's companion on every call and
                // cast to ChannelGraphComponent; a graph of any other type throws
                // ClassCastException here.
                final ChannelGraphComponent graph = (ChannelGraphComponent) CloseChannelController.Companion.getGraph$close_channel_release();

                // Repository and tracker come from the graph's providers, reader and error handler
                // from its methods; the MessageApi is returned with all four set.
                msgAPI.messageRepository = (ChatMessageService) graph.messageRepositoryProvider.get();
                msgAPI.reader = graph.reader();
                msgAPI.errorHandler = graph.errorHandler();
                msgAPI.tracker = (AnalyticsTracker) graph.trackerProvider.get();

                return msgAPI;
            }
            case 13: {
                return new PhotoFilterApiFacade();
            }
            case 12: {
                return new PaymentApiFacade();
            }
            case 11: {
                final Moshi.Builder gsonBuilder = new Moshi.Builder();
                // The Date adapter reads and writes RFC 3339 strings; nullSafe turns a JSON null
                // into a null Date instead of an error.
                gsonBuilder.add(Date.class, new Rfc3339DateJsonAdapter().nullSafe());
                // Oa.f_2(6): an R8-merged JsonAdapter.Factory, most likely Kotlin's reflective one.
                gsonBuilder.add(new KotlinJsonAdapterFactory());
                // Moshi consults added adapters in the order they were added, so Date values reach
                // the RFC 3339 adapter before the Kotlin reflective factory.
                return gsonBuilder.build();
            }
            case 10: {
                return new UserApiFacade();
            }
            case 9: {
                return new ImageApiFacade();
            }
            case 8: {
                return new TimetableApiFacade();
            }
            case 7: {
                return new SurveyApiFacade();
            }
            case 6: {
                return new SmartAccessApiFacade();
            }
            case 5: {
                return new ShowApiFacade();
            }
            case 4: {
                return new ShopProductApiFacade();
            }
            case 3: {
                return new ChatApiFacade();
            }
            case 2: {
                return new RemoteConfig();
            }
            case 1: {
                return new OnboardingApiFacade();
            }
            case 0: {
                // A new instance on each call; ApiComponent's DoubleCheck wrapper is what keeps a
                // single one.
                return new RetainedLifecycleImpl();
            }
        }
    }
}
