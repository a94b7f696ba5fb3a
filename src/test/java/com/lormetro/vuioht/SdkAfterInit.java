/*
 * Puts the VUBleManager singleton into an initialized state for tests by writing its fields
 * through reflection, without running its licence-checked init. setUp gives VUSerialValidator a
 * freshly built LicenseDto, takes the singleton, binds the context, runs initBluetoothAdapter,
 * registers the manager's two receivers, fills in the handlers, scan callback and empty device
 * collections, and only then sets initialized. The helpers set and get do the reflection for each
 * of these steps. recorder turns the listener interface into a dynamic proxy that appends each
 * call to a list the caller owns.
 */
package com.lormetro.vuioht;

import android.content.Context;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lormetro.vuioht.model.license.LicenseDto;
import com.lormetro.vuioht.utility.AppContextHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Test set-up only: puts VUBleManager in the state that init leaves after a licence that names
 * no device types, without a licence file, key or init call.
 */
final class SdkAfterInit {
    private SdkAfterInit() {
    }

    static VUBleManager setUp(Context context) throws Exception {
        set(VUSerialValidator.class, null, "licenseDto", new LicenseDto());
        VUBleManager manager = VUBleManager.getInstance();
        AppContextHolder.init(context);
        Method adapter = VUBleManager.class.getDeclaredMethod("initBluetoothAdapter");
        adapter.setAccessible(true);
        // getDeclaredMethod does not return inherited methods, and setAccessible is needed because
        // the method may not be public.
        adapter.invoke(manager);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        set(VUBleManager.class, manager, "localBroadcastManager", broadcasts);
        Method filter = VUBleManager.class.getDeclaredMethod("createConnectionFilter");
        filter.setAccessible(true);
        // invoke(null) works only because createConnectionFilter is static. The connection
        // receiver goes to the in-process LocalBroadcastManager, which never delivers system
        // broadcasts. That is why the adapter receiver on the next line is registered on the
        // context.
        broadcasts.registerReceiver(get(manager, "connectionReceiver"), (android.content.IntentFilter) filter.invoke(null));
        context.registerReceiver(get(manager, "adapterStateReceiver"), new android.content.IntentFilter(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED));
        set(VUBleManager.class, manager, "handler", new Handler());
        set(VUBleManager.class, manager, "scanHandler", new Handler());
        // ScanResultCallback is an inner class, so its constructor takes the enclosing
        // VUBleManager as its first parameter.
        Constructor<?> scanResults = Class.forName(VUBleManager.class.getName() + "$ScanResultCallback").getDeclaredConstructor(VUBleManager.class);
        scanResults.setAccessible(true);
        set(VUBleManager.class, manager, "scanCallback", scanResults.newInstance(manager));
        set(VUBleManager.class, manager, "connectionMap", new HashMap<>());
        set(VUBleManager.class, manager, "connectedDevices", new ArrayList<>());
        set(VUBleManager.class, manager, "autoConnectDevices", new ArrayList<>());
        set(VUBleManager.class, manager, "initialized", true);
        return manager;
    }

    /**
     * A measurement listener that records each call as its method name and arguments.
     */
    static VUBleManager.VUOnMeasurementReceiveListener recorder(final List<Object[]> calls) {
        // Returning null for every method fits only void methods; a primitive return type would
        // throw NullPointerException on unboxing. args is null for a method with no parameters.
        InvocationHandler handler = (proxy, method, args) -> {
            calls.add(new Object[] { method.getName(), args });
            return null;
        };
        return (VUBleManager.VUOnMeasurementReceiveListener) Proxy.newProxyInstance(
                SdkAfterInit.class.getClassLoader(), new Class[] { VUBleManager.VUOnMeasurementReceiveListener.class }, handler);
    }

    /**
     * The field is looked up on the given type. A null target therefore reaches a static field, as
     * with licenseDto.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Object target, String name) throws Exception {
        // The lookup uses the target's runtime class, so fields declared in a superclass are not
        // found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(target);
    }
}
