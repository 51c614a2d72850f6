package com.JalsaLix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity as the launcher does and runs its loaders, animations and image loads. */
public class AppRunner {
    private static PausedExecutorService executor;

    public static ActivityController<MainActivity> start() {
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        settle(controller.get());
        return controller;
    }

    /** Runs queued work, background loads and drawer frames until nothing more is pending. */
    public static void settle(MainActivity activity) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        View decor = activity.getWindow().getDecorView();
        Bitmap scratch = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            main.idle();
            executor.runAll();
            main.idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(scratch));
        }
        main.idleFor(Duration.ofMillis(300));
    }

    /** The titles of the rows the list shows. */
    public static List<String> rows(RecyclerView list) {
        return texts(list, R.id.title_text_view);
    }

    /** The text of the given view in each row the list shows. */
    public static List<String> texts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        return texts;
    }
}
