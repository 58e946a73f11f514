/*
 * Builds a Dagger 1 binding table for AldeRixSDKModule, so that an object graph can resolve SDK
 * types without reflection. Linking runs in a fixed order. The graph calls getBindings once with a
 * module instance, and each adapter is stored under its key string. The linker then calls attach
 * on adapters that have parameters, to fetch the bindings they depend on, and getDependencies
 * reports those edges for graph checks. Only after linking does get() run, passing the resolved
 * values into the matching module method. All adapters share that one module instance, so its
 * context, listener and broadcast receivers back every binding.
 */
package io.alderix.sdk.dagger;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.alderix.sdk.DeviceStateMonitor;
import io.alderix.sdk.AldeRixBeaconConsumer;
import io.alderix.sdk.AldeRixBeaconHandler;
import io.alderix.sdk.AldeRixBeaconMonitor;
import io.alderix.sdk.AldeRixContext;
import io.alderix.sdk.AldeRixSDKManager;
import io.alderix.sdk.cache.InternalCache;
import io.alderix.sdk.entity.MonitoringRegionRepository;
import io.alderix.sdk.entity.AldeRixBeaconRepository;
import io.alderix.sdk.entity.Session;
import io.alderix.sdk.misc.Preference;
import io.alderix.sdk.service.AldeRixService;
import io.alderix.sdk.virtual.VirtualBeaconConsumer;
import io.alderix.sdk.virtual.VirtualBeaconManager;
import io.alderix.sdk.virtual.VirtualRegionMonitor;

import java.util.Set;

import javax.inject.Provider;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;

/**
 * Each provider method of AldeRixSDKModule is bound under a string key made from its return type's
 * qualified name. When a provider's return type, qualifier or parameters change, this class must
 * change with it, or the graph resolves the wrong key.
 */
public final class AldeRixSDKModule$$ModuleAdapter extends ModuleAdapter<AldeRixSDKModule> {
  /**
   * Each entry is a members-injection key: the prefix members/ followed by a qualified class name.
   * There is one entry for each of the ten classes in the module's injects list, in the same
   * order, and the two lists must be kept in step.
   */
  private static final String[] INJECTS = { "members/io.alderix.sdk.AldeRixSDKManager", "members/io.alderix.sdk.service.AldeRixRealBeaconService", "members/io.alderix.sdk.service.AldeRixVirtualBeaconService", "members/io.alderix.sdk.AldeRixBeaconConsumer", "members/io.alderix.sdk.AldeRixBeaconMonitor", "members/io.alderix.sdk.AldeRixBeaconHandler", "members/io.alderix.sdk.entity.MonitoringRegionRepository", "members/io.alderix.sdk.entity.AldeRixBeaconRepository", "members/io.alderix.sdk.cache.InternalCache", "members/io.alderix.sdk.DeviceStateMonitor", };
  /**
   * Nothing here receives static-field injection, so no class is named for it.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * With no included modules and the complete flag set, every key an attach method requests has to
   * be bound in getBindings. Context, AldeRixBeaconConsumer and AldeRixBeaconMonitor are the only
   * ones requested, and all three are.
   */
  private static final Class<?>[] INCLUDES = {  };

  /**
   * The flags mean the following. overrides is false, so these bindings may not replace others
   * with the same key. complete is true, so graph validation expects every dependency to resolve
   * inside this module. library is true, so bindings that nothing injects are not treated as
   * errors.
   */
  public AldeRixSDKModule$$ModuleAdapter() {
    super(io.alderix.sdk.dagger.AldeRixSDKModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        true /*complete*/,
        true /*library*/);
  }

