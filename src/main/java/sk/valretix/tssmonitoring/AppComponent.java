/*
 * Wires the application's object graph with Dagger and Hilt. A root component holds
 * application-wide objects such as shared preferences, the database, two HTTP clients, two API
 * service instances, the application object and a Bluetooth UART controller. Each is created
 * lazily through an id-switching provider, and all but one are memoized with DoubleCheck. Nested
 * components for the retained activity scope, each activity, each fragment and each view model
 * read the root's provider fields, so any singleton they ask for is the one instance the root
 * holds. The root is built from an ApplicationContextModule; activity, fragment and view model
 * builders each demand one non-null input before build().
 */
package sk.valretix.tssmonitoring;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import dagger.hilt.android.ActivityRetainedLifecycle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import app.resources2.SingletonComponentBase;
import app.resources2.ActivityComponentBase;
import app.resources2.FragmentComponentBase;
import app.resources2.ViewModelComponentBase;
import app.resources2.ActivityRetainedComponentBase;

import app.ui.adapter.CalendarAdapter;
import app.ui.adapter.DriveListAdapter;
import app.ui.adapter.FuelingAdapter;
import app.ui.adapter.ModuleAdapter;

import androidx.lifecycle.SavedStateHandle;

import modules.ApiServiceAltProvider;
import modules.ApiServiceProvider;
import modules.AppDatabaseProvider;
import modules.AppModule;
import modules.BaseAppProvider;
import modules.DefaultHttpClientProvider;
import modules.DatabaseModule;
import modules.GsonProvider;
import modules.HttpClientProvider;
import modules.LogDaoProvider;
import modules.ApiModule;
import modules.SharedPreferencesProvider;
import modules.FunctionAdapterProvider;
import modules.SpotlightHintDaoProvider;

import app.drives.ui.ConsoleLogFragment;
import app.drives.ui.ConsoleLogFragmentFieldInjector;
import app.drives.ui.DriveFragment;
import app.drives.ui.DriveFragmentFieldInjector;
import app.drives.ui.DrivesBookFragment;
import app.drives.ui.DrivesBookFragmentFieldSetter;
import app.drives.ui.DrivesFragment;
import app.drives.ui.DrivesFragmentFieldSetter;
import app.drives.ui.FuelingFragmentFieldInjector;
import app.drives.ui.VehicleMapFragmentFieldInjector;
import app.drives.ui.FuelingFragment;
import app.drives.ui.ModuleFragment;
import app.drives.ui.ModuleFragmentFieldInjector;
import app.drives.ui.NotificationsFragment;
import app.drives.ui.NotificationsFragment_MembersInjector;
import app.drives.ui.UnitDrivesFragment;
import app.drives.ui.UnitDrivesFragmentFieldInjector;
import app.drives.ui.VehicleMapFragment;

import app.network.TssApi;
import app.network.TokenAuthenticator;
import app.network.AuthInterceptor;

import app.view.LoadingDialog;
import app.view.OfflineInterceptor;

import spotlight.ActivityViewModel;
import spotlight.SpotlightHintDao;

import keys.FuelingsViewModelKey;
import keys.NotificationsViewModelKey;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import sk.valretix.tssmonitoring.activities.ActivityFieldInjector;
import sk.valretix.tssmonitoring.activities.AboutAppActivity;
import sk.valretix.tssmonitoring.activities.AboutAppActivityInjector;
import sk.valretix.tssmonitoring.activities.AddCustomDriveTypeActivity;
import sk.valretix.tssmonitoring.activities.AddCustomDriveTypeActivityInjector;
import sk.valretix.tssmonitoring.activities.CustomerListActivity;
import sk.valretix.tssmonitoring.activities.CustomerListInjector;
import sk.valretix.tssmonitoring.activities.DriveTypesActivity;
import sk.valretix.tssmonitoring.activities.DriveTypesInjector;
import sk.valretix.tssmonitoring.activities.LoginActivity;
import sk.valretix.tssmonitoring.activities.LoginActivity_MembersInjector;
import sk.valretix.tssmonitoring.activities.MainActivity;
import sk.valretix.tssmonitoring.activities.MainActivity_MembersInjector;
import sk.valretix.tssmonitoring.activities.ModuleActivity;
import sk.valretix.tssmonitoring.activities.ModuleActivityInjector;
import sk.valretix.tssmonitoring.activities.NotificationActivity;
import sk.valretix.tssmonitoring.activities.NotificationActivityInjector;
import sk.valretix.tssmonitoring.activities.PasswordChangeActivity;
import sk.valretix.tssmonitoring.activities.PasswordChangeActivityInjector;
import sk.valretix.tssmonitoring.activities.SplashActivity;
import sk.valretix.tssmonitoring.activities.SplashActivityInjector;
import sk.valretix.tssmonitoring.activities.UnitActivity;
import sk.valretix.tssmonitoring.activities.UnitActivityInjector;
import sk.valretix.tssmonitoring.activities.UpdateActivity;
import sk.valretix.tssmonitoring.activities.UpdateActivityInjector;
import sk.valretix.tssmonitoring.fragments.SpotlightFragment_MembersInjector;
import sk.valretix.tssmonitoring.fragments.main.MainMapFragment;
import sk.valretix.tssmonitoring.fragments.main.MainMapFragment_MembersInjector;
import sk.valretix.tssmonitoring.model.Notifications.NotificationBEService;
import sk.valretix.tssmonitoring.model.Notifications.NotificationBEService_AssistedFactory;
import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao;
import sk.valretix.tssmonitoring.utils.AppDatabase;
import sk.valretix.tssmonitoring.utils.BluetoothUartController;
import sk.valretix.tssmonitoring.viewModels.FuelingsViewModel;
import sk.valretix.tssmonitoring.viewModels.NotificationsViewModel;

