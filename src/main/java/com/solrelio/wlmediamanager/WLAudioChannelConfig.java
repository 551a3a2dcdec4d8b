/*
 * Carries an audio stream's channel count across binder calls as one int. toString gives the text
 * the audio manager logs and the tests compare, for example "2 channels".
 */
package com.solrelio.wlmediamanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The channel configuration of an audio stream: its channel count.
 */
public class WLAudioChannelConfig implements Parcelable {

    private final int m_channelCount;

    public WLAudioChannelConfig(int channelCount) {
        m_channelCount = channelCount;
    }

    @Override
    public String toString() {
        return m_channelCount + " channels";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single int is all createFromParcel reads back, so write and read stay in step.
        dest.writeInt(m_channelCount);
    }

    public static final Creator<WLAudioChannelConfig> CREATOR = new Creator<WLAudioChannelConfig>() {
        @Override
        public WLAudioChannelConfig createFromParcel(Parcel source) {
            return new WLAudioChannelConfig(source.readInt());
        }

        @Override
        public WLAudioChannelConfig[] newArray(int size) {
            return new WLAudioChannelConfig[size];
        }
    };
}