  /**
   * Contributes 21 bindings, one for each provider method of the module, and each adapter keeps
   * the same module reference. Order does not matter here, because dependencies are resolved later
   * by the linker through key strings, not through position.
   */
  @Override public void getBindings(BindingsGroup map, io.alderix.sdk.dagger.AldeRixSDKModule module) {
    map.contributeProvidesBinding("io.alderix.sdk.AldeRixContext", new ProvideAldeRixContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.content.LocalBroadcastManager", new ProviderLocalBroadcastManagerProvidesAdapter(module));
    // A nested type's key uses its binary name with a dollar sign, not the dotted source name, so
    // the AlderixListener key has to keep the $ form.
    map.contributeProvidesBinding("io.alderix.sdk.AldeRixSDKManager$AlderixListener", new ProviderAldeRixListenerProvidesAdapter(module));
    map.contributeProvidesBinding("org.altbeacon.beacon.BeaconManager", new ProviderBeaconManagerProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.virtual.VirtualBeaconManager", new ProviderVirtualBeaconManagerProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.entity.Session", new ProviderSessionProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.entity.MonitoringRegionRepository", new ProviderMonitoringRegionRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.entity.AldeRixBeaconRepository", new ProviderAldeRixBeaconRepositoryProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.AldeRixBeaconHandler", new ProviderAldeRixBeaconHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.AldeRixBeaconConsumer", new ProviderAldeRixBeaconConsumerProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.AldeRixBeaconMonitor", new ProviderAldeRixBeaconMonitorProvidesAdapter(module));
    map.contributeProvidesBinding("org.altbeacon.beacon.BeaconConsumer", new ProviderBeaconConsumerProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.virtual.VirtualBeaconConsumer", new ProviderVirtualBeaconConsumerProvidesAdapter(module));
    map.contributeProvidesBinding("org.altbeacon.beacon.RangeNotifier", new ProviderRangeNotifierProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.virtual.VirtualRegionMonitor", new ProviderVirtualRegionMonitorProvidesAdapter(module));
    // A qualified key is the qualifier's annotation text, a slash, then the type name. The value
    // Real must match the @Named string at each injection point exactly, including case.
    map.contributeProvidesBinding("@javax.inject.Named(value=Real)/io.alderix.sdk.service.AldeRixService", new ProviderAldeRixRealBeaconServiceProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=Virtual)/io.alderix.sdk.service.AldeRixService", new ProviderAldeRixVirtualBeaconServiceProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.misc.Preference", new ProviderPreferenceProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.cache.InternalCache", new ProviderInternalCacheProvidesAdapter(module));
    map.contributeProvidesBinding("io.alderix.sdk.DeviceStateMonitor", new ProviderDeviceStateMonitorProvidesAdapter(module));
  }

  /**
   * Provides binding for {@link io.alderix.sdk.AldeRixContext}:
   *
   * <pre><code>
   * {@literal @}Provides
   * AldeRixContext provideAldeRixContext() {
   *   return this.context;
   * }
   * </code></pre>
   *
   */
  public static final class ProvideAldeRixContextProvidesAdapter extends ProvidesBinding<io.alderix.sdk.AldeRixContext> implements Provider<io.alderix.sdk.AldeRixContext> {
    /**
     * This is the instance passed to getBindings. Provider state lives in the module, not in this
     * adapter, which only forwards calls.
     */
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProvideAldeRixContextProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      // The arguments are the key, the singleton flag (true, so the linker caches the first get()
      // result for the life of the graph), and the module class and method name that describe
      // where the binding comes from.
      super("io.alderix.sdk.AldeRixContext", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "provideAldeRixContext");
      this.module = module;
      // Marks the binding as a library binding, matching library = true on the module, so an
      // unused key is not flagged.
      setLibrary(true);
    }

    @Override public io.alderix.sdk.AldeRixContext get() {
      // With no parameters there is no attach() override. The value is the module's stored
      // AldeRixContext.
      return module.provideAldeRixContext();
    }
  }

  /**
   * Provides binding for {@link Context}:
   *
   * <pre><code>
   * {@literal @}Provides
   * Context provideContext() {
   *   return this.context.getApplicationContext();
   * }
   * </code></pre>
   *
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProvideContextProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("android.content.Context", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Returns the application context, not the AldeRixContext itself. Every provider here that
     * takes a Context receives this value: the LocalBroadcastManager, BeaconManager,
     * VirtualBeaconManager, Session and Preference providers.
     */
    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Provides binding for {@link LocalBroadcastManager}:
   *
   * <pre><code>
   * {@literal @}Provides
   * LocalBroadcastManager providerLocalBroadcastManager(Context context) {
   *   return LocalBroadcastManager.getInstance(context);
   * }
   * </code></pre>
   *
   */
  public static final class ProviderLocalBroadcastManagerProvidesAdapter extends ProvidesBinding<LocalBroadcastManager> implements Provider<LocalBroadcastManager> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;
    /**
     * This field stays null until attach runs. Calling get() before linking would throw a
     * NullPointerException.
     */
    private Binding<Context> context;

    public ProviderLocalBroadcastManagerProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("android.support.v4.content.LocalBroadcastManager", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerLocalBroadcastManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Runs during linking, before any get(). Passing the module class as the requester lets a
     * missing Context binding be reported against this module.
     */
    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", io.alderix.sdk.dagger.AldeRixSDKModule.class, getClass().getClassLoader());
    }

    /**
     * Records Context as a get-dependency so that graph analysis sees the edge.
     * injectMembersBindings is left alone because the provider has no injected fields.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public LocalBroadcastManager get() {
      // context.get() yields the cached application context, so LocalBroadcastManager.getInstance
      // is keyed on the same context object whichever injection point asks first.
      return module.providerLocalBroadcastManager(context.get());
    }
  }

  /**
   * Provides binding for {@link io.alderix.sdk.AldeRixSDKManager.AlderixListener}:
   *
   * <pre><code>
   * {@literal @}Provides
   * AldeRixSDKManager.AlderixListener providerAldeRixListener() {
   *   return this.listener;
   * }
   * </code></pre>
   *
   */
  public static final class ProviderAldeRixListenerProvidesAdapter extends ProvidesBinding<io.alderix.sdk.AldeRixSDKManager.AlderixListener> implements Provider<io.alderix.sdk.AldeRixSDKManager.AlderixListener> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderAldeRixListenerProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.AldeRixSDKManager$AlderixListener", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerAldeRixListener");
      this.module = module;
      setLibrary(true);
    }

    @Override public io.alderix.sdk.AldeRixSDKManager.AlderixListener get() {
      // Returns exactly the listener object that was given to the module's constructor. The graph
      // never creates or wraps it.
      return module.providerAldeRixListener();
    }
  }

