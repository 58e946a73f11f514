/*
 * Supplies the SDK's object graph: each provider method builds or returns one SDK component, and
 * every binding is a singleton. Most components are built with Injector.inject and then passed
 * through decorate. decorate adds them as listeners to the four broadcast receivers that this
 * module creates in its constructor and owns. Interface keys such as BeaconConsumer,
 * VirtualBeaconConsumer, RangeNotifier and VirtualRegionMonitor return an existing concrete
 * singleton instead of building a new object. The constructor has to finish before any provider
 * runs, because decorate reads the receiver fields.
 */
package io.alderix.sdk.dagger;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import dagger.Module;
import dagger.Provides;

import io.alderix.sdk.Constants;
import io.alderix.sdk.DeviceStateMonitor;
import io.alderix.sdk.AldeRixBeaconConsumer;
import io.alderix.sdk.AldeRixBeaconHandler;
import io.alderix.sdk.AldeRixBeaconMonitor;
import io.alderix.sdk.AldeRixContext;
import io.alderix.sdk.AldeRixSDKManager;
import io.alderix.sdk.broadcastreceiver.BluetoothBroadcastReceiver;
import io.alderix.sdk.broadcastreceiver.ConnectionBroadcastReceiver;
import io.alderix.sdk.broadcastreceiver.LocationBroadcastReceiver;
import io.alderix.sdk.broadcastreceiver.SDKStateBroadcastReceiver;
import io.alderix.sdk.cache.InternalCache;
import io.alderix.sdk.entity.MonitoringRegionRepository;
import io.alderix.sdk.entity.AldeRixBeaconRepository;
import io.alderix.sdk.entity.Session;
import io.alderix.sdk.listener.BluetoothStateListener;
import io.alderix.sdk.listener.ConnectionStateListener;
import io.alderix.sdk.listener.LocationStateListener;
import io.alderix.sdk.listener.SDKEventListener;
import io.alderix.sdk.misc.Preference;
import io.alderix.sdk.service.AldeRixRealBeaconService;
import io.alderix.sdk.service.AldeRixService;
import io.alderix.sdk.service.AldeRixVirtualBeaconService;
import io.alderix.sdk.virtual.VirtualBeaconConsumer;
import io.alderix.sdk.virtual.VirtualBeaconManager;
import io.alderix.sdk.virtual.VirtualRegionMonitor;

import javax.inject.Named;
import javax.inject.Singleton;

import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;

/**
 * The injects list names the classes the graph may inject members into. library = true stops
 * bindings that nothing injects from being reported as unused.
 */
@Module(
        injects = {
                AldeRixSDKManager.class,
                AldeRixRealBeaconService.class,
                AldeRixVirtualBeaconService.class,
                AldeRixBeaconConsumer.class,
                AldeRixBeaconMonitor.class,
                AldeRixBeaconHandler.class,
                MonitoringRegionRepository.class,
                AldeRixBeaconRepository.class,
                InternalCache.class,
                DeviceStateMonitor.class
        },
        library = true
)
public class AldeRixSDKModule {

    // This context is the source of both the AldeRixContext binding and the application Context
    // binding.
    private final AldeRixContext context;

    // There is exactly one receiver of each kind per module. Every object passed to decorate joins
    // these same four instances.
    private final SDKStateBroadcastReceiver sdkStateBroadcastReceiver;
    private final BluetoothBroadcastReceiver bluetoothBroadcastReceiver;
    private final ConnectionBroadcastReceiver connectionBroadcastReceiver;
    private final LocationBroadcastReceiver locationBroadcastReceiver;

    // This value is returned unchanged by providerAldeRixListener.
    private final AldeRixSDKManager.AlderixListener listener;

    // context must be non-null, because getApplicationContext is called on it four times here.
    // Each receiver is built with the application context before any provider can run decorate.
    public AldeRixSDKModule(final AldeRixContext context, final AldeRixSDKManager.AlderixListener listener) {
        this.context = context;
        this.listener = listener;
        connectionBroadcastReceiver = new ConnectionBroadcastReceiver(context.getApplicationContext());
        bluetoothBroadcastReceiver = new BluetoothBroadcastReceiver(context.getApplicationContext());
        sdkStateBroadcastReceiver = new SDKStateBroadcastReceiver(context.getApplicationContext());
        locationBroadcastReceiver = new LocationBroadcastReceiver(context.getApplicationContext());
    }

    /**
     * Registers the object with every broadcast receiver whose listener interface it implements.
     */
    private <T> T decorate(T obj) {
        // The four checks are independent ifs, not else-ifs, so one object can join several
        // receivers. For example, an object implementing both BluetoothStateListener and
        // LocationStateListener is added to bluetoothBroadcastReceiver and to
        // locationBroadcastReceiver.
        if (obj instanceof BluetoothStateListener) {
            bluetoothBroadcastReceiver.addListener((BluetoothStateListener) obj);
        }

        if (obj instanceof ConnectionStateListener) {
            connectionBroadcastReceiver.addListener((ConnectionStateListener) obj);
        }

        if (obj instanceof SDKEventListener) {
            sdkStateBroadcastReceiver.addListener((SDKEventListener) obj);
        }

        if (obj instanceof LocationStateListener) {
            locationBroadcastReceiver.addListener((LocationStateListener) obj);
        }

        // The object comes back unchanged, so a call site can wrap construction inline and return
        // the result directly.
        return obj;
    }

