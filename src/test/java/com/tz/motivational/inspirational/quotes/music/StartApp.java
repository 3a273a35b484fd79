package com.tz.motivational.inspirational.quotes.music;

import static com.tz.motivational.inspirational.quotes.music.AppDriver.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host as a user does: the launcher opens the splash, Start opens Home, and
 * each screen is written to target/ as a PNG. -Dmoreapps.url and -Daudio.url point the more-apps
 * list and the audio server at a server of your own; with -Daudio.url the first story is opened too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> controller = createSplash();
        if (System.getProperty("moreapps.url") != null) {
            set(controller.get(), "URL", System.getProperty("moreapps.url"));
        }
        SplashActivity splash = controller.start().resume().visible().get();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            idleFor(200);
        }
        screenshot(splash, "splash");
        splash.findViewById(R.id.startbtn).performClick();
        MainActivity main = follow(splash, MainActivity.class);
        Thread.sleep(1000);
        idle();
        screenshot(main, "home");
        if (System.getProperty("audio.url") != null) {
            holder(main.findViewById(R.id.vertical_category), 0).itemView.findViewById(R.id.imgcategory).performClick();
            Activity player = player(main, System.getProperty("audio.url")).get();
            Thread.sleep(2000);
            idle();
            screenshot(player, "player");
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/" + name + ".png");
    }
}
