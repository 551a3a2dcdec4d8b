package com.solrelio.plugininterfaceslib.interfaces;

import android.webkit.ValueCallback;

/**
 * The host's web view of a web app, as plug-ins see it.
 */
public interface IWebAppWrapper {

    void registerJavascriptInterface(Object object, String name);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
}
