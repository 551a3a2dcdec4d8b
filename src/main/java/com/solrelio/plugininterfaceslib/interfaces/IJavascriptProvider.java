package com.solrelio.plugininterfaceslib.interfaces;

/**
 * A plug-in that serves JavaScript to web apps. The host calls it at each step of a web app's life.
 */
public interface IJavascriptProvider {

    void onWebAppInitialized(IWebAppWrapper webView);

    void onWebAppActivated(IWebAppWrapper webView);

    void onWebAppDeactivated(IWebAppWrapper webView);

    void onWebAppTerminated(IWebAppWrapper webView);

    void onWebAppFinishedLoading(IWebAppWrapper webView);
}
