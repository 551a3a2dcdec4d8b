/*
 * Forwards analytics events from a hosted web app to the native AnalyticsManager. init must run
 * first, since it builds the JavaScript bridge object and loads the inject script from a raw
 * resource. Once the web app initializes, the bridge is registered under a fixed interface name,
 * and once it finishes loading, the script is evaluated in the page so page JavaScript can call
 * logEvent.
 */
package com.solrelio.wlhostlib.plugins;

import android.webkit.JavascriptInterface;

import com.solrelio.mcs.logger.MCSLogger;
import com.solrelio.plugininterfaceslib.interfaces.IJavascriptProvider;
import com.solrelio.plugininterfaceslib.interfaces.IPlugin;
import com.solrelio.plugininterfaceslib.interfaces.IWebAppWrapper;
import com.solrelio.wlhostappkenwood.analytics.AnalyticsManager;
import com.solrelio.wlhostlib.R;
import com.solrelio.wlhostlib.WLHostHandle;
import com.solrelio.wlhostlib.WLHostUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsPlugin implements IPlugin, IJavascriptProvider {
    private static final String TAG = "AnalyticsPlugin";

    private static final String PLUGIN_ID = "com.solrelio.wlhost.analyticsPlugin";
    private static final String JS_INTERFACE_NAME = "WebLinkHostAnalytics";

    /**
     * Set only in init, so init must run before onWebAppInitialized registers it.
     */
    private JavascriptProviderHelper mJavascriptProviderHelper;
    private String mAnalyticsJSInject;

    public AnalyticsPlugin (WLHostHandle hostHandle) {

    }

    @Override
    public String getPluginID() {
        return PLUGIN_ID;
    }

    @Override
    public void init() {
        // create the JS Helper for sending events
        mJavascriptProviderHelper = new JavascriptProviderHelper();

        // read the js inject file
        mAnalyticsJSInject = WLHostUtils.readResource(R.raw.analytics_inject);
    }

    @Override
    public void terminate() {

    }

    @Override
    public void onWebAppInitialized(IWebAppWrapper webView) {
        webView.registerJavascriptInterface(mJavascriptProviderHelper, JS_INTERFACE_NAME );
    }

    @Override
    public void onWebAppActivated(IWebAppWrapper webView) {

    }

    @Override
    public void onWebAppDeactivated(IWebAppWrapper webView) {

    }

    @Override
    public void onWebAppTerminated(IWebAppWrapper webView) {

    }

    @Override
    public void onWebAppFinishedLoading(IWebAppWrapper webView) {
        // The null second argument passes no callback, so the script's result is not read.
        webView.evaluateJavascript(mAnalyticsJSInject, null);
    }


    private static class JavascriptProviderHelper {
        /**
         * This annotation exposes the method to page JavaScript; WebView calls such methods on a
         * background thread, not the UI thread.
         */
        @JavascriptInterface
        public void logEvent(String event, String parametersJson) {
            try {
                JSONObject object = new JSONObject(parametersJson);
                Map<String, Object> parameters = new HashMap<>();

                // Copies top-level entries only: '{"a":1,"b":{"c":2}}' becomes a→1 and b→a
                // JSONObject holding c.
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = object.get(key);
                    parameters.put(key, value);
                }

                AnalyticsManager.getInstance().sendEvent(event, parameters);
            } catch (Throwable ex) {
                // Malformed JSON or a failing sendEvent is only logged, so the event is dropped
                // without telling the caller.
                MCSLogger.log(MCSLogger.eWarning, TAG, "logWithName: Failed to send event!", ex);
            }
        }
    }
}
