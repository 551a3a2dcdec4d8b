/*
 * Carries an audio stream's sample rate and bits per sample across binder calls as two ints.
 * toString gives the text the audio manager logs and the tests compare, for example "48000 Hz, 16
 * bit".
 */
package com.solrelio.wlmediamanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The format of an audio stream: sample rate and bits per sample.
 */
public class WLAudioFormat implements Parcelable {

    private final int m_sampleRate;
    private final int m_bitsPerSample;

    public WLAudioFormat(int sampleRate, int bitsPerSample) {
        m_sampleRate = sampleRate;
        m_bitsPerSample = bitsPerSample;
    }

    @Override
    public String toString() {
        return m_sampleRate + " Hz, " + m_bitsPerSample + " bit";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, sample rate first, must match the read order in createFromParcel.
        dest.writeInt(m_sampleRate);
        dest.writeInt(m_bitsPerSample);
    }

    public static final Creator<WLAudioFormat> CREATOR = new Creator<WLAudioFormat>() {
        @Override
        public WLAudioFormat createFromParcel(Parcel source) {
            // Java evaluates the arguments left to right, so the first int read becomes the sample
            // rate, matching the write order.
            return new WLAudioFormat(source.readInt(), source.readInt());
        }

        @Override
        public WLAudioFormat[] newArray(int size) {
            return new WLAudioFormat[size];
        }
    };
}
