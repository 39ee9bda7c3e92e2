/*
 * Drives one start-up of the app and reports what it shows. start waits for the new-product tab's
 * list to load, gives image downloads time to return, lays the window out at a fixed 320 by 470
 * pixels, prints the visible texts, saves a PNG, and prints a dialog left showing. printTexts
 * walks the view tree depth-first and skips whole subtrees that are hidden or off-screen.
 */
package com.galnovik.itsit.vlife;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.itsit.vlife.ui.MainActivity;
import com.itsit.vlife.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: `mvn test -Dtest=AppLauncher` runs the replacement server, creates
 * VLifeApplication and MainActivity under Robolectric, lets start-up finish, prints the texts on
 * the screen and writes target/vlife-start.png. Surefire leaves it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity main = AppHost.startMain();
        final ListView list = (ListView) main.getLocalActivityManager().getActivity("newProduct")
                .findViewById(R.id.lv_product);
        // Waits until the product list's adapter holds more than one entry.
        AppHost.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // lets the product images arrive
        Thread.sleep(500);
        // A condition that is already true runs the main looper once, delivering the image results
        // posted meanwhile.
        AppHost.idleUntil(() -> true);

        View root = main.getWindow().getDecorView();
        // EXACTLY specs force the window to 320x470 whatever its content wants; layout must follow
        // measure before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        System.out.println("== VLife screen texts:");
        printTexts(root);
        // Same size as the layout, so the whole window fits the image.
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/vlife-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
        // The latest dialog may already be dismissed; only one still showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // isShown fails if any ancestor is not visible, and getGlobalVisibleRect fails if the view
        // is clipped away entirely; either case skips the subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped to keep the output to what a user would read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