  /**
   * Provides binding for {@link BeaconManager}:
   *
   * <pre><code>
   * {@literal @}Provides
   * BeaconManager providerBeaconManager(Context context) {
   *   final BeaconManager beaconManager = BeaconManager.getInstanceForApplication(context);
   *   beaconManager.setForegroundScanPeriod(Constants.BLUETOOTH_SCAN_PERIOD);
   *   beaconManager.setForegroundBetweenScanPeriod(Constants.BLUETOOTH_SCAN_BETWEEN_PERIOD);
   *   beaconManager.setBackgroundScanPeriod(Constants.BLUETOOTH_SCAN_PERIOD);
   *   beaconManager.setBackgroundBetweenScanPeriod(Constants.BLUETOOTH_SCAN_BETWEEN_PERIOD);
   *   beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(Constants.IBEACONS_LAYOUT));
   *   return beaconManager;
   * }
   * </code></pre>
   *
   */
  public static final class ProviderBeaconManagerProvidesAdapter extends ProvidesBinding<BeaconManager> implements Provider<BeaconManager> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;
    /**
     * This holds the resolved Context binding. attach fills it, and get() reads it.
     */
    private Binding<Context> context;

    public ProviderBeaconManagerProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("org.altbeacon.beacon.BeaconManager", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerBeaconManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The key string must match the one in ProvideContextProvidesAdapter's super call exactly,
      // or linking fails to find the binding.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", io.alderix.sdk.dagger.AldeRixSDKModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public BeaconManager get() {
      // Because the binding is a singleton, the module method runs once, on first request. The
      // scan periods and the iBeacon parser are therefore applied once per graph, not once per
      // injection.
      return module.providerBeaconManager(context.get());
    }
  }

  /**
   * Provides binding for {@link VirtualBeaconManager}:
   *
   * <pre><code>
   * {@literal @}Provides
   * VirtualBeaconManager providerVirtualBeaconManager(Context context) {
   *   return decorate(new VirtualBeaconManager(context));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderVirtualBeaconManagerProvidesAdapter extends ProvidesBinding<VirtualBeaconManager> implements Provider<VirtualBeaconManager> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;
    /**
     * This holds the Context binding that is passed to the VirtualBeaconManager constructor.
     */
    private Binding<Context> context;

    public ProviderVirtualBeaconManagerProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.virtual.VirtualBeaconManager", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerVirtualBeaconManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", io.alderix.sdk.dagger.AldeRixSDKModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public VirtualBeaconManager get() {
      // The module passes the new manager through decorate, so the first get() also registers it
      // with every broadcast receiver whose listener interface it implements.
      return module.providerVirtualBeaconManager(context.get());
    }
  }

  /**
   * Provides binding for {@link Session}:
   *
   * <pre><code>
   * {@literal @}Provides
   * Session providerSession(Context context) {
   *   return Session.getInstance(context);
   * }
   * </code></pre>
   *
   */
  public static final class ProviderSessionProvidesAdapter extends ProvidesBinding<Session> implements Provider<Session> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;
    /**
     * This holds the Context binding whose value goes to Session.getInstance.
     */
    private Binding<Context> context;

    public ProviderSessionProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.entity.Session", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerSession");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", io.alderix.sdk.dagger.AldeRixSDKModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public Session get() {
      // The Session comes from a static accessor rather than a constructor. The singleton flag
      // caches the returned reference inside this graph.
      return module.providerSession(context.get());
    }
  }

  /**
   * Provides binding for {@link MonitoringRegionRepository}:
   *
   * <pre><code>
   * {@literal @}Provides
   * MonitoringRegionRepository providerMonitoringRegionRepository() {
   *   return decorate(Injector.inject(new MonitoringRegionRepository()));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderMonitoringRegionRepositoryProvidesAdapter extends ProvidesBinding<MonitoringRegionRepository> implements Provider<MonitoringRegionRepository> {
    /**
     * Because the provider method takes no parameters, this adapter needs no attach or
     * getDependencies override. The graph records no dependency edges for it.
     */
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderMonitoringRegionRepositoryProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.entity.MonitoringRegionRepository", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerMonitoringRegionRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override public MonitoringRegionRepository get() {
      // Each call builds a new repository, runs it through Injector.inject and then decorate. The
      // singleton flag keeps that to one call per graph.
      return module.providerMonitoringRegionRepository();
    }
  }

  /**
   * Provides binding for {@link AldeRixBeaconRepository}:
   *
   * <pre><code>
   * {@literal @}Provides
   * AldeRixBeaconRepository providerAldeRixBeaconRepository() {
   *   return decorate(Injector.inject(new AldeRixBeaconRepository()));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderAldeRixBeaconRepositoryProvidesAdapter extends ProvidesBinding<AldeRixBeaconRepository> implements Provider<AldeRixBeaconRepository> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderAldeRixBeaconRepositoryProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.entity.AldeRixBeaconRepository", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerAldeRixBeaconRepository");
      this.module = module;
      setLibrary(true);
    }

    @Override public AldeRixBeaconRepository get() {
      // The build path here is the same as for MonitoringRegionRepository: construct,
      // Injector.inject, then decorate.
      return module.providerAldeRixBeaconRepository();
    }
  }

  /**
   * Provides binding for {@link AldeRixBeaconHandler}:
   *
   * <pre><code>
   * {@literal @}Provides
   * AldeRixBeaconHandler providerAldeRixBeaconHandler() {
   *   return decorate(Injector.inject(new AldeRixBeaconHandler()));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderAldeRixBeaconHandlerProvidesAdapter extends ProvidesBinding<AldeRixBeaconHandler> implements Provider<AldeRixBeaconHandler> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderAldeRixBeaconHandlerProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.AldeRixBeaconHandler", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerAldeRixBeaconHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override public AldeRixBeaconHandler get() {
      // The first request builds and registers the handler. Later requests receive the cached
      // instance.
      return module.providerAldeRixBeaconHandler();
    }
  }

  /**
   * Provides binding for {@link AldeRixBeaconConsumer}:
   *
   * <pre><code>
   * {@literal @}Provides
   * AldeRixBeaconConsumer providerAldeRixBeaconConsumer() {
   *   return decorate(Injector.inject(new AldeRixBeaconConsumer()));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderAldeRixBeaconConsumerProvidesAdapter extends ProvidesBinding<AldeRixBeaconConsumer> implements Provider<AldeRixBeaconConsumer> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderAldeRixBeaconConsumerProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.AldeRixBeaconConsumer", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerAldeRixBeaconConsumer");
      this.module = module;
      setLibrary(true);
    }

    @Override public AldeRixBeaconConsumer get() {
      // This single instance also backs the BeaconConsumer and VirtualBeaconConsumer keys, because
      // their adapters request this binding instead of building anything.
      return module.providerAldeRixBeaconConsumer();
    }
  }

  /**
   * Provides binding for {@link AldeRixBeaconMonitor}:
   *
   * <pre><code>
   * {@literal @}Provides
   * AldeRixBeaconMonitor providerAldeRixBeaconMonitor() {
   *   return decorate(Injector.inject(new AldeRixBeaconMonitor()));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderAldeRixBeaconMonitorProvidesAdapter extends ProvidesBinding<AldeRixBeaconMonitor> implements Provider<AldeRixBeaconMonitor> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderAldeRixBeaconMonitorProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.AldeRixBeaconMonitor", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerAldeRixBeaconMonitor");
      this.module = module;
      setLibrary(true);
    }

    @Override public AldeRixBeaconMonitor get() {
      // This single instance also backs the RangeNotifier and VirtualRegionMonitor keys, so it is
      // registered with the receivers only once, here.
      return module.providerAldeRixBeaconMonitor();
    }
  }

  /**
   * Provides binding for {@link BeaconConsumer}:
   *
   * <pre><code>
   * {@literal @}Provides
   * BeaconConsumer providerBeaconConsumer(AldeRixBeaconConsumer consumer) {
   *   return consumer;
   * }
   * </code></pre>
   *
   */
  public static final class ProviderBeaconConsumerProvidesAdapter extends ProvidesBinding<BeaconConsumer> implements Provider<BeaconConsumer> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;
    /**
     * The value is the resolved AldeRixBeaconConsumer binding. It is not a Context like the other
     * dependency fields.
     */
    private Binding<AldeRixBeaconConsumer> consumer;

    public ProviderBeaconConsumerProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("org.altbeacon.beacon.BeaconConsumer", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerBeaconConsumer");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This depends on the AldeRixBeaconConsumer binding instead of constructing anything, so
      // both keys resolve to one shared instance.
      consumer = (Binding<AldeRixBeaconConsumer>) linker.requestBinding("io.alderix.sdk.AldeRixBeaconConsumer", io.alderix.sdk.dagger.AldeRixSDKModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring the consumer edge lets graph validation confirm that the AldeRixBeaconConsumer
      // key is bound before this binding can be used.
      getBindings.add(consumer);
    }

    @Override public BeaconConsumer get() {
      // Returns the object cached by the AldeRixBeaconConsumer binding, so this key adds no new
      // instance and no second decorate call.
      return module.providerBeaconConsumer(consumer.get());
    }
  }

  /**
   * Provides binding for {@link VirtualBeaconConsumer}:
   *
   * <pre><code>
   * {@literal @}Provides
   * VirtualBeaconConsumer providerVirtualBeaconConsumer(AldeRixBeaconConsumer consumer) {
   *   return consumer;
   * }
   * </code></pre>
   *
   */
  public static final class ProviderVirtualBeaconConsumerProvidesAdapter extends ProvidesBinding<VirtualBeaconConsumer> implements Provider<VirtualBeaconConsumer> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;
    private Binding<AldeRixBeaconConsumer> consumer;

    public ProviderVirtualBeaconConsumerProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.virtual.VirtualBeaconConsumer", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerVirtualBeaconConsumer");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This requests the same key as ProviderBeaconConsumerProvidesAdapter. Both adapters
      // therefore depend on one binding and end up holding one object.
      consumer = (Binding<AldeRixBeaconConsumer>) linker.requestBinding("io.alderix.sdk.AldeRixBeaconConsumer", io.alderix.sdk.dagger.AldeRixSDKModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(consumer);
    }

    @Override public VirtualBeaconConsumer get() {
      // The module method hands the consumer back unchanged, and its static type is narrowed only
      // to VirtualBeaconConsumer.
      return module.providerVirtualBeaconConsumer(consumer.get());
    }
  }

  /**
   * Provides binding for {@link RangeNotifier}:
   *
   * <pre><code>
   * {@literal @}Provides
   * RangeNotifier providerRangeNotifier(AldeRixBeaconMonitor monitor) {
   *   return monitor;
   * }
   * </code></pre>
   *
   */
  public static final class ProviderRangeNotifierProvidesAdapter extends ProvidesBinding<RangeNotifier> implements Provider<RangeNotifier> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;
    /**
     * This holds the resolved AldeRixBeaconMonitor binding, shared with
     * ProviderVirtualRegionMonitorProvidesAdapter.
     */
    private Binding<AldeRixBeaconMonitor> monitor;

    public ProviderRangeNotifierProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("org.altbeacon.beacon.RangeNotifier", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerRangeNotifier");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // RangeNotifier is the AldeRixBeaconMonitor singleton, so ranging callbacks and virtual
      // region callbacks reach one object.
      monitor = (Binding<AldeRixBeaconMonitor>) linker.requestBinding("io.alderix.sdk.AldeRixBeaconMonitor", io.alderix.sdk.dagger.AldeRixSDKModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the monitor as this binding's only get-dependency.
      getBindings.add(monitor);
    }

    @Override public RangeNotifier get() {
      // The value returned is the cached monitor itself, viewed through the RangeNotifier
      // interface.
      return module.providerRangeNotifier(monitor.get());
    }
  }

  /**
   * Provides binding for {@link VirtualRegionMonitor}:
   *
   * <pre><code>
   * {@literal @}Provides
   * VirtualRegionMonitor providerVirtualRegionMonitor(AldeRixBeaconMonitor monitor) {
   *   return monitor;
   * }
   * </code></pre>
   *
   */
  public static final class ProviderVirtualRegionMonitorProvidesAdapter extends ProvidesBinding<VirtualRegionMonitor> implements Provider<VirtualRegionMonitor> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;
    private Binding<AldeRixBeaconMonitor> monitor;

    public ProviderVirtualRegionMonitorProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.virtual.VirtualRegionMonitor", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerVirtualRegionMonitor");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This requests the same AldeRixBeaconMonitor key as the RangeNotifier adapter, so both
      // resolve to one object.
      monitor = (Binding<AldeRixBeaconMonitor>) linker.requestBinding("io.alderix.sdk.AldeRixBeaconMonitor", io.alderix.sdk.dagger.AldeRixSDKModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(monitor);
    }

    @Override public VirtualRegionMonitor get() {
      // Returns the monitor unchanged, typed as VirtualRegionMonitor.
      return module.providerVirtualRegionMonitor(monitor.get());
    }
  }

  /**
   * Provides binding for {@link AldeRixService}:
   *
   * <pre><code>
   * {@literal @}Provides
   * {@literal @}Named(value=Real)
   * AldeRixService providerAldeRixRealBeaconService() {
   *   return decorate(Injector.inject(new AldeRixRealBeaconService()));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderAldeRixRealBeaconServiceProvidesAdapter extends ProvidesBinding<AldeRixService> implements Provider<AldeRixService> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderAldeRixRealBeaconServiceProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      // The qualifier is part of the key. An injection point without @Named("Real") won't match,
      // and a bare AldeRixService key has no binding in this module.
      super("@javax.inject.Named(value=Real)/io.alderix.sdk.service.AldeRixService", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerAldeRixRealBeaconService");
      this.module = module;
      setLibrary(true);
    }

    @Override public AldeRixService get() {
      // Builds an AldeRixRealBeaconService on first request, then runs it through Injector.inject
      // and decorate. Only the qualified key shown above reaches it.
      return module.providerAldeRixRealBeaconService();
    }
  }

  /**
   * Provides binding for {@link AldeRixService}:
   *
   * <pre><code>
   * {@literal @}Provides
   * {@literal @}Named(value=Virtual)
   * AldeRixService providerAldeRixVirtualBeaconService() {
   *   return decorate(Injector.inject(new AldeRixVirtualBeaconService()));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderAldeRixVirtualBeaconServiceProvidesAdapter extends ProvidesBinding<AldeRixService> implements Provider<AldeRixService> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderAldeRixVirtualBeaconServiceProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      // The Virtual qualifier keeps this key apart from the Real one even though both bind
      // AldeRixService.
      super("@javax.inject.Named(value=Virtual)/io.alderix.sdk.service.AldeRixService", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerAldeRixVirtualBeaconService");
      this.module = module;
      setLibrary(true);
    }

    @Override public AldeRixService get() {
      // Builds an AldeRixVirtualBeaconService in the same way as the Real service, then caches it
      // under the Virtual key.
      return module.providerAldeRixVirtualBeaconService();
    }
  }

  /**
   * Provides binding for {@link Preference}:
   *
   * <pre><code>
   * {@literal @}Provides
   * Preference providerPreference(Context context) {
   *   return new Preference(context);
   * }
   * </code></pre>
   *
   */
  public static final class ProviderPreferenceProvidesAdapter extends ProvidesBinding<Preference> implements Provider<Preference> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;
    /**
     * This holds the Context binding whose value goes to the Preference constructor.
     */
    private Binding<Context> context;

    public ProviderPreferenceProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.misc.Preference", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerPreference");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", io.alderix.sdk.dagger.AldeRixSDKModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public Preference get() {
      // The module constructs a new Preference on each call, but the singleton flag means only the
      // first call's object is ever handed out.
      return module.providerPreference(context.get());
    }
  }

  /**
   * Provides binding for {@link InternalCache}:
   *
   * <pre><code>
   * {@literal @}Provides
   * InternalCache providerInternalCache() {
   *   return decorate(Injector.inject(new InternalCache()));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderInternalCacheProvidesAdapter extends ProvidesBinding<InternalCache> implements Provider<InternalCache> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderInternalCacheProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.cache.InternalCache", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerInternalCache");
      this.module = module;
      setLibrary(true);
    }

    @Override public InternalCache get() {
      // The first request builds the cache through Injector.inject and decorate. Later requests
      // share that instance.
      return module.providerInternalCache();
    }
  }

  /**
   * Provides binding for {@link DeviceStateMonitor}:
   *
   * <pre><code>
   * {@literal @}Provides
   * DeviceStateMonitor providerDeviceStateMonitor() {
   *   return decorate(Injector.inject(new DeviceStateMonitor()));
   * }
   * </code></pre>
   *
   */
  public static final class ProviderDeviceStateMonitorProvidesAdapter extends ProvidesBinding<DeviceStateMonitor> implements Provider<DeviceStateMonitor> {
    private final io.alderix.sdk.dagger.AldeRixSDKModule module;

    public ProviderDeviceStateMonitorProvidesAdapter(io.alderix.sdk.dagger.AldeRixSDKModule module) {
      super("io.alderix.sdk.DeviceStateMonitor", true, "io.alderix.sdk.dagger.AldeRixSDKModule", "providerDeviceStateMonitor");
      this.module = module;
      setLibrary(true);
    }

    @Override public DeviceStateMonitor get() {
      // Builds and registers the DeviceStateMonitor once per graph. It is also one of the ten
      // classes listed in INJECTS.
      return module.providerDeviceStateMonitor();
    }
  }
}
