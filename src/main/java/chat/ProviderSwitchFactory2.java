/*
 * Single Dagger provider class that chooses what to build from id: ids 0 to 4 each combine a DAO,
 * an API facade and an ImageService into one service type, and any other id builds an
 * ApplicationService. The three provider fields take different meanings per branch, and each get
 * constructs a new object with no caching. The two constructors differ only in the order of the
 * facade and image arguments.
 */
package chat;

import android.app.Application;

import com.garnoro.close.api.facade.PurchasedItemCollectionApiFacade;
import com.garnoro.close.api.facade.ShopProductApiFacade;
import com.garnoro.close.api.facade.ShowApiFacade;
import com.garnoro.close.api.facade.TimetableApiFacade;
import com.garnoro.close.api.facade.UserApiFacade;

import dao.PurchasedItemCollectionDao;
import dao.ShopProductDao;
import dao.ShowDao;
import dao.TimetableDao;
import dao.UserDao;

import app.chat.ChatRepository;
import app.chat.ImageService;
import app.chat.ProviderSwitchFactory;
import app.chat.PurchasedItemCollectionService;
import app.chat.ShopProductService;
import app.chat.ShowService;
import app.chat.TimetableService;
import app.chat.UserRepository;

public final class ProviderSwitchFactory2 implements dagger.internal.Provider {
    /**
     * Picks the branch in get: 0 ShopProductService, 1 TimetableService, 2 ShowService, 3
     * UserRepository, 4 PurchasedItemCollectionService, anything else ApplicationService.
     */
    public final int id;
    /**
     * Supplies the DAO for ids 0 to 4 and the Application for other ids.
     */
    public final dagger.internal.Provider daoProvider;
    /**
     * For ids 0 to 4 this must be a ProviderSwitchFactory yielding an ImageService; for other ids
     * it supplies the ApplicationServiceDelegate.
     */
    public final dagger.internal.Provider imageServiceProvider;
    /**
     * Supplies the API facade for ids 0 to 4 and the ChatRepository for other ids.
     */
    public final dagger.internal.Provider facadeProvider;

    /**
     * Use this constructor for ids 0 to 4. The image provider must be a ProviderSwitchFactory, or
     * the cast in get fails.
     */
    public ProviderSwitchFactory2(dagger.internal.Provider dao, ProviderSwitchFactory service, dagger.internal.Provider facade, int id) {
        this.id = id;
        this.daoProvider = dao;
        this.imageServiceProvider = service;
        this.facadeProvider = facade;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                ShopProductDao dao = (ShopProductDao) this.daoProvider.get();
                ShopProductApiFacade facade = (ShopProductApiFacade) this.facadeProvider.get();
                ImageService imageService = (ImageService) ((ProviderSwitchFactory) this.imageServiceProvider).get();
                return new ShopProductService(dao, facade, imageService);
            }
            case 1: {
                TimetableDao dao = (TimetableDao) this.daoProvider.get();
                TimetableApiFacade facade = (TimetableApiFacade) this.facadeProvider.get();
                ImageService imageService = (ImageService) ((ProviderSwitchFactory) this.imageServiceProvider).get();
                return new TimetableService(dao, facade, imageService);
            }
            case 2: {
                ShowDao dao = (ShowDao) this.daoProvider.get();
                ImageService imageService = (ImageService) ((ProviderSwitchFactory) this.imageServiceProvider).get();
                ShowApiFacade facade = (ShowApiFacade) this.facadeProvider.get();
                return new ShowService(dao, imageService, facade);
            }
            case 3: {
                UserDao dao = (UserDao) this.daoProvider.get();
                ImageService imageService = (ImageService) ((ProviderSwitchFactory) this.imageServiceProvider).get();
                UserApiFacade facade = (UserApiFacade) this.facadeProvider.get();
                return new UserRepository(dao, imageService, facade);
            }
            case 4: {
                PurchasedItemCollectionDao dao = (PurchasedItemCollectionDao) this.daoProvider.get();
                PurchasedItemCollectionApiFacade facade = (PurchasedItemCollectionApiFacade) this.facadeProvider.get();
                ImageService imageService = (ImageService) ((ProviderSwitchFactory) this.imageServiceProvider).get();
                return new PurchasedItemCollectionService(dao, facade, imageService);
            }
            // Reached for any id outside 0 to 4, negative ones included, so an id such as 5 or -1
            // builds an ApplicationService, and the first cast fails only if daoProvider returns
            // something other than an Application.
            default: {
                Application application = (Application) this.daoProvider.get();
                ChatRepository chatRepository = (ChatRepository) this.facadeProvider.get();
                ApplicationServiceDelegate delegate = (ApplicationServiceDelegate) this.imageServiceProvider.get();
                // A new ApplicationServiceHelper is created here rather than obtained from a
                // provider, so each ApplicationService gets its own.
                ApplicationServiceHelper helper = new ApplicationServiceHelper();
                return new ApplicationService(application, chatRepository, delegate, helper);
            }
        }
    }

    /**
     * Same fields as the first constructor, but the facade comes second and the image or delegate
     * provider third; swapping the two arguments when changing constructors reverses their roles
     * in get.
     */
    public ProviderSwitchFactory2(dagger.internal.Provider dao, dagger.internal.Provider facade, dagger.internal.Provider service, int id) {
        this.id = id;
        this.daoProvider = dao;
        this.facadeProvider = facade;
        this.imageServiceProvider = service;
    }
}
