package com.solrelio.weblinkkenwood.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.InputEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view shown over the head unit's screen. Its layout is drawn into a texture when it is shown,
 * and the overlay manager hands it input events.
 */
public abstract class OverlayBase {

    protected View m_rootView;

    private final IOverlayManager m_overlayManager;
    private final TextureCreator m_textureCreator;
    private Bitmap m_texture;
    private boolean m_visible;

    public OverlayBase(IOverlayManager overlayManager, Context context, TextureCreator textureCreator,
            int layoutID) {
        m_overlayManager = overlayManager;
        m_textureCreator = textureCreator;
        m_rootView = LayoutInflater.from(context).inflate(layoutID, null);
    }

    public void show() {
        m_texture = m_textureCreator.createTexture(m_rootView);
        m_visible = true;
        m_overlayManager.showOverlay(this);
    }

    public void hide() {
        m_visible = false;
        m_overlayManager.hideOverlay(this);
    }

    public boolean isVisible() {
        return m_visible;
    }

    /**
     * @return the texture drawn when the overlay was last shown
     */
    public Bitmap getTexture() {
        return m_texture;
    }

    /**
     * Hands a touch to the root view.
     *
     * @return whether the overlay took the event
     */
    public boolean handleEvent(InputEvent event) {
        return event instanceof MotionEvent && m_rootView.dispatchTouchEvent((MotionEvent) event);
    }

    public abstract int getZOrder();

    public abstract boolean isFullScreenOpaque();
}
