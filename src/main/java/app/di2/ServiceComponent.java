/*
 * Acts as the fragment scope: each build of AppComponent.FragmentCBuilder makes a new one from the
 * singleton TrackingState and the owning activity component. It implements a long list of
 * per-screen injector interfaces, while its body only keeps its parents. View-model factory
 * requests are answered by the activity component, so fragments use the same view-model key map as
 * their activity.
 */
package app.di2;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The class body overrides only getHiltInternalFactoryFactory, the method required by
 * DefaultViewModelFactories.FragmentEntryPoint.
 */
public final class ServiceComponent implements DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FragmentComponent, page.ScreenInjector, ze.ScreenInjector, ze.DialogInjector,
        ze.SheetInjector, panel.ScreenInjector, Ce.ScreenInjector, De.ScreenInjector, Ee.ScreenInjector,
        Ge.ScreenInjector, He.ScreenInjector, Ie.ScreenInjector, Je.ListenerCallback, Le.ScreenInjector,
        Me.ScreenInjector, Qe.ScreenInjector, Re.ScreenInjector, Te.ScreenInjector, Ue.ScreenInjector,
        pane.ScreenInjector, Ze.ScreenInjector, notifications.ScreenInjector, df.ScreenInjector, ef.ScreenInjector,
        ff.ScreenInjector, app.profile2.ScreenInjector, card.ScreenInjector, tab.ScreenInjector, sheet.ScreenInjector,
        app.ui.participants.ScreenInjector, app.ui.participants.DialogInjector, pf.ScreenInjector, rf.ScreenInjector, dialog.ScreenInjector,
        overlay.ScreenInjector, app.compare.ScreenInjector, app.replay.ScreenInjector, xf.ScreenInjector, form.ScreenInjector,
        Bf.ContentMarker, Cf.ScreenInjector, Cf.DialogInjector, Cf.ProfileContract, Cf.ProfileMarker,
        Ef.ScreenInjector, Gf.ScreenInjector, Gf.DialogInjector, Gf.SheetInjector, Gf.PageInjector,
        Gf.ListInjector, Gf.DetailInjector, Gf.FormInjector, Gf.TabInjector, Gf.PanelInjector, Hf.ScreenInjector,
        Jf.ScreenInjector, Lf.ScreenInjector, Mf.ScreenInjector, Nf.ScreenInjector, Of.ScreenInjector,
        Of.DialogInjector, Of.SheetInjector, Pf.ScreenInjector, Sf.ScreenInjector, Tf.ScreenInjector,
        Uf.ScreenInjector, Vf.ScreenInjector, detail.ScreenInjector, Xf.ScreenInjector, Yf.ScreenInjector,
        Zf.ScreenInjector, grid.ScreenInjector, menu.ScreenInjector, section.ScreenInjector, banner.ScreenInjector,
        widget.ScreenInjector, popup.ScreenInjector, listing.ScreenInjector, module.ScreenInjector,
        ig.ScreenInjector, jg.ScreenInjector, kg.ScreenInjector, app.widget.ScreenInjector, app.shortcuts.ScreenInjector,
        app.shortcuts.DialogInjector, pg.ScreenInjector, wizard.ScreenInjector, app.timeline.ScreenInjector, app.timetable.ScreenInjector,
        app.tracking.ScreenInjector, app.jalnorex.ScreenInjector, app.weather.ScreenInjector, zg.ScreenInjector,
        nu.veldezo.event_core.feature.start_number_info.StartNumberInfoBottomSheetFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.ranking.RankingInfoBottomSheetFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.participants.SearchParticipantsFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.participants.FindParticipantsFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.program.ProgramBottomSheetFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment_GeneratedInjector,
        settings.SettingsFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.about.AboutBottomSheetFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.article.faq.FaqArticleBottomSheetFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.article.FeaturedArticleFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.article.GeneralArticleFragment_GeneratedInjector,
        nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment_GeneratedInjector
{
    // Singleton-scope state; the same reference is also stored in singletonComponent.
    public final TrackingState appComponent;
    // The owning activity's component; getHiltInternalFactoryFactory goes through it.
    public final AppComponent sharedComponent;
    /** The same singleton component as appComponent, under the name Hilt_SettingsFragment reads. */
    public final TrackingState singletonComponent;

    public ServiceComponent (TrackingState appComponent, AppComponent sharedComponent) {
        this.appComponent = appComponent;
        this.sharedComponent = sharedComponent;
        // Both fields point at one object, so changing one without the other would leave readers
        // of the two names seeing different scopes.
        this.singletonComponent = appComponent;
    }

    /** A fragment's view models come from its activity's factory. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new factory, with a fresh key map, through the activity component;
        // nothing is cached on this side.
        return sharedComponent.getHiltInternalFactoryFactory();
    }
}
