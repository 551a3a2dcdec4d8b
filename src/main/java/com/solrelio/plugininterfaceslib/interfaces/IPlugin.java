package com.solrelio.plugininterfaceslib.interfaces;

/**
 * A plug-in that the host loads.
 */
public interface IPlugin {

    String getPluginID();

    void init();

    void terminate();
}
