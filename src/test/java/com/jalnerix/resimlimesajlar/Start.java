package com.jalnerix.resimlimesajlar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here (README: mvn test -Dtest=Start): creates MainActivity as Android would,
 * lets the main looper run, draws the window into target/screen.png and prints which asset the
 * pager shows. Its name keeps it out of surefire's default run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() runs everything due now without moving the clock. Tasks posted with a delay stay
        // pending.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if its target
        // folder is missing.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ViewPager pager = activity.findViewById(R.id.viewpager);
        String[] images = activity.getAssets().list("img01");
        // The page number is shown from 1, while getCurrentItem counts from 0.
        System.out.println("The pager shows img01/" + images[pager.getCurrentItem()] + ", page "
                + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount()
                + "; the screen is drawn in target/screen.png");
    }
}
