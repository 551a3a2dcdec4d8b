/*
 * Checks the driver distraction overlay through a real OverlayManager and TextureCreator. While
 * shown, it must display the "feature not available" string, and a tap on its button must reach
 * the click listener. Once hidden, the manager no longer offers it taps.
 */
package com.solrelio.weblinkkenwood.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.solrelio.weblink.driverdistraction.DriverDistractionMessageOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DriverDistractionMessageOverlayTest {

    @Test
    public void overlayShowsTheMessageAndTakesTapsOnlyWhileShown() {
        OverlayManager overlays = new OverlayManager();
        DriverDistractionMessageOverlay overlay = new DriverDistractionMessageOverlay(overlays,
                RuntimeEnvironment.getApplication(), new TextureCreator(800, 480));
        AtomicInteger clicks = new AtomicInteger();
        overlay.setOnClickListener(view -> clicks.incrementAndGet());
        // The button is looked up before show, so the same view object is the one laid out and
        // tapped later.
        View button = overlay.m_rootView.findViewById(R.id.positive_button);

        overlay.show();
        // The message is compared with the string resource, not a fixed text, so the check follows
        // the resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dd_feature_not_available),
                ((TextView) overlay.m_rootView.findViewById(R.id.popup_message_text)).getText().toString());
        // tap goes through OverlayManager.handleEvent, so this also checks that show added the
        // overlay to the manager.
        assertTrue(Example.tap(overlays, button));
        assertEquals(1, clicks.get());

        overlay.hide();
        // hide removed the overlay from the manager's list, so no overlay takes the tap and the
        // click count stays at 1.
        assertFalse(Example.tap(overlays, button));
        assertEquals(1, clicks.get());
    }
}
