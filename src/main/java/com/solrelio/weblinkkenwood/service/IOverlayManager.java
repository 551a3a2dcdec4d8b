package com.solrelio.weblinkkenwood.service;

/**
 * Shows and hides overlays on the head unit's screen.
 */
public interface IOverlayManager {

    void showOverlay(OverlayBase overlay);

    void hideOverlay(OverlayBase overlay);
}