/**
 * Root component. It keeps the four modules and one provider per application-wide binding. Nested
 * static classes receive this instance and read its private fields directly, which Java allows
 * because they are nested inside it. Everything reachable from here is created on first use, not
 * when the component is constructed.
 */
public final class AppComponent extends SingletonComponentBase {
  /**
   * Input to every network binding: the main and base HTTP clients, Gson and both API services are
   * all obtained by passing this module to a static provide method.
   */
  private final ApiModule networkModule;

  /**
   * Source of both the Context, used for preferences, the database, the application object,
   * ActivityViewModel and the Bluetooth controller, and the Application handed to the view model
   * factory.
   */
  private final ApplicationContextModule contextModule;

  /**
   * Used for shared preferences, the application object and the function adapter that UnitActivity
   * and ConsoleLogFragment receive.
   */
  private final AppModule appModule;

  /**
   * Used for the database and for the two DAOs read from it, so both DAOs sit on the one memoized
   * AppDatabase.
   */
  private final DatabaseModule databaseModule;

  /**
   * Alias for this, handed to every switching provider and nested builder so they can call back
   * into the component's factory methods and provider fields.
   */
  private final AppComponent appComponent = this;

  /**
   * The provider fields below are raw-typed and assigned exactly once, in initialize, called from
   * the constructor. Each read casts, as in (SharedPreferences) preferencesProvider.get(), so a
   * wrong cast fails only at runtime with ClassCastException.
   */
  private Provider preferencesProvider;

  private Provider appDatabaseProvider;

  /**
   * Main API service (id 2), built on httpClientProvider. It is what most activities, fragments,
   * view models and the notification worker receive.
   */
  private Provider apiServiceProvider;

  /**
   * Main HTTP client (id 3), built by httpClient() from the token authenticator, auth interceptor
   * and offline interceptor.
   */
  private Provider httpClientProvider;

  /**
   * Base HTTP client (id 6), built from the network module alone. It feeds only the fallback API
   * service.
   */
  private Provider baseHttpClientProvider;

  private Provider gsonProvider;

  /**
   * Second API service (id 5), built on the base client. TokenAuthenticator and LoginActivity's
   * API client field take it.
   */
  private Provider apiServiceFallbackProvider;

  private Provider tokenAuthenticatorProvider;

  private Provider authInterceptorProvider;

  private Provider offlineInterceptorProvider;

  private Provider baseAppProvider;

  /**
   * Holds the worker assisted factory (id 11). It becomes the single value of the worker factory
   * map.
   */
  private Provider notificationBEServiceFactoryProvider;

  /**
   * One application-wide ActivityViewModel (id 12). Every activity and fragment shown here gets
   * this same instance despite the name.
   */
  private Provider activityViewModelProvider;

  /**
   * One application-wide Bluetooth controller (id 13). MainActivity, ConsoleLogFragment and
   * VehicleMapFragment all receive this same instance.
   */
  private Provider bluetoothUartControllerProvider;

  /**
   * Reachable only through Builder.build. The modules are stored before initialize runs because
   * every switching provider later reads them through this component.
   */
  private AppComponent(AppModule appModuleParam, ApplicationContextModule contextModuleParam,
      DatabaseModule databaseModuleParam, ApiModule networkModuleParam) {
    this.networkModule = networkModuleParam;
    this.contextModule = contextModuleParam;
    this.appModule = appModuleParam;
    this.databaseModule = databaseModuleParam;
    initialize(appModuleParam, contextModuleParam, databaseModuleParam, networkModuleParam);

  }

  /**
   * The main HTTP client is built from the token authenticator, the auth interceptor and the offline
   * interceptor. Each comes from a memoizing provider, so every client built here shares those same
   * three instances.
   */
  private OkHttpClient httpClient() {
    // Building this client pulls a chain on first use: the token authenticator needs preferences
    // and the fallback API service, which needs the base client and Gson, and the offline
    // interceptor needs the application object.
    return HttpClientProvider.provideHttpClient(networkModule, (TokenAuthenticator) tokenAuthenticatorProvider.get(), (AuthInterceptor) authInterceptorProvider.get(), (OfflineInterceptor) offlineInterceptorProvider.get());
  }

