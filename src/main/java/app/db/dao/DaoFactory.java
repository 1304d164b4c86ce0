/*
 * Builds data-access objects on demand for one EventDatabase_Impl, as a Producer. Each factory
 * gets a slot number when it is constructed. Every produce() call then creates a new DAO of the
 * class that slot chooses and hands it the same database. A caller can keep one cheap factory per
 * DAO kind and get the DAO itself only when produce() runs. Nothing is cached here, so repeated
 * calls return distinct instances.
 */
package app.db.dao;

import app.callback.Producer;
import app.database.CacheDao;
import app.database.ConfigDao;
import app.database.DefaultDao;
import app.database.EventDao;
import app.database.EventDao2;
import app.database.FeatureDao;
import app.database.LastPassingDao;
import app.database.ListShortcutDao;
import app.database.NotificationDao;
import app.database.ParticipantDao;
import app.database.ParticipantEventDao;
import app.database.ParticipantProfileDao;
import app.database.PassingEntryDao;
import app.database.PoiCacheDao;
import app.database.PositionsDao;
import app.database.RaceDao;
import app.database.RaceDao2;
import app.database.RaceStateDao;
import app.database.RankingFilterDao;
import app.database.ReplayPassingDao;
import app.database.SessionDao;
import app.database.SplitsDao;
import app.database.SponsorDao;
import app.database.SportsDao;
import app.database.StatusDao;
import app.database.TimingLoopDao;

import nu.veldezo.event_core.data.db.EventDatabase_Impl;

public final class DaoFactory implements Producer {
    /**
     * Chooses which DAO class produce() builds, from 0 to 24. For example, 7 gives a
     * ParticipantDao. The field is final, so one factory always yields the same kind.
     */
    public final int index;
    /**
     * Passed unchanged to every DAO this factory creates, so they all share one database instance.
     */
    public final EventDatabase_Impl database;

    public DaoFactory(EventDatabase_Impl eventDatabase_Impl, int index) {
        this.index = index;
        this.database = eventDatabase_Impl;
    }

    @Override // app.callback.Producer
    public final Object produce() {
        // Each call allocates a new DAO. The caller must cast the returned Object to the class
        // that matches the slot, and a wrong cast fails at the caller, not here.
        switch (this.index) {
            case 0:
                return new SportsDao(this.database);
            case 1:
                return new StatusDao(this.database);
            case 2:
                return new ConfigDao(this.database);
            case 3:
                return new SessionDao(this.database);
            case 4:
                return new ReplayPassingDao(this.database);
            case 5:
                return new RaceDao2(this.database);
            case 6:
                return new SplitsDao(this.database);
            case 7:
                return new ParticipantDao(this.database);
            case 8:
                return new PassingEntryDao(this.database);
            case 9:
                return new RaceDao(this.database);
            case 10:
                return new SponsorDao(this.database);
            case 11:
                return new CacheDao(this.database);
            case 12:
                return new PositionsDao(this.database);
            case 13:
                return new EventDao(this.database);
            case 14:
                return new LastPassingDao(this.database);
            case 15:
                return new FeatureDao(this.database);
            case 16:
                return new PoiCacheDao(this.database);
            case 17:
                return new NotificationDao(this.database);
            case 18:
                return new RaceStateDao(this.database);
            case 19:
                return new EventDao2(this.database);
            case 20:
                return new ListShortcutDao(this.database);
            case 21:
                return new ParticipantEventDao(this.database);
            case 22:
                return new ParticipantProfileDao(this.database);
            case 23:
                return new RankingFilterDao(this.database);
            case 24:
                return new TimingLoopDao(this.database);
            // Any slot outside 0 to 24, such as -1 or 25, lands here and yields a DefaultDao
            // instead of failing.
            default:
                return new DefaultDao(this.database);
        }
    }
}
