package com.solrelio.weblink.core.authentication;

/**
 * The identity of a connected client, as its ID.
 */
public class DeviceIdentity {

    private final String m_id;

    public DeviceIdentity(String id) {
        m_id = id;
    }

    public String getId() {
        return m_id;
    }
}
