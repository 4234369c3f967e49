/*
 * Runs the Main activity under Robolectric with native graphics and prints what it shows. The
 * order matters: AppHost.startServer comes before the activity is built, and AppHost.settle comes
 * after setup but before anything is read from the views. The content view is then measured and
 * laid out at 1080 by 1920, and AppHost.printLists walks it. Finally the view is drawn into a
 * bitmap of the same size and written as a PNG.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.sloatmoney.videomoney.scratchmoney.spinmoney.earnmoney.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


/**
 * Starts the app as the README says: the stand-in API server runs on this machine, Robolectric
 * hosts Main, lets its first data arrive, prints what the screen lists and saves target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        // setup() drives the activity through create, start, resume and visible, so the views
        // exist once it returns.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        AppHost.settle();
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.TextD)).getText());
        View content = main.findViewById(android.R.id.content);
        // Robolectric gives the views no real screen size here, so they are measured with EXACTLY
        // at the bitmap's size. If one size changes without the other, the image is cropped or has
        // blank space.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        AppHost.printLists(content);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Pixels are only painted because of the NATIVE graphics mode on the class; Robolectric's
        // legacy mode would leave the bitmap unpainted.
        content.draw(new android.graphics.Canvas(bitmap));
        // The relative path resolves against the working directory. If the target folder does not
        // exist, FileOutputStream throws FileNotFoundException.
        File out = new File("target/main.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen saved to " + out.getAbsolutePath());
        AppHost.stopServer();
    }
}
