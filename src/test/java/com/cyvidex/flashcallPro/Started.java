/*
 * Drains the application's queue of started-service intents into short labels made of the simple
 * class name plus the int ACTION extra and the string title extra when present.
 */
package com.cyvidex.flashcallPro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Takes the services started so far, each as its class and its ACTION or title: "ServicesTorch 3". */
public final class Started {
    public static List<String> services() {
        List<String> started = new ArrayList<>();
        // Each getNextStartedService call removes that intent, so a later call returns only
        // services started since.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            name = name.substring(name.lastIndexOf('.') + 1);
            // The -1 default is never used, since hasExtra is checked first.
            if (i.hasExtra("ACTION")) name += " " + i.getIntExtra("ACTION", -1);
            if (i.hasExtra("title")) name += " " + i.getStringExtra("title");
            started.add(name);
        }
        return started;
    }
}
