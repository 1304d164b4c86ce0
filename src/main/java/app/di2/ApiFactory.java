package app.di2;

import app.chat.ChatMessageRepository;

import analytics.AnalyticsTracker;

import channelsdk.ChannelGraph;

import config.RemoteConfig;

import maps.MapsSdkDelegate;

import messaging.MessageApi;

import Oa.G_2;
import Oa.J_2;
import Oa.L_2;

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

public final class ApiFactory implements dagger.internal.c_2
{
    public final int providerId;

    public ApiFactory() {
        // The no-argument constructor gives id 0, so get returns hb.h_2.
        this.providerId = 0;
    }

    /**
     * mapsSdkDelegate is not stored. Only providerId decides what get builds.
     */
    public ApiFactory(final MapsSdkDelegate mapsSdkDelegate, final int providerId) {
        this.providerId = providerId;
    }


    @Override
    public final Object get() {
        switch (this.providerId) {
            // Any id not listed below, negatives and values above 14 included, yields a
            // PurchasedItemCollectionApiFacade.
            default: {
                return new PurchasedItemCollectionApiFacade();
            }
            case 14: {
                final MessageApi msgAPI = new MessageApi();
                // Case 14 takes all of its dependencies from the channel graph, so that graph must
                // be available when this runs.
                final ChannelGraph graph = (ChannelGraph) CloseChannelController.Companion.getGraph$close_channel_release();

                msgAPI.messageRepository = (ChatMessageRepository) graph.messageRepositoryProvider.get();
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
                final G_2 gsonBuilder = new G_2();
                // Registers a Date adapter and an extra Oa.f_2 on the builder before J_2 wraps it.
                gsonBuilder.b(Date.class, new L_2(9).e());
                gsonBuilder.a(new Oa.f_2(6));
                return new J_2(gsonBuilder);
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
                return new hb.h_2();
            }
        }
    }
}
