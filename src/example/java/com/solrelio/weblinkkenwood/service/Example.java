/*
 * Drives the service under Robolectric through one run, printing what each step produces. A client
 * binds the driver distraction and audio interfaces through WLService. The head-unit link, fetched
 * as the same DriverDistractionManager_Private singleton the service hands out, connects a client
 * and raises the level. An overlay is drawn and its button tapped through an OverlayManager.
 * Finally the analytics plug-in is loaded into a WebView and the page's logging object is called
 * by reflection. WLHostUtils.init must come before the plug-in is created.
 */
package com.solrelio.weblinkkenwood.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.solrelio.plugininterfaceslib.interfaces.IWebAppWrapper;
import com.solrelio.weblink.core.WLVersionInfo;
import com.solrelio.weblink.core.authentication.DeviceIdentity;
import com.solrelio.weblink.driverdistraction.DriverDistractionManager_Private;
import com.solrelio.weblink.driverdistraction.DriverDistractionMessageOverlay;
import com.solrelio.weblink.service.interfaces.driverdistraction.IDriverDistractionManager_Private;
import com.solrelio.weblink.service.interfaces.driverdistraction.IDriverDistractionNotification;
import com.solrelio.weblinkkenwood.audio.IWLAudioManager_Private;
import com.solrelio.wlhostlib.WLHostHandle;
import com.solrelio.wlhostlib.WLHostUtils;
import com.solrelio.wlhostlib.plugins.AnalyticsPlugin;
import com.solrelio.wlmediamanager.WLAudioChannelConfig;
import com.solrelio.wlmediamanager.WLAudioFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * Runs the service under Robolectric and plays the parts that are not this project's: a client
 * app, the head-unit link, the caller of the overlay and the host app of the analytics plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Adapts a real WebView to IWebAppWrapper by forwarding both calls unchanged, so the plug-in
     * works only through the interface.
     */
    public static class WebViewWrapper implements IWebAppWrapper {
        /**
         * run() reads this field directly and passes it to shadowOf to see which scripts and
         * objects the plug-in gave the WebView.
         */
        private final WebView m_webView;

        public WebViewWrapper(WebView webView) {
            m_webView = webView;
        }

        @Override
        public void registerJavascriptInterface(Object object, String name) {
            m_webView.addJavascriptInterface(object, name);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            m_webView.evaluateJavascript(script, resultCallback);
        }
    }

    /** The head unit's touch at the middle of the view. */
    public static boolean tap(OverlayManager overlays, View view) {
        // The point is the view's centre in its parent's coordinates; for example left 100 and
        // width 200 give x 200.
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only the DOWN result is returned, because it tells whether any overlay took the touch.
        // The UP is still sent so the pair forms a complete tap that can fire the click listener.
        boolean taken = overlays.handleEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        overlays.handleEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs whatever the touch queued on the main looper, such as the click, so the
        // caller sees its effects as soon as tap returns.
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output, including every MCSLogger line, to standard out so it
        // shows beside the printed steps.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("version " + WLVersionInfo.VERSION);

        // A client app binds the service and listens to the driver distraction level.
        WLService service = Robolectric.setupService(WLService.class);
        // In the same process asInterface returns the manager object itself, so these calls are
        // direct and no parcels are used.
        IDriverDistractionManager_Private dd = IDriverDistractionManager_Private.Stub.asInterface(
                service.onBind(new Intent(IDriverDistractionManager_Private.class.getName())));
        // The listener is registered before the link changes the level, so it can hear those
        // changes.
        dd.registerNotification(new IDriverDistractionNotification.Stub() {
            @Override
            public void onRestrictionLevelChanged(int level) {
                System.out.println("client told: level " + level);
            }
        });

        // The head-unit link reports its client and sets the level while the car moves.
        DriverDistractionManager_Private link = DriverDistractionManager_Private.getInstance();
        // The connected client's identity chooses the rule set that later restriction queries use;
        // "restricted-unit" has its own set.
        link.onClientConnected(new DeviceIdentity("restricted-unit"));
        link.setRestrictionLevel(1, true);
        link.setRestrictionLevel(2, true);
        // Idling runs whatever the level changes queued on the main looper, so the listener's
        // lines print before the level is read back.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("level " + dd.getCurrentRestrictionLevel() + ", screen 'media' flags "
                + dd.getCurrentScreenRestrictions("media").getRestrictionFlags());

        // A client app sets the audio stream up.
        IWLAudioManager_Private audio = IWLAudioManager_Private.Stub.asInterface(
                service.onBind(new Intent(IWLAudioManager_Private.class.getName())));
        // The format and channel count are held by the WLAudioManager_Private singleton; preroll
        // and mux offset are in milliseconds.
        audio.init(new WLAudioFormat(48000, 16), new WLAudioChannelConfig(2));
        audio.setPreroll(200);
        audio.setMuxOffset(40);
        System.out.println("audio interface revision " + audio.getInterfaceRevision());

        // A feature is blocked: its caller shows the overlay, the driver taps its button.
        OverlayManager overlays = new OverlayManager();
        // Showing draws the layout into an 800 by 480 bitmap and adds the overlay to overlays,
        // which is where tap sends its events.
        DriverDistractionMessageOverlay overlay = new DriverDistractionMessageOverlay(overlays,
                context, new TextureCreator(800, 480));
        // hide removes the overlay from the manager, so later taps are no longer offered to it.
        overlay.setOnClickListener(view -> {
            System.out.println("button tapped, overlay hidden");
            overlay.hide();
        });
        overlay.show();
        // The texture always has the TextureCreator's size, here 800x480.
        System.out.println("overlay drawn " + overlay.getTexture().getWidth() + "x"
                + overlay.getTexture().getHeight());
        // m_rootView is protected in OverlayBase, and this class is in the same package, which
        // gives it access.
        System.out.println("tap taken: " + tap(overlays, overlay.m_rootView.findViewById(R.id.positive_button)));

        // The host app loads the plug-in into a web app, whose page logs an event.
        WLHostUtils.init(context);
        WebViewWrapper webApp = new WebViewWrapper(new WebView(context));
        AnalyticsPlugin plugin = new AnalyticsPlugin(new WLHostHandle());
        plugin.init();
        // The lifecycle calls come in the host's order, initialized before finished loading; the
        // WebView's shadow then yields the last evaluated script and the object registered under
        // "WebLinkHostAnalytics".
        plugin.onWebAppInitialized(webApp);
        plugin.onWebAppFinishedLoading(webApp);
        System.out.println("injected:\n" + shadowOf(webApp.m_webView).getLastEvaluatedJavascript());
        Object page = shadowOf(webApp.m_webView).getJavascriptInterface("WebLinkHostAnalytics");
        // The object is only known as Object here, so its method is found by reflection.
        // setAccessible lets the call through even if the object's class is not public.
        Method logEvent = page.getClass().getMethod("logEvent", String.class, String.class);
        logEvent.setAccessible(true);
        // The arguments are an event name and its parameters as a JSON string, as a page script
        // would pass them.
        logEvent.invoke(page, "screen_view", "{\"screen\":\"home\"}");
    }
}
