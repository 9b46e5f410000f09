/*
 * Checks under Robolectric that the packaged manifest and resources match what the app expects.
 * The launch intent starts MainActivity in AppTheme, while the manifest still names the splash
 * theme, label and icons. Themes resolve their attributes to the expected colors and drawables,
 * and fixed strings and the dev server port hold their values. Every R constant maps back to a
 * resource of the same name, and bundled npm assets hold real file contents.
 */
package com.selvevio.app;

import static android.R.attr.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit builds a new instance for each test, so each test reads resources from Robolectric's
     * application for that run.
     */
    private final Resources resources = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void launcherStartsMainActivityInAppTheme() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = packages.getLaunchIntentForPackage("com.selvevio.app");
        // setup() runs onCreate, so the theme id read here is the one MainActivity set, not the
        // manifest's.
        assertEquals(R.style.AppTheme, Robolectric.buildActivity(MainActivity.class, intent).setup().get().getThemeResId());
        ActivityInfo activity = packages.getActivityInfo(intent.getComponent(), 0);
        assertEquals(MainActivity.class.getName(), activity.name);
        // The manifest's splash theme, together with the AppTheme found above, shows the switch
        // happens in code.
        assertEquals(R.style.Theme_App_SplashScreen, activity.theme);
        assertEquals(resources.getString(R.string.app_name), activity.applicationInfo.loadLabel(packages));
        assertEquals(R.mipmap.ic_launcher, activity.applicationInfo.icon);
        assertEquals(R.mipmap.ic_launcher_round, activity.applicationInfo.roundIconRes);
    }

    @Test
    public void themesResolveTheirColorsAndDrawables() {
        // Attribute ids come from the static import of android.R.attr, so these are framework
        // attributes.
        assertEquals(R.color.colorPrimary, resolve(R.style.AppTheme, colorPrimary));
        assertEquals(R.color.colorPrimaryDark, resolve(R.style.AppTheme, statusBarColor));
        assertEquals(R.color.navigationBarColor, resolve(R.style.AppTheme, navigationBarColor));
        assertEquals(R.drawable.rn_edit_text_material, resolve(R.style.AppTheme, editTextBackground));
        int splash = R.style.Theme_App_SplashScreen;
        assertEquals(R.color.splashscreen_background, resolve(splash, windowSplashScreenBackground));
        assertEquals(R.drawable.splashscreen_logo, resolve(splash, windowSplashScreenAnimatedIcon));
    }

    /**
     * Applies one style to a fresh theme and returns the resource id behind the attribute;
     * resolving references follows any chain of theme references, and the assert fails the test
     * when the attribute does not resolve.
     */
    private int resolve(int style, int attr) {
        Resources.Theme theme = resources.newTheme();
        theme.applyStyle(style, true);
        TypedValue value = new TypedValue();
        assertTrue(theme.resolveAttribute(attr, value, true));
        return value.resourceId;
    }

    @Test
    public void values() {
        assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", resources.getString(R.string.expo_splash_screen_status_bar_translucent));
        assertEquals("light", resources.getString(R.string.expo_system_ui_user_interface_style));
        assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void everyFieldOfRNamesAResourceAtItsId() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // For example, the style Theme.App.SplashScreen is named
                // "package:style/Theme.App.SplashScreen", which becomes
                // "style/Theme_App_SplashScreen" after the replace and split, matching its R
                // field.
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        resources.getResourceName(field.getInt(null)).replace('.', '_').split(":")[1]);
            }
        }
    }

    @Test
    public void npmAssetsAreThePackagesFiles() throws Exception {
        try (DataInputStream font = new DataInputStream(resources.openRawResource(
                R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons))) {
            // A TrueType font file starts with version 0x00010000, so this shows the raw resource
            // is the font itself.
            assertEquals(0x00010000, font.readInt());
        }
        // A width above 1 shows the drawable decoded to a real image.
        assertTrue(BitmapFactory.decodeResource(resources,
                R.drawable.node_modules_exporouter_assets_error).getWidth() > 1);
    }
}
