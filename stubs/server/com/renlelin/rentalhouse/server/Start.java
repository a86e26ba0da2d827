/*
 * Stands in for a device launch: location comes from system properties, the API from a
 * StandInServer on a free loopback port (port 0), and four permissions are granted up front rather
 * than asked for.
 */
package com.renlelin.rentalhouse.server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlelin.rentalhouse.MainActivity;
import com.renlelin.rentalhouse.SplashActivity;
import com.renlelin.rentalhouse.testsupport.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the phone that starts the app (README: the start command): starts the API stand-in
 * on this machine, points the app at it, launches SplashActivity as the launcher would, lets it run
 * its course to MainActivity and prints each screen's visible texts; saves target/main-screen.png
 * (drawn by Robolectric's native graphics: the start command sets robolectric.graphicsMode=NATIVE).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        setDefault("rentalhouse.latitude", "34.7466");
        setDefault("rentalhouse.longitude", "113.6253");
        setDefault("rentalhouse.city", "郑州市");
        StandInServer server = StandInServer.start(0);
        System.setProperty("rentalhouse.api", server.url());
        System.out.println("API stand-in: " + server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Robolectric only records the Intent that SplashActivity starts instead of launching it,
        // so the Intent is polled for and MainActivity is built from it by hand.
        Intent next = Api.await(() -> shadowOf(splash).getNextStartedActivity());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        List<String> texts = Api.await(() -> {
            List<String> shown = texts(main.getWindow().getDecorView(), new ArrayList<>());
            return shown.size() > 12 ? shown : null;
        });
        print(main);
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/main-screen.png (" + texts.size() + " texts on the main screen)");
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("   " + text);
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
