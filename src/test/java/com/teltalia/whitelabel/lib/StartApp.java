package com.teltalia.whitelabel.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.teltalia.whitelabel.lib.domain.ConstantSettings;
import com.teltalia.whitelabel.lib.ui.activity.Main;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=StartApp`. Launches the app on the stand-in server, runs it until the main
 * screen plays its first channel, prints the screen's visible text and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost
{
    @Test
    public void start() throws Exception
    {
        Activity screen = launch(() -> controller.get() instanceof Main && ConstantSettings.isPlayerReady(), 60000);
        // The channel's first ad break comes at once; IMA plays no ad here, so content resumes after it.
        runUntil(() -> false, 12000);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + (ConstantSettings.isPlayerReady() ? ", playing" : ", not playing"));
        System.out.print(visibleText(root));
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png"))
        {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
