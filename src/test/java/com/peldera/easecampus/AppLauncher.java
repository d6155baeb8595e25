package com.peldera.easecampus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.peldera.easecampus.registerLogin.SplashActivity;
import com.peldera.easecampus.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command (README): the server stand-in, then the app installed under Robolectric, launched at SplashActivity;
 * prints the screen it reaches and the texts on it. Run by JUnitCore, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("server.port", 0));
        System.out.println("Server stand-in at " + server.url());
        AppHost.install(server.url());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity screen = AppHost.follow(splash);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppHost.texts(screen.getWindow().getDecorView())) System.out.println("  " + text);
        server.stop();
    }
}
