/*
 * Robolectric test that runs the analytics plugin through its init, web-app-initialized and
 * finished-loading callbacks on a WebView. It then calls the registered JavaScript bridge through
 * reflection. Results are read back from ShadowLog: a valid JSON payload must show up flattened in
 * the AnalyticsManager log, and a payload that can't be parsed must leave a warning as the newest
 * AnalyticsPlugin entry.
 */
package com.solrelio.wlhostlib.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.webkit.WebView;

import com.solrelio.weblinkkenwood.service.Example;
import com.solrelio.wlhostlib.R;
import com.solrelio.wlhostlib.WLHostHandle;
import com.solrelio.wlhostlib.WLHostUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsPluginTest {

    /**
     * Returns the newest entry logged under the tag. If nothing was logged, the empty list makes
     * get(-1) throw, so the test fails instead of passing silently.
     */
    private static ShadowLog.LogItem lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1);
    }

    @Test
    public void pageEventsReachTheAnalyticsManager() throws Exception {
        WLHostUtils.init(RuntimeEnvironment.getApplication());
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        Example.WebViewWrapper webApp = new Example.WebViewWrapper(webView);
        AnalyticsPlugin plugin = new AnalyticsPlugin(new WLHostHandle());
        plugin.init();
        plugin.onWebAppInitialized(webApp);
        plugin.onWebAppFinishedLoading(webApp);

        ShadowWebView shadow = shadowOf(webView);
        assertEquals(WLHostUtils.readResource(R.raw.analytics_inject), shadow.getLastEvaluatedJavascript());
        Object page = shadow.getJavascriptInterface("WebLinkHostAnalytics");
        // getMethod finds only public methods. setAccessible still lets the call go through if the
        // bridge class itself is not public.
        Method logEvent = page.getClass().getMethod("logEvent", String.class, String.class);
        logEvent.setAccessible(true);

        // The JSON {"screen":"home","count":2} is expected to show up as key=value pairs after
        // "sendEvent screen_view {". Only the pairs screen=home and count=2 are checked, not their
        // order.
        logEvent.invoke(page, "screen_view", "{\"screen\":\"home\",\"count\":2}");
        String sent = lastLog("AnalyticsManager").msg;
        assertTrue(sent, sent.startsWith("sendEvent screen_view {") && sent.contains("screen=home")
                && sent.contains("count=2"));

        // Only the level of the newest AnalyticsPlugin entry is checked, not its message text.
        logEvent.invoke(page, "screen_view", "not json");
        assertEquals(Log.WARN, lastLog("AnalyticsPlugin").type);
    }
}
