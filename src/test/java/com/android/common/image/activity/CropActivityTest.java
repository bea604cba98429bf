/*
 * Robolectric tests that start CropActivity with a source image path and output settings in its
 * extras, wait for the background decode, then check how the screen saves and how it fails. The
 * start helper gives both tests one readiness rule: the activity has finished or has hidden its
 * progress view. The first test writes a real 800x600 PNG into a temporary folder and clicks save.
 * The second test points at a file that is never created. setUp calls TestServer.get first, so the
 * shared stub server is running and set as the proxy before any activity starts.
 */
package com.android.common.image.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.common.R;
import com.quameto.xueche.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CropActivity started with an image path in its extras shows it, and on save writes the crop at
 * the output size and returns the output path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CropActivityTest {
    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so source and
     * output files do not carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Called only for its side effects: it starts the stub server on first use, turns off HTTP
        // keep-alive and sets the server as the proxy.
        TestServer.get();
    }

    private Activity start(Intent intent) throws Exception {
        // setup() runs create, start and resume, but the decode finishes off the main thread, so
        // the returned activity may not show the image yet.
        final Activity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // The image is decoded on a background thread; the progress view goes when it is shown.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isFinishing covers the read-failure path, where the activity finishes and may
                // never hide the progress view; without it that wait could run to its
                // twenty-second timeout.
                return activity.isFinishing()
                        || activity.findViewById(R.id.progress).getVisibility() == View.GONE;
            }
        });
        return activity;
    }

    @Test
    public void savesCropAndReturnsOutputPath() throws Exception {
        File source = folder.newFile("photo.png");
        // Only the dimensions matter here: the largest centred square of 800x600 is 600x600, and
        // it must be scaled by a third to reach 200x200.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", source);
        // The crop subdirectory does not exist yet, so the save has to create it for ImageIO.read
        // below to find the file.
        File output = new File(folder.getRoot(), "crop/out.jpg");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra(CropActivity.CROP_IMAGE_URL, source.getAbsolutePath());
        intent.putExtra(CropActivity.OUTPUT_URL, output.getAbsolutePath());
        intent.putExtra(CropActivity.OUTPUT_X, 200);
        intent.putExtra(CropActivity.OUTPUT_Y, 200);
        Activity activity = start(intent);

        // The assertions follow the click with no wait, so the test relies on the write, setResult
        // and finish all happening within this click.
        activity.findViewById(R.id.save).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(output.getAbsolutePath(),
                shadow.getResultIntent().getStringExtra(CropActivity.OUTPUT_URL));
        // The frame starts as the largest centred square; the crop is shrunk to 200x200.
        BufferedImage saved = ImageIO.read(output);
        assertNotNull(saved);
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
    }

    @Test
    public void finishesWithoutResultWhenImageCannotBeRead() throws Exception {
        // Only a File object is made; nothing is written, so the path does not exist on disk.
        File missing = new File(folder.getRoot(), "missing.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra(CropActivity.CROP_IMAGE_URL, missing.getAbsolutePath());
        // No output extras are passed, because the screen is expected to give up when it reads the
        // source.
        Activity activity = start(intent);

        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is an activity's default result, so this shows that no RESULT_OK was set
        // before finishing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