  private AppDatabase appDatabase() {
    // Called only through the memoized id 1 provider, so LogDao, SpotlightHintDao and anything
    // else reading appDatabaseProvider share one database.
    return AppDatabaseProvider.provideAppDatabase(databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  private BluetoothUartController bluetoothUartController() {
    // Creates a new controller on each call; sharing comes from the DoubleCheck wrapper around id
    // 13, not from this method.
    return new BluetoothUartController(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  private BaseApp baseApp() {
    // Reached only through baseAppProvider (id 10), so one BaseApp value is returned everywhere
    // here. Whether it is the same object passed to initialize(BaseApp) depends on
    // BaseAppProvider.
    return BaseAppProvider.provideBaseApp(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  private OfflineInterceptor offlineInterceptor() {
    // Reads the memoized application object, so building the offline interceptor can trigger
    // creating it.
    return new OfflineInterceptor((BaseApp) baseAppProvider.get());
  }

  /**
   * Entry point: set a context module on the returned Builder, then call build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not memoized: each call builds a new HiltWorkerFactory over a new map. It is called only from
   * injectMembers, so in practice once per initialize(BaseApp).
   */
  private HiltWorkerFactory workerFactory() {
    return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
  }

  /**
   * Only provider objects are created here; nothing is resolved. Each SwitchingProvider reads
   * component fields only inside get(), so the order of these assignments does not matter as long
   * as no get() runs before this method returns, which holds because it runs inside the
   * constructor. Every binding except id 11 is wrapped in DoubleCheck: the first get() computes
   * the value under a lock, and later calls return that same instance.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ApplicationContextModule contextModuleParam,
      final DatabaseModule databaseModuleParam, final ApiModule networkModuleParam) {
    // Ids must line up with the cases in SwitchingProvider.get: 0 is preferences, 1 the database,
    // 2 the main ApiService, 3 the HTTP client, 4 the token authenticator, 5 the fallback
    // ApiService, 6 the base HTTP client and 7 Gson. 8 is the auth interceptor, 9 the offline interceptor,
    // 10 the application, 11 the worker assisted factory, 12 the activity view model and 13 the
    // Bluetooth UART controller. An id with no matching case makes get() throw AssertionError.
    this.preferencesProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 0));
    this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 1));
    this.baseHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 6));
    this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 7));
    this.apiServiceFallbackProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 5));
    this.tokenAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 4));
    this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 8));
    this.baseAppProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 10));
    this.offlineInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 9));
    this.httpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 3));
    this.apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 2));
    // The worker factory is not scoped, so each request builds a new one
    this.notificationBEServiceFactoryProvider = new SwitchingProvider<>(appComponent, 11);
    // Scoped at application level, so it outlives any single activity.
    this.activityViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 12));
    this.bluetoothUartControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, 13));
  }

  /**
   * Sets the application's fields in this order: preferences, LogDao, SpotlightHintDao, the main
   * API service, then the worker factory. The API service call is the expensive step on first use,
   * since it resolves ids 3, 4, 5, 6, 7, 8, 9 and 10 before returning.
   */
  private BaseApp injectMembers(BaseApp instance) {
    AppMembersInjector.injectPreferences(instance, (SharedPreferences) preferencesProvider.get());
    // logDao() is not memoized, so each call asks LogDaoProvider again, but always over the same
    // database from appDatabaseProvider.
    AppMembersInjector.injectLogDao(instance, logDao());
    AppMembersInjector.injectSpotlightHintDao(instance, spotlightHintDao());
    // For example, on a fresh component this get() resolves id 2, which needs id 3, which needs id
    // 4 (id 0 and id 5, which needs ids 6 and 7), id 8 and id 9 (id 10). Later reads return the
    // cached instance.
    AppMembersInjector.injectApi(instance, (TssApi) apiServiceProvider.get());
    // The factory must be set here for the application to hand it on; it is the only path shown by
    // which the worker map reaches anything.
    AppMembersInjector.injectWorkerFactory(instance, workerFactory());
    return instance;
  }

  /**
   * Each call returns whatever provideLogDao gives for the shared database. Callers should not
   * assume the DAO object itself is shared.
   */
  private LogDao logDao() {
    return LogDaoProvider.provideLogDao(databaseModule, (AppDatabase) appDatabaseProvider.get());
  }

  /**
   * Uses the base client and the shared Gson. This keeps it independent of the main client and its
   * authenticator.
   */
  private TssApi apiServiceFallback() {
    return ApiServiceAltProvider.provideApiServiceAlt(networkModule, (OkHttpClient) baseHttpClientProvider.get(), (Gson) gsonProvider.get());
  }

  /**
   * Raw Map of one entry. The key is the fully qualified class name string of
   * NotificationBEService and the value is the unscoped assisted-factory provider, so the worker
   * factory can build only that worker type from this map.
   */
  @SuppressWarnings("rawtypes")
  private Map workerFactoryMap() {
    // The key must equal the worker's class name exactly; renaming or moving NotificationBEService
    // without changing this string leaves the worker with no entry in the map.
    return Collections.singletonMap("sk.valretix.tssmonitoring.model.Notifications.NotificationBEService", notificationBEServiceFactoryProvider);
  }

  /**
   * Mixes per-run arguments with singletons: context and params come from the caller of the
   * assisted factory, while the main API service, the application object and preferences come from
   * the memoized providers.
   */
  private NotificationBEService notificationBEService(Context context, WorkerParameters params) {
    return new NotificationBEService(context, params, (TssApi) apiServiceProvider.get(), (BaseApp) baseAppProvider.get(), (SharedPreferences) preferencesProvider.get());
  }

  /**
   * Returns a new anonymous factory on each call. It holds no state of its own and forwards every
   * create() to notificationBEService, so separate factory instances behave the same.
   */
  private NotificationBEService_AssistedFactory notificationBEServiceFactory() {
    return new NotificationBEService_AssistedFactory() {
      @Override
      public NotificationBEService create(Context context, WorkerParameters params) {
        return appComponent.notificationBEService(context, params);
      }
    };
  }

  /**
   * Reached only through preferencesProvider (id 0), so every consumer gets the one
   * SharedPreferences value.
   */
  private SharedPreferences preferences() {
    return SharedPreferencesProvider.provideSharedPreferences(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  /**
   * Same pattern as logDao(): a provide call over the shared database on each invocation.
   */
  private SpotlightHintDao spotlightHintDao() {
    return SpotlightHintDaoProvider.provideSpotlightHintDao(databaseModule, (AppDatabase) appDatabaseProvider.get());
  }

  /**
   * Built with the application context, not an activity. The id 12 wrapper makes one instance
   * serve the whole application.
   */
  private ActivityViewModel activityViewModel() {
    return new ActivityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
  }

  /**
   * Takes apiServiceFallbackProvider (id 5, built on the base client) on purpose. Taking
   * apiServiceProvider (id 2) would close a dependency cycle through httpClient().
   */
  private TokenAuthenticator tokenAuthenticator() {
    // Both arguments come from memoized providers, so building this once means both already exist.
    return new TokenAuthenticator((SharedPreferences) preferencesProvider.get(), (TssApi) apiServiceFallbackProvider.get());
  }

  /**
   * Takes only preferences, so it can be built without touching the network bindings.
   */
  private AuthInterceptor authInterceptor() {
    return new AuthInterceptor((SharedPreferences) preferencesProvider.get());
  }

  /**
   * Reached through id 2. Its client is the memoized main client, so every consumer of
   * apiServiceProvider shares one client and its interceptors.
   */
  private TssApi apiService() {
    return ApiServiceProvider.provideApiService(networkModule, (OkHttpClient) httpClientProvider.get(), (Gson) gsonProvider.get());
  }

  /**
   * Lifecycle hook: fills in the given application's fields through injectMembers. It must run
   * before any code on the application reads those fields.
   */
  @Override
  public void initialize(BaseApp app) {
    injectMembers(app);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Creates a fresh builder, and therefore a fresh retained component, on each call. Nothing
    // here caches them.
    return new ActivityRetainedCBuilder(appComponent);
  }

  /**
   * Only the context module can be set; the other three modules are created with no-argument
   * constructors in build().
   */
  public static final class Builder {
    private AppModule appModule;

    private ApplicationContextModule contextModule;

    private DatabaseModule databaseModule;

    private ApiModule networkModule;

    private Builder() {
    }

    /**
     * Null fails at once with NullPointerException, rather than later in build().
     */
    public Builder contextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Returns the base type, so callers see only the SingletonComponentBase contract. Calling
     * build() twice makes two separate root components, each with its own singletons.
     */
    public SingletonComponentBase build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Fails with IllegalStateException when contextModule was never set; the other modules have
      // defaults but the context has none.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new ApiModule();
      }
      return new AppComponent(appModule, contextModule, databaseModule, networkModule);
    }
  }

  // Creates the application-wide binding selected by id
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final AppComponent appComponent;

    private final int id;

    SwitchingProvider(AppComponent appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    /**
     * Each call re-runs the factory method for its id; without a DoubleCheck wrapper, as for id
     * 11, every get() yields a new object.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0:
        return (T) appComponent.preferences();

        case 1:
        return (T) appComponent.appDatabase();

        case 2:
        return (T) appComponent.apiService();

        case 3:
        return (T) appComponent.httpClient();

        case 4:
        return (T) appComponent.tokenAuthenticator();

        case 5:
        return (T) appComponent.apiServiceFallback();

        // Ids 6 and 7 need no other bindings, so they call the provide methods directly instead of
        // a component method.
        case 6:
        return (T) DefaultHttpClientProvider.provideDefaultHttpClient(appComponent.networkModule);

        case 7:
        return (T) GsonProvider.provideGson(appComponent.networkModule);

        case 8:
        return (T) appComponent.authInterceptor();

        case 9:
        return (T) appComponent.offlineInterceptor();

        case 10:
        return (T) appComponent.baseApp();

        case 11:
        return (T) appComponent.notificationBEServiceFactory();

        case 12:
        return (T) appComponent.activityViewModel();

        case 13:
        return (T) appComponent.bluetoothUartController();

        // Unreachable while every id used in initialize has a case here. A new id must be added in
        // both places.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Stateless builder: it needs no input, unlike the activity, fragment and view model builders.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponent appComponent;

    private ActivityRetainedCBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBase build() {
      return new ActivityRetainedComponent(appComponent);
    }
  }

  /**
   * One instance per retained activity scope, holding only a memoized lifecycle object. Activity
   * components built from it share that lifecycle.
   */
  private static final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent = this;

    private Provider<ActivityRetainedLifecycle> retainedLifecycleProvider;

    private ActivityRetainedComponent(AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the lifecycle a single instance per retained component, so repeated
      // getActivityRetainedLifecycle() calls on one component return the same object.
      this.retainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider<>(appComponent, activityRetainedComponent, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder; an activity must be supplied before build().
      return new ActivityCBuilder(appComponent, activityRetainedComponent);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle object; later calls return the cached one.
      return retainedLifecycleProvider.get();
    }

    /**
     * Single-binding switch for the retained scope: id 0 is the lifecycle, and any other id throws
     * AssertionError.
     */
    private static final class ActivityRetainedSwitchingProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final ActivityRetainedComponent activityRetainedComponent;

      private final int id;

      ActivityRetainedSwitchingProvider(AppComponent appComponent,
          ActivityRetainedComponent activityRetainedComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // Creates a new lifecycle object; sharing comes from the DoubleCheck wrapper in
          // initialize.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-view-model component. Its two providers are unscoped, so each get() constructs a new view
   * model. Both view models take the application-wide main API service.
   */
  private static final class ViewModelCImpl extends ViewModelComponentBase {
    private final ActivityRetainedComponent activityRetainedComponent;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider fuelingsViewModelProvider;

    private Provider notificationsViewModelProvider;

    private final AppComponent appComponent;

    private ViewModelCImpl(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandleParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;

      initialize(savedStateHandleParam);

    }

    /**
     * A new FuelingsViewModel on each call, all sharing the one main API service.
     */
    private FuelingsViewModel fuelingsViewModel() {
      return new FuelingsViewModel((TssApi) appComponent.apiServiceProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Neither provider is wrapped in DoubleCheck. Keeping a single view model instance is left
      // to whatever holds the view model, not to this component.
      this.fuelingsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 0);
      this.notificationsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, viewModelCImpl, 1);
    }

    private NotificationsViewModel notificationsViewModel() {
      return new NotificationsViewModel((TssApi) appComponent.apiServiceProvider.get());
    }

    @Override
    public Map getHiltViewModelMap() {
      // Builds a new two-entry map on each call, keyed by fully qualified class name strings. A
      // view model class that is renamed or moved without changing its string here can no longer
      // be found under its name.
      return MapBuilder.<String, Object>newMapBuilder(2).put("sk.valretix.tssmonitoring.viewModels.FuelingsViewModel", fuelingsViewModelProvider).put("sk.valretix.tssmonitoring.viewModels.NotificationsViewModel", notificationsViewModelProvider).build();
    }

    /**
     * Ids 0 and 1 map to fuelings and notifications; any other id throws AssertionError.
     */
    private static final class ViewModelSwitchingProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final ActivityRetainedComponent activityRetainedComponent;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      ViewModelSwitchingProvider(AppComponent appComponent,
          ActivityRetainedComponent activityRetainedComponent, ViewModelCImpl viewModelCImpl,
          int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) viewModelCImpl.fuelingsViewModel();

          case 1:
          return (T) viewModelCImpl.notificationsViewModel();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity component. It stores the Activity for the LoadingDialog and otherwise takes most
   * bindings from the root. Each injectXxxFields method sets the ActivityFieldInjector fields
   * first and then the subclass's own fields, apart from SplashActivity, which gets only its own
   * two.
   */
  private static final class ActivityCImpl extends ActivityComponentBase {
    private final ActivityCImpl activityCImpl = this;

    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private final Activity activity;

    /**
     * Memoized per activity component: within one activity, every LoadingDialog field gets the
     * same dialog, while different activities get different ones.
     */
    private Provider loadingDialogProvider;

    private ActivityCImpl(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activity = activityParam;

      initialize(activityParam);

    }

    /**
     * Only preferences and the application object are set; none of the ActivityFieldInjector
     * fields are touched for this activity.
     */
    private SplashActivity injectSplashFields(SplashActivity instance) {
      SplashActivityInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      SplashActivityInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      return instance;
    }

    /**
     * Several fields are set twice on purpose, once for the base class and once for UnitActivity,
     * with the same singleton values. For example, the API service, preferences and application
     * reads all return the cached root instances.
     */
    private UnitActivity injectUnitFields(UnitActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      // moduleAdapter() is unscoped, so each injected activity gets its own ModuleAdapter.
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      UnitActivityInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      UnitActivityInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      UnitActivityInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      // Same dialog as the base-class LoadingDialog field two lines up, because
      // loadingDialogProvider is memoized for this activity.
      UnitActivityInjector.injectProgressDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      // Obtained by a direct provide call rather than through a memoizing provider here.
      UnitActivityInjector.injectFunctionAdapter(instance, FunctionAdapterProvider.provideFunctionAdapter(appComponent.appModule));
      return instance;
    }

    private UpdateActivity injectUpdateFields(UpdateActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      UpdateActivityInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      return instance;
    }

    /**
     * A new adapter on each call, each built on the shared application object.
     */
    private ModuleAdapter moduleAdapter() {
      return new ModuleAdapter((BaseApp) appComponent.baseAppProvider.get());
    }

    /**
     * Needs the activity stored by the constructor. That field is set before initialize, and
     * initialize resolves nothing, so it is always present when get() runs.
     */
    private LoadingDialog loadingDialog() {
      return new LoadingDialog(activity);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // This SwitchingProvider is the nested ActivityCImpl class taking four arguments, not the
      // root's two-argument one; the inner name shadows the outer.
      this.loadingDialogProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, activityRetainedComponent, activityCImpl, 0));
    }

    /**
     * Base-class fields first, then the application object for AboutAppActivity itself.
     */
    private AboutAppActivity injectAboutAppFields(AboutAppActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      AboutAppActivityInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      return instance;
    }

    /**
     * The progress dialog field receives the same memoized LoadingDialog as the base loading
     * dialog field.
     */
    private AddCustomDriveTypeActivity injectAddCustomDriveTypeFields(
        AddCustomDriveTypeActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      AddCustomDriveTypeActivityInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      AddCustomDriveTypeActivityInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      AddCustomDriveTypeActivityInjector.injectProgressDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      return instance;
    }

    /**
     * Base-class fields, then the application object for the subclass.
     */
    private CustomerListActivity injectCustomerListFields(CustomerListActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      CustomerListInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      return instance;
    }

    /**
     * Same pattern as CustomerListActivity: base-class fields plus the application object.
     */
    private DriveTypesActivity injectDriveTypesFields(DriveTypesActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      DriveTypesInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      return instance;
    }

    /**
     * The login screen's ApiService comes from apiServiceFallbackProvider, the client on the base
     * HTTP client without the authenticator or interceptor. The base field from
     * ActivityFieldInjector still gets the main ApiService.
     */
    private LoginActivity injectLoginFields(LoginActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      // This base-class field still receives the main API service; only the subclass's API client
      // field gets the fallback instance below.
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      LoginActivity_MembersInjector.injectApiClient(instance, (TssApi) appComponent.apiServiceFallbackProvider.get());
      LoginActivity_MembersInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      LoginActivity_MembersInjector.injectProgressDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      LoginActivity_MembersInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      return instance;
    }

    private MainActivity injectMainFields(MainActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      MainActivity_MembersInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      MainActivity_MembersInjector.injectApiClient(instance, (TssApi) appComponent.apiServiceProvider.get());
      MainActivity_MembersInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      MainActivity_MembersInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      // The unit store field receives the application-wide Bluetooth controller, the same object
      // ConsoleLogFragment and VehicleMapFragment get.
      MainActivity_MembersInjector.injectUnitStore(instance, (BluetoothUartController) appComponent.bluetoothUartControllerProvider.get());
      return instance;
    }

    private ModuleActivity injectModuleFields(ModuleActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      // ModuleActivity's own preferences, API service and application fields repeat the base-class
      // values, so both levels hold identical references.
      ModuleActivityInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ModuleActivityInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ModuleActivityInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      return instance;
    }

    private NotificationActivity injectNotificationFields(NotificationActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      // The progress dialog field receives the same memoized LoadingDialog as the base field.
      NotificationActivityInjector.injectProgressDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      NotificationActivityInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      return instance;
    }

    private PasswordChangeActivity injectPasswordChangeFields(PasswordChangeActivity instance) {
      ActivityFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      ActivityFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      ActivityFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      ActivityFieldInjector.injectModuleAdapter(instance, moduleAdapter());
      ActivityFieldInjector.injectLoadingDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      ActivityFieldInjector.injectViewModel(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
      // As with LoginActivity, the subclass fields mirror the base ones, but here the API service
      // is the main one, not the fallback.
      PasswordChangeActivityInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
      PasswordChangeActivityInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
      PasswordChangeActivityInjector.injectProgressDialog(instance, (LoadingDialog) loadingDialogProvider.get());
      PasswordChangeActivityInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
      return instance;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory on each call from the Application, the view model key set and a fresh
      // ViewModelCBuilder tied to this activity's retained component, so view models built through
      // it share the retained scope but not the activity.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.contextModule), viewModelKeys(), new ViewModelCBuilder(appComponent, activityRetainedComponent));
    }

    /**
     * Each public inject method only forwards to the matching injectXxxFields helper. The helper's
     * return value is dropped because fields are set on the given instance.
     */
    @Override
    public void injectCustomerListActivity(CustomerListActivity customerListActivity) {
      injectCustomerListFields(customerListActivity);
    }

    @Override
    public void injectUnitActivity(UnitActivity unitActivity) {
      injectUnitFields(unitActivity);
    }

    @Override
    public void injectAddCustomDriveTypeActivity(
        AddCustomDriveTypeActivity addCustomDriveTypeActivity) {
      injectAddCustomDriveTypeFields(addCustomDriveTypeActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainFields(mainActivity);
    }

    @Override
    public void injectDriveTypesActivity(DriveTypesActivity driveTypesActivity) {
      injectDriveTypesFields(driveTypesActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
      injectLoginFields(loginActivity);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashFields(splashActivity);
    }

    @Override
    public void injectPasswordChangeActivity(PasswordChangeActivity passwordChangeActivity) {
      injectPasswordChangeFields(passwordChangeActivity);
    }

    @Override
    public void injectModuleActivity(ModuleActivity moduleActivity) {
      injectModuleFields(moduleActivity);
    }

    @Override
    public void injectUpdateActivity(UpdateActivity updateActivity) {
      injectUpdateFields(updateActivity);
    }

    @Override
    public void injectAboutAppActivity(AboutAppActivity aboutAppActivity) {
      injectAboutAppFields(aboutAppActivity);
    }

    @Override
    public void injectNotificationActivity(NotificationActivity notificationActivity) {
      injectNotificationFields(notificationActivity);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // New builder per call, carrying this activity component so fragment components can reach
      // its factory.
      return new FragmentCBuilder(appComponent, activityRetainedComponent, activityCImpl);
    }

    /**
     * Builds a new two-entry set on each call from the two key classes.
     */
    public Set viewModelKeys() {
      return SetBuilder.<String>newSetBuilder(2).add(FuelingsViewModelKey.key()).add(NotificationsViewModelKey.key()).build();
    }

    /**
     * Collects the fragment. build() refuses to run until fragment(...) has been called with a
     * non-null value.
     */
    private static final class FragmentCBuilder implements FragmentComponentBuilder {
      private final AppComponent appComponent;

      private final ActivityRetainedComponent activityRetainedComponent;

      private final ActivityCImpl activityCImpl;

      private Fragment fragment;

      private FragmentCBuilder(AppComponent appComponent,
          ActivityRetainedComponent activityRetainedComponent, ActivityCImpl activityCImpl) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityCImpl = activityCImpl;
      }

      @Override
      public FragmentCBuilder fragment(Fragment fragment) {
        // Null fails at once with NullPointerException.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public FragmentComponentBase build() {
        // Fails with IllegalStateException when no fragment was set.
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentCImpl(appComponent, activityRetainedComponent, activityCImpl, fragment);
      }
    }

    /**
     * Per-fragment component. Each inject method first sets the spotlight manager to the
     * application-wide ActivityViewModel, then the fragment's own fields, mostly root singletons
     * plus some new adapters.
     */
    private static final class FragmentCImpl extends FragmentComponentBase {
      private final FragmentCImpl fragmentCImpl = this;

      private final AppComponent appComponent;

      private final ActivityRetainedComponent activityRetainedComponent;

      private final ActivityCImpl activityCImpl;

      private FragmentCImpl(AppComponent appComponent,
          ActivityRetainedComponent activityRetainedComponent, ActivityCImpl activityCImpl,
          Fragment fragmentParam) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityCImpl = activityCImpl;
      }

      /**
       * The console manager is the shared Bluetooth controller, so this fragment and MainActivity
       * talk to the same object.
       */
      private ConsoleLogFragment injectConsoleLogFields(ConsoleLogFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        ConsoleLogFragmentFieldInjector.setApp(instance, (BaseApp) appComponent.baseAppProvider.get());
        ConsoleLogFragmentFieldInjector.setFunctionAdapter(instance, FunctionAdapterProvider.provideFunctionAdapter(appComponent.appModule));
        ConsoleLogFragmentFieldInjector.setConsoleManager(instance, (BluetoothUartController) appComponent.bluetoothUartControllerProvider.get());
        return instance;
      }

      private DriveFragment injectDriveFields(DriveFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        DriveFragmentFieldInjector.setApi(instance, (TssApi) appComponent.apiServiceProvider.get());
        DriveFragmentFieldInjector.setApp(instance, (BaseApp) appComponent.baseAppProvider.get());
        return instance;
      }

      private UnitDrivesFragment injectUnitDrivesFields(UnitDrivesFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        UnitDrivesFragmentFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
        UnitDrivesFragmentFieldInjector.injectPrefs(instance, (SharedPreferences) appComponent.preferencesProvider.get());
        UnitDrivesFragmentFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
        return instance;
      }

      private ModuleFragment injectModuleFragmentFields(ModuleFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        ModuleFragmentFieldInjector.setApp(instance, (BaseApp) appComponent.baseAppProvider.get());
        ModuleFragmentFieldInjector.setPrefs(instance, (SharedPreferences) appComponent.preferencesProvider.get());
        ModuleFragmentFieldInjector.setApi(instance, (TssApi) appComponent.apiServiceProvider.get());
        return instance;
      }

      private DrivesFragment injectDrivesFields(DrivesFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        DrivesFragmentFieldSetter.setApi(instance, (TssApi) appComponent.apiServiceProvider.get());
        DrivesFragmentFieldSetter.setApp(instance, (BaseApp) appComponent.baseAppProvider.get());
        // A new DriveListAdapter per injected fragment; adapters are never shared between fragment
        // instances.
        DrivesFragmentFieldSetter.setAdapter(instance, new DriveListAdapter());
        return instance;
      }

      private DrivesBookFragment injectDrivesBookFields(DrivesBookFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        DrivesBookFragmentFieldSetter.setApi(instance, (TssApi) appComponent.apiServiceProvider.get());
        DrivesBookFragmentFieldSetter.setPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
        DrivesBookFragmentFieldSetter.setApp(instance, (BaseApp) appComponent.baseAppProvider.get());
        // A new CalendarAdapter per injection, unlike the singletons set around it.
        DrivesBookFragmentFieldSetter.setCalendarAdapter(instance, new CalendarAdapter());
        return instance;
      }

      private NotificationsFragment injectNotificationsFields(NotificationsFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        NotificationsFragment_MembersInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
        NotificationsFragment_MembersInjector.injectRepository(instance, (TssApi) appComponent.apiServiceProvider.get());
        NotificationsFragment_MembersInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
        return instance;
      }

      private FuelingFragment injectFuelingFields(FuelingFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        FuelingFragmentFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
        FuelingFragmentFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
        // A new FuelingAdapter per injection.
        FuelingFragmentFieldInjector.injectAdapter(instance, new FuelingAdapter());
        return instance;
      }

      /**
       * Needs only the spotlight manager and preferences; no API service is set.
       */
      private MainMapFragment injectMainMapFields(MainMapFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        MainMapFragment_MembersInjector.injectSharedPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
        return instance;
      }

      private VehicleMapFragment injectVehicleMapFields(VehicleMapFragment instance) {
        SpotlightFragment_MembersInjector.injectSpotlightManager(instance, (ActivityViewModel) appComponent.activityViewModelProvider.get());
        VehicleMapFragmentFieldInjector.injectApiService(instance, (TssApi) appComponent.apiServiceProvider.get());
        VehicleMapFragmentFieldInjector.injectPreferences(instance, (SharedPreferences) appComponent.preferencesProvider.get());
        VehicleMapFragmentFieldInjector.injectApp(instance, (BaseApp) appComponent.baseAppProvider.get());
        // Receives the shared Bluetooth controller.
        VehicleMapFragmentFieldInjector.injectBluetoothController(instance, (BluetoothUartController) appComponent.bluetoothUartControllerProvider.get());
        return instance;
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to the activity, so a fragment's view models come from the same kind of
        // factory its activity uses.
        return activityCImpl.getHiltInternalFactoryFactory();
      }

      @Override
      public void inject(ConsoleLogFragment consoleLogFragment) {
        injectConsoleLogFields(consoleLogFragment);
      }

      @Override
      public void inject(DriveFragment driveFragment) {
        injectDriveFields(driveFragment);
      }

      @Override
      public void inject(UnitDrivesFragment unitDrivesFragment) {
        injectUnitDrivesFields(unitDrivesFragment);
      }

      @Override
      public void inject(ModuleFragment moduleFragment) {
        injectModuleFragmentFields(moduleFragment);
      }

      @Override
      public void inject(DrivesBookFragment drivesBookFragment) {
        injectDrivesBookFields(drivesBookFragment);
      }

      @Override
      public void inject(NotificationsFragment notificationsFragment) {
        injectNotificationsFields(notificationsFragment);
      }

      @Override
      public void inject(FuelingFragment fuelingFragment) {
        injectFuelingFields(fuelingFragment);
      }

      @Override
      public void inject(MainMapFragment mainMapFragment) {
        injectMainMapFields(mainMapFragment);
      }

      @Override
      public void inject(VehicleMapFragment vehicleMapFragment) {
        injectVehicleMapFields(vehicleMapFragment);
      }

      @Override
      public void inject(DrivesFragment drivesFragment) {
        injectDrivesFields(drivesFragment);
      }
    }

    /**
     * Activity-scoped switch: id 0 builds a LoadingDialog for this activity, and any other id
     * throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponent appComponent;

      private final ActivityRetainedComponent activityRetainedComponent;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(AppComponent appComponent,
          ActivityRetainedComponent activityRetainedComponent, ActivityCImpl activityCImpl, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // Creates a new dialog on each call; per-activity sharing comes from the DoubleCheck
          // wrapper in ActivityCImpl.initialize.
          return (T) activityCImpl.loadingDialog();

          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Holds the SavedStateHandle until build(). Each build() yields a new view model component on
     * the same retained component.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
      private final AppComponent appComponent;

      private final ActivityRetainedComponent activityRetainedComponent;

      private SavedStateHandle savedStateHandle;

      private ViewModelCBuilder(AppComponent appComponent,
          ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        // Null fails at once with NullPointerException.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public ViewModelComponentBase build() {
        // Fails with IllegalStateException when no handle was set.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(appComponent, activityRetainedComponent, savedStateHandle);
      }
    }
  }

  /**
   * Collects the activity for a new ActivityCImpl. One builder per
   * retainedComponent.activityComponentBuilder() call.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponent appComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    private Activity activity;

    private ActivityCBuilder(AppComponent appComponent,
        ActivityRetainedComponent activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null fails at once with NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      // Fails with IllegalStateException if activity(...) was never called; the LoadingDialog
      // binding needs this activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponent, activityRetainedComponent, activity);
    }
  }
}
