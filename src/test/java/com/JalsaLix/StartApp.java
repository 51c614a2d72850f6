/*
 * Has no assertions; it passes unless launching, drawing or writing the image throws.
 */
package com.JalsaLix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: launches the app as the launcher does, prints what it shows and saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppRunner.start().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        for (String row : AppRunner.rows((RecyclerView) activity.findViewById(R.id.recyclerView))) {
            System.out.println("Row: " + row);
        }
        View decor = activity.getWindow().getDecorView();
        // Uses the decor's real size without AppRunner.settle's clamp to 1, so a zero-size window
        // would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The relative path resolves against the working directory; if the target folder does not
        // exist, the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality argument 100 has no effect for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }
}
