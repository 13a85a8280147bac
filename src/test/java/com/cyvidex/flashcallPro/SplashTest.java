/*
 * Robolectric tests drive the Splash activity through its launcher intent and check its visible
 * effects: the intro page loaded in the web view, the changelog and rating dialogs, the stored run
 * counter, the services it starts and stops, its options menu, and the activities and broadcasts
 * its menu items trigger. Started.services() reads and empties the queue of started services, so
 * each check sees only what started since the previous call. Preferences are written with commit()
 * before the step that reads them, and recorded dialogs are reset between launches within one
 * test.
 */
package com.cyvidex.flashcallPro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.cyvidex.flashcallPro.Preferences.Preferences;
import com.cyvidex.flashcallPro.Services.ServicesBattery;
import com.cyvidex.flashcallPro.Services.ServicesTime;
import com.cyvidex.flashcallPro.Services.ServicesTorch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The shared application whose shadow records started and stopped services, broadcasts and
     * installed packages for every check below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Launches the activity that the manifest names as the launcher. */
    private ActivityController<Splash> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher activity is not Splash, so the rest of each test
        // exercises what a user would actually open.
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, launcher).setup();
    }

    @Test
    public void firstLaunchShowsIntroAndChangelogOnceAndAppliesSettings() {
        ActivityController<Splash> controller = launch();
        Splash splash = controller.get();

        WebView intro = splash.findViewById(R.id.webView1);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data
                .contains(splash.getString(R.string.text_intro)));
        Dialog changelog = ShadowDialog.getLatestDialog();
        assertTrue(changelog instanceof DialogChangelog);
        assertTrue(changelog.isShowing());
        // The default 1 is returned only if the key is absent, so reading 2 proves the first
        // launch wrote the counter.
        assertEquals(2, prefs().getInt("firstrun", 1));
        assertTrue(Started.services().contains("ServicesTime"));
        // With Battery_use unset on first launch, the first stop request recorded is for
        // ServicesBattery.
        assertEquals(ServicesBattery.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        controller.destroy();
        Intent stopped;
        boolean torchStopped = false;
        // Drains the whole stopped-service queue, because destroy may stop several services and
        // the torch stop need not come first.
        while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
            torchStopped |= stopped.getComponent().getClassName().equals(ServicesTorch.class.getName());
        }
        assertTrue(torchStopped);

        // Clears the recorded dialogs so the null check below reflects only dialogs shown by the
        // second launch.
        ShadowDialog.reset();
        // commit() writes synchronously, so the second launch already sees the battery setting as
        // on and starts ServicesBattery.
        prefs().edit().putBoolean("Battery_use", true).commit();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Started.services().contains("ServicesBattery"));
    }

    @Test
    public void toggleDrivesTheTorchAndSwapsTheBackground() {
        Splash splash = launch().get();
        ToggleButton toggle = splash.findViewById(R.id.toggleButton1);
        // Empties the started-service queue left by launch, so each list below holds only what one
        // click started.
        Started.services();

        toggle.performClick();
        // First click starts ServicesTorch with ACTION 4 and switches the background to flash_on;
        // the second click sends ACTION 0 and flash_off.
        assertEquals(asList("ServicesTorch 4"), Started.services());
        assertEquals(R.drawable.flash_on, shadowOf(toggle.getBackground()).getCreatedFromResId());

        toggle.performClick();
        assertEquals(asList("ServicesTorch 0"), Started.services());
        assertEquals(R.drawable.flash_off, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void menuDependsOnTheWidgetPackage() {
        Splash splash = launch().get();
        RoboMenu menu = new RoboMenu(splash);
        splash.onCreateOptionsMenu(menu);
        // No widget package is installed yet, so the menu built here still offers the widget item.
        assertNotNull(menu.findItem(R.id.widget));

        PackageInfo widget = new PackageInfo();
        widget.packageName = "com.cyvidex.widgetflashlightcall";
        // Registering the package in the shadow package manager makes the next menu build omit the
        // widget entry while keeping options.
        shadowOf(app.getPackageManager()).installPackage(widget);
        menu = new RoboMenu(splash);
        splash.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.widget));
        assertNotNull(menu.findItem(R.id.options));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        Splash splash = launch().get();

        shadowOf(splash).clickMenuItem(R.id.about);
        assertEquals(About.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        shadowOf(splash).clickMenuItem(R.id.widget);
        assertEquals("http://market.android.com/details?id=com.cyvidex.widgetflashlightcall",
                shadowOf(splash).getNextStartedActivity().getDataString());

        // Stored as false before the options result arrives; the extra is read below with default
        // true, so false proves the broadcast carried the stored value.
        prefs().edit().putBoolean("activated", false).commit();
        shadowOf(splash).clickMenuItem(R.id.options);
        Intent options = shadowOf(splash).getNextStartedActivity();
        assertEquals(Preferences.class.getName(), options.getComponent().getClassName());
        shadowOf(splash).receiveResult(options, Activity.RESULT_OK, null);
        Intent update = null;
        // Keeps the last broadcast with Splash's custom action, skipping any other broadcasts sent
        // during setup.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (Splash.CUSTOM_INTENT.equals(i.getAction())) update = i;
        }
        assertNotNull(update);
        assertFalse(update.getBooleanExtra("activated", true));

        shadowOf(splash).clickMenuItem(R.id.quit);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void changelogOkLeadsToTheRatingDialog() {
        Splash splash = launch().get();
        Dialog changelog = ShadowDialog.getLatestDialog();

        changelog.findViewById(R.id.OkButton).performClick();
        assertFalse(changelog.isShowing());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof DialogRate);
        assertTrue(rate.isShowing());

        rate.findViewById(R.id.ButtonRating).performClick();
        // The rating button opens the store page for this app and dismisses the dialog.
        assertEquals("market://details?id=com.cyvidex.flashcallPro",
                shadowOf(splash).getNextStartedActivity().getDataString());
        assertFalse(rate.isShowing());

        // A second rating dialog is built because the first was dismissed; the started-activity
        // queue was drained at the earlier check, so null below means the no button started
        // nothing.
        Dialog again = new DialogRate(splash, R.style.FullHeightDialog);
        again.show();
        again.findViewById(R.id.button_no).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
