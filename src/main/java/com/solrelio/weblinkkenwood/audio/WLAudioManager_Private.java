/*
 * Stores the audio stream settings that clients send through the audio binder interface. One
 * instance exists per process, and the setters only log and overwrite fields that the getters read
 * back. The stored values are not checked: nulls and negative offsets are kept as given.
 */
package com.solrelio.weblinkkenwood.audio;

import com.solrelio.mcs.logger.MCSLogger;
import com.solrelio.wlmediamanager.WLAudioChannelConfig;
import com.solrelio.wlmediamanager.WLAudioFormat;

/**
 * Process-wide singleton behind the audio binder interface: the settings of the audio stream.
 */
public class WLAudioManager_Private extends IWLAudioManager_Private.Stub {

    private static final int INTERFACE_REVISION = 1;

    /**
     * Created when the class loads. WLService returns this one object for every audio bind, so all
     * clients share and overwrite the same settings.
     */
    protected static WLAudioManager_Private s_instance = new WLAudioManager_Private();

    private final String TAG = "WLAudioManager_Private";

    /**
     * Null until init is called; init(null, null) sets both fields back to null.
     */
    private WLAudioFormat m_audioFormatPlayback;
    private WLAudioChannelConfig m_audioChannelConfig;
    /**
     * Both values are in milliseconds and stay 0 until set; a negative mux offset such as -40 is
     * kept as is.
     */
    private int m_audioPrerollMS;
    private int m_audioMuxOffsetMS;

    /**
     * @return the instance
     */
    public static WLAudioManager_Private getInstance() {
        return s_instance;
    }

    @Override
    public int getInterfaceRevision() {
        return INTERFACE_REVISION;
    }

    @Override
    public void init(WLAudioFormat audioFormatPlayback, WLAudioChannelConfig audioChannelConfig) {
        MCSLogger.log(MCSLogger.eDebug, TAG, "init: " + audioFormatPlayback + ", " + audioChannelConfig);
        m_audioFormatPlayback = audioFormatPlayback;
        m_audioChannelConfig = audioChannelConfig;
    }

    @Override
    public void setPreroll(int nAudioPrerollMS) {
        MCSLogger.log(MCSLogger.eDebug, TAG, "setPreroll: " + nAudioPrerollMS + " ms");
        m_audioPrerollMS = nAudioPrerollMS;
    }

    @Override
    public void setMuxOffset(int nAudioMuxOffsetMS) {
        MCSLogger.log(MCSLogger.eDebug, TAG, "setMuxOffset: " + nAudioMuxOffsetMS + " ms");
        m_audioMuxOffsetMS = nAudioMuxOffsetMS;
    }

    public WLAudioFormat getAudioFormatPlayback() {
        return m_audioFormatPlayback;
    }

    public WLAudioChannelConfig getAudioChannelConfig() {
        return m_audioChannelConfig;
    }

    public int getPreroll() {
        return m_audioPrerollMS;
    }

    public int getMuxOffset() {
        return m_audioMuxOffsetMS;
    }
}
