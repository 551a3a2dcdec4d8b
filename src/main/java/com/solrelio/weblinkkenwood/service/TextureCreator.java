package com.solrelio.weblinkkenwood.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;

/**
 * Stand-in for the renderer, which is not part of this project: instead of a GPU texture on the
 * head unit's display, it keeps a view in a window of the screen's size, so that the view handles
 * the input it is handed, lays the view out at that size and draws it into a Bitmap.
 */
public class TextureCreator {

    private final int m_width;
    private final int m_height;

    /**
     * @param width the head unit screen's width in pixels
     * @param height the head unit screen's height in pixels
     */
    public TextureCreator(int width, int height) {
        m_width = width;
        m_height = height;
    }

    public Bitmap createTexture(View view) {
        if (view.getParent() == null) {
            view.getContext().getSystemService(WindowManager.class).addView(view,
                    new WindowManager.LayoutParams(m_width, m_height,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT));
        }
        view.measure(MeasureSpec.makeMeasureSpec(m_width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(m_height, MeasureSpec.EXACTLY));
        view.layout(0, 0, m_width, m_height);
        Bitmap texture = Bitmap.createBitmap(m_width, m_height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(texture));
        return texture;
    }
}