    @Provides
    @Singleton
    AldeRixContext provideAldeRixContext() {
        return context;
    }

    @Provides @Singleton
    Context provideContext() {
        return context.getApplicationContext();
    }

    @Provides @Singleton
    LocalBroadcastManager providerLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    @Provides
    @Singleton
    AldeRixSDKManager.AlderixListener providerAldeRixListener() {
        return listener;
    }

    @Provides
    @Singleton
    BeaconManager providerBeaconManager(final Context context) {
        // AltBeacon's getInstanceForApplication returns a shared process-wide manager, so the
        // settings below apply to that shared instance.
        final BeaconManager beaconManager = BeaconManager.getInstanceForApplication(context);
        // Foreground and background modes get the same two periods, so a switch between modes does
        // not change the scan cadence.
        beaconManager.setForegroundScanPeriod(Constants.BLUETOOTH_SCAN_PERIOD);
        beaconManager.setForegroundBetweenScanPeriod(Constants.BLUETOOTH_SCAN_BETWEEN_PERIOD);
        beaconManager.setBackgroundScanPeriod(Constants.BLUETOOTH_SCAN_PERIOD);
        beaconManager.setBackgroundBetweenScanPeriod(Constants.BLUETOOTH_SCAN_BETWEEN_PERIOD);
        // Appends a parser for the iBeacon layout held in Constants. The singleton binding limits
        // this to one append per graph.
        beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(Constants.IBEACONS_LAYOUT));
        return beaconManager;
    }

    @Provides @Singleton
    VirtualBeaconManager providerVirtualBeaconManager(final Context context) {
        return decorate(new VirtualBeaconManager(context));
    }

    @Provides
    @Singleton
    Session providerSession(final Context context) {
        return Session.getInstance(context);
    }

    @Provides @Singleton
    MonitoringRegionRepository providerMonitoringRegionRepository() {
        // Injector.inject runs before decorate, so the repository joins the receivers only after
        // injection has returned it.
        return decorate(Injector.inject(new MonitoringRegionRepository()));
    }

    @Provides @Singleton
    AldeRixBeaconRepository providerAldeRixBeaconRepository() {
        return decorate(Injector.inject(new AldeRixBeaconRepository()));
    }

    @Provides @Singleton
    AldeRixBeaconHandler providerAldeRixBeaconHandler() {
        return decorate(Injector.inject(new AldeRixBeaconHandler()));
    }

    @Provides
    @Singleton
    AldeRixBeaconConsumer providerAldeRixBeaconConsumer() {
        return decorate(Injector.inject(new AldeRixBeaconConsumer()));
    }

    @Provides @Singleton
    AldeRixBeaconMonitor providerAldeRixBeaconMonitor() {
        return decorate(Injector.inject(new AldeRixBeaconMonitor()));
    }

    @Provides @Singleton
    BeaconConsumer providerBeaconConsumer(AldeRixBeaconConsumer consumer) {
        // This hands back the AldeRixBeaconConsumer singleton. BeaconConsumer,
        // VirtualBeaconConsumer and the concrete type are therefore one instance, decorated once.
        return consumer;
    }

    @Provides @Singleton
    VirtualBeaconConsumer providerVirtualBeaconConsumer(AldeRixBeaconConsumer consumer) {
        return consumer;
    }

    @Provides @Singleton
    RangeNotifier providerRangeNotifier(AldeRixBeaconMonitor monitor) {
        // RangeNotifier and VirtualRegionMonitor both resolve to the one AldeRixBeaconMonitor.
        return monitor;
    }

    @Provides @Singleton
    VirtualRegionMonitor providerVirtualRegionMonitor(AldeRixBeaconMonitor monitor) {
        return monitor;
    }

    // Both services have the type AldeRixService, so the qualifier is the only thing that
    // separates them. Injection points must use the same @Named value.
    @Provides @Singleton @Named("Real")
    AldeRixService providerAldeRixRealBeaconService() {
        return decorate(Injector.inject(new AldeRixRealBeaconService()));
    }

    @Provides @Singleton @Named("Virtual")
    AldeRixService providerAldeRixVirtualBeaconService() {
        return decorate(Injector.inject(new AldeRixVirtualBeaconService()));
    }

    @Provides @Singleton
    Preference providerPreference(Context context) {
        // Preference is not passed to decorate, so it is never registered with the receivers.
        return new Preference(context);
    }

    @Provides @Singleton
    InternalCache providerInternalCache() {
        return decorate(Injector.inject(new InternalCache()));
    }

    @Provides
    @Singleton
    DeviceStateMonitor providerDeviceStateMonitor() {
        return decorate(Injector.inject(new DeviceStateMonitor()));
    }
}
