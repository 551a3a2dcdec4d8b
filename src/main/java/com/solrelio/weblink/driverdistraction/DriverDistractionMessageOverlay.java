/*
 * Shows a popup overlay built from the popup message layout, with its text set once in the
 * constructor to the feature-not-available string. The caller wires the positive button's click
 * handling through setOnClickListener. Input reaches the base handler only while the overlay is
 * visible. The overlay reports a very high z order and says it is not full-screen opaque.
 */
package com.solrelio.weblink.driverdistraction;

import android.content.Context;
import android.view.InputEvent;
import android.view.View;
import android.widget.TextView;

import com.solrelio.weblinkkenwood.service.IOverlayManager;
import com.solrelio.weblinkkenwood.service.OverlayBase;
import com.solrelio.weblinkkenwood.service.R;
import com.solrelio.weblinkkenwood.service.TextureCreator;

public class DriverDistractionMessageOverlay extends OverlayBase {

    public DriverDistractionMessageOverlay(IOverlayManager overlayManager, Context context, TextureCreator textureCreator) {
        super(overlayManager, context, textureCreator, R.layout.popup_message_layout);
        
         TextView text = m_rootView.findViewById(R.id.popup_message_text);
         text.setText(context.getResources().getString(R.string.dd_feature_not_available));
    }

    public void setOnClickListener(View.OnClickListener listener)
    {
        m_rootView.findViewById(R.id.positive_button).setOnClickListener(listener);
    }
    
    @Override
    public boolean handleEvent(InputEvent event) {
        // Events are only handled while the overlay is visible
        return isVisible()?super.handleEvent(event):false;
    }

    @Override
    public int getZOrder() {
        // One below the largest int, so any overlay reporting a smaller value orders beneath this
        // one.
        return Integer.MAX_VALUE-1;
    }

    @Override
    public boolean isFullScreenOpaque() {
        // False: the popup does not cover the whole screen with opaque content.
        return false;
    }
}
