package com.solrelio.weblinkkenwood.service;

import android.view.InputEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the shown overlays by z-order and hands input events to them from the top down.
 */
public class OverlayManager implements IOverlayManager {

    // The shown overlays, the highest z-order first
    private final List<OverlayBase> m_overlays = new ArrayList<OverlayBase>();

    @Override
    public void showOverlay(OverlayBase overlay) {
        m_overlays.remove(overlay);
        int index = 0;
        while (index < m_overlays.size() && m_overlays.get(index).getZOrder() >= overlay.getZOrder()) {
            index++;
        }
        m_overlays.add(index, overlay);
    }

    @Override
    public void hideOverlay(OverlayBase overlay) {
        m_overlays.remove(overlay);
    }

    /**
     * Offers the event to each shown overlay from the top down until one takes it. An opaque
     * full-screen overlay hides the ones below it, so they are not offered the event.
     *
     * @return whether an overlay took the event
     */
    public boolean handleEvent(InputEvent event) {
        for (OverlayBase overlay : m_overlays) {
            if (overlay.handleEvent(event)) {
                return true;
            }
            if (overlay.isFullScreenOpaque()) {
                break;
            }
        }
        return false;
    }
}
