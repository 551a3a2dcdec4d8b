package com.solrelio.wlhostlib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class WLHostUtils {

    private static Context s_context;

    /**
     * Called by the host at start, before any plug-in is loaded.
     */
    public static void init(Context context) {
        s_context = context;
    }

    /**
     * @return the raw resource as text
     */
    public static String readResource(int resourceID) {
        try (InputStream in = s_context.getResources().openRawResource(resourceID)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
