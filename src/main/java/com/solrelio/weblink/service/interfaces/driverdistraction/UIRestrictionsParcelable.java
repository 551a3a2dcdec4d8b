/*
 * Carries a restriction bit set as one int across binder calls. Flags are ORed in, the copy
 * constructor takes the same bits, and the parcel form is that single int.
 */
package com.solrelio.weblink.service.interfaces.driverdistraction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The restriction flags that apply to a widget or screen. Flag 0 means no restrictions.
 */
public class UIRestrictionsParcelable implements Parcelable {

    private int m_restrictionFlags;

    public UIRestrictionsParcelable() {
    }

    public UIRestrictionsParcelable(UIRestrictionsParcelable other) {
        m_restrictionFlags = other.m_restrictionFlags;
    }

    public void addRestrictionFlag(int flag) {
        // Flags accumulate; adding 1 and then 2 gives 3, and adding 0 changes nothing.
        m_restrictionFlags |= flag;
    }

    public int getRestrictionFlags() {
        return m_restrictionFlags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(m_restrictionFlags);
    }

    public static final Creator<UIRestrictionsParcelable> CREATOR = new Creator<UIRestrictionsParcelable>() {
        @Override
        public UIRestrictionsParcelable createFromParcel(Parcel source) {
            UIRestrictionsParcelable restrictions = new UIRestrictionsParcelable();
            // Reads the single int written by writeToParcel; since the new object starts at 0,
            // ORing it in gives exactly the sent flags.
            restrictions.addRestrictionFlag(source.readInt());
            return restrictions;
        }

        @Override
        public UIRestrictionsParcelable[] newArray(int size) {
            return new UIRestrictionsParcelable[size];
        }
    };
}
