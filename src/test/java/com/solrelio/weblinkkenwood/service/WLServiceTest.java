/*
 * Tests WLService's managers through the binder interfaces that clients use. For driver
 * distraction it covers level notifications and the screen and widget restrictions that follow
 * from the connected client and the level. For audio it covers the stored settings. The link side
 * is driven on the DriverDistractionManager_Private singleton while queries go through the bound
 * interface, and each test sets the level its checks depend on. Some tests wrap the binder with
 * remote so calls and their Parcelable arguments go through the Proxy.
 */
package com.solrelio.weblinkkenwood.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.solrelio.weblink.core.authentication.DeviceIdentity;
import com.solrelio.weblink.driverdistraction.DriverDistractionManager_Private;
import com.solrelio.weblink.service.interfaces.driverdistraction.IDriverDistractionManager_Private;
import com.solrelio.weblink.service.interfaces.driverdistraction.IDriverDistractionNotification;
import com.solrelio.weblinkkenwood.audio.IWLAudioManager_Private;
import com.solrelio.weblinkkenwood.audio.WLAudioManager_Private;
import com.solrelio.wlmediamanager.WLAudioChannelConfig;
import com.solrelio.wlmediamanager.WLAudioFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WLServiceTest {

    /**
     * The object the link side drives; it is the same instance WLService hands out for the driver
     * distraction action.
     */
    private final DriverDistractionManager_Private m_link = DriverDistractionManager_Private.getInstance();

    /**
     * Each call sets up a new WLService, but onBind returns the managers' singletons, so every
     * binding reaches the same object.
     */
    private static IBinder bind(Class<?> serviceInterface) {
        return Robolectric.setupService(WLService.class).onBind(new Intent(serviceInterface.getName()));
    }

    /** A binder with no local interface, so that asInterface hands out the Proxy. */
    private static IBinder remote(IBinder service) {
        // A plain Binder has no local interface attached, so asInterface builds a Proxy and every
        // call is written into and read back from Parcels.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwards the raw transaction to the real stub, which unpacks it and runs the
                // manager method.
                return service.transact(code, data, reply, flags);
            }
        };
    }

    /**
     * Idling after the change runs whatever it queued on the main looper, so listeners have heard
     * it before the caller checks.
     */
    private void setLevel(int level) {
        m_link.setRestrictionLevel(level, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersAreToldEachLevelChangeUntilUnregistered() throws Exception {
        IDriverDistractionManager_Private dd = IDriverDistractionManager_Private.Stub.asInterface(
                bind(IDriverDistractionManager_Private.class));
        List<Integer> levels = new ArrayList<Integer>();
        IDriverDistractionNotification listener = new IDriverDistractionNotification.Stub() {
            @Override
            public void onRestrictionLevelChanged(int level) {
                levels.add(level);
            }
        };
        // A known starting level is set before registering, so the listener only records changes
        // made by this test.
        setLevel(0);
        dd.registerNotification(listener);
        m_link.setRestrictionLevel(1, true);
        m_link.setRestrictionLevel(2, true);
        // Setting 2 again is expected not to notify, so the list stays [1, 2].
        m_link.setRestrictionLevel(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2), levels);
        assertEquals(2, dd.getCurrentRestrictionLevel());

        // After unregistering, the change to 3 must not reach the listener.
        dd.unregisterNotification(listener);
        setLevel(3);
        assertEquals(Arrays.asList(1, 2), levels);
    }

    @Test
    public void screenRestrictionsFollowTheConnectedClientsRules() throws Exception {
        // Going through remote makes the returned UIRestrictionsParcelable cross a parcel, which
        // also tests its write and read.
        IDriverDistractionManager_Private dd = IDriverDistractionManager_Private.Stub.asInterface(
                remote(bind(IDriverDistractionManager_Private.class)));
        setLevel(1);
        m_link.onClientConnected(new DeviceIdentity("restricted-unit"));
        // At level 1 the "restricted-unit" rule set gives screen "media" the flags 3, that is bits
        // 1 and 2.
        assertEquals(3, dd.getCurrentScreenRestrictions("media").getRestrictionFlags());
        // A client with no rule set of its own is expected to get the default set.
        m_link.onClientConnected(new DeviceIdentity("unknown-unit"));
        assertEquals(1, dd.getCurrentScreenRestrictions("navigation").getRestrictionFlags());
    }

    @Test
    public void widgetRestrictionsWeighScreenRulesAgainstGlobalRules() throws Exception {
        // No remote wrapper here, so these calls reach the manager directly.
        IDriverDistractionManager_Private dd = IDriverDistractionManager_Private.Stub.asInterface(
                bind(IDriverDistractionManager_Private.class));
        m_link.onClientConnected(new DeviceIdentity("unknown-unit"));
        setLevel(2);
        // higher score wins: the screen rule, then the global rule
        assertEquals(32, dd.getWidgetRestrictions("media", 0, "list").getRestrictionFlags());
        assertEquals(4, dd.getWidgetRestrictions("media", 0, "keyboard").getRestrictionFlags());
        // a widget session ID counts as the widget ID it is mapped to
        dd.setWidgetID("session-7", "keyboard");
        assertEquals(4, dd.getWidgetRestrictions("", 0, "session-7").getRestrictionFlags());

        setLevel(1);
        // equal scores merge; a screen with no rules gets the global rule
        assertEquals(1 | 8, dd.getWidgetRestrictions("media", 0, null).getRestrictionFlags());
        assertEquals(1, dd.getWidgetRestrictions("navigation", 0, null).getRestrictionFlags());
        setLevel(0);
        // At level 0 no rule is expected to restrict the screen, so the flags are 0.
        assertEquals(0, dd.getWidgetRestrictions("media", 0, null).getRestrictionFlags());
    }

    @Test
    public void audioSettingsReachTheManagerThroughTheProxy() throws Exception {
        // remote forces WLAudioFormat and WLAudioChannelConfig through their parcel code before
        // they reach the manager.
        IWLAudioManager_Private audio = IWLAudioManager_Private.Stub.asInterface(
                remote(bind(IWLAudioManager_Private.class)));
        WLAudioManager_Private manager = WLAudioManager_Private.getInstance();

        audio.init(new WLAudioFormat(48000, 16), new WLAudioChannelConfig(2));
        assertEquals("48000 Hz, 16 bit", manager.getAudioFormatPlayback().toString());
        assertEquals("2 channels", manager.getAudioChannelConfig().toString());
        // Null arguments cross the Proxy and arrive as null, clearing both stored fields.
        audio.init(null, null);
        assertNull(manager.getAudioFormatPlayback());
        assertNull(manager.getAudioChannelConfig());

        audio.setPreroll(200);
        // The negative offset is stored unchanged, since the manager does not check its range.
        audio.setMuxOffset(-40);
        assertEquals(200, manager.getPreroll());
        assertEquals(-40, manager.getMuxOffset());
        assertEquals(1, audio.getInterfaceRevision());
    }
}
