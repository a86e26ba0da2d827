/*
 * Writes two blank PNG pictures into the public pictures folder, has a plain Activity start the
 * photo picker through the PickConfig builder, and starts the picker from the intent it captured.
 * The test lays out the grid, taps both picture cells and then done, and checks the result: two
 * file paths in the "data" extra. Each file must decode to a square whose side is the shorter side
 * of its source, in the order the cells were tapped.
 */
package com.renlelin.rentalhouse.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.view.photogallery.photo.PickPhotoActivity;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;
import com.renlelin.rentalhouse.view.photogallery.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Job 1 of issue 6: multi-pick two pictures of the picture folder, cropped square. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // no native graphics runtime on Linux Arm
public class PickPhotoActivityTest {

    /**
     * Name may hold a subfolder such as trip/, so the parent is created first; the bitmap is
     * blank, only its size matters to the crop.
     */
    private static void png(String name, int width, int height, long modified) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the stream is closed, since writing the file moves its modification time;
        // the times decide the grid order.
        file.setLastModified(modified);
    }

    @Test
    public void pickingTwoPicturesReturnsBothCroppedSquare() throws Exception {
        png("wide.png", 40, 20, 2_000_000L); // newer: listed first, after the camera cell
        png("trip/tall.png", 30, 60, 1_000_000L);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(40);
        new PickConfig.Builder(caller).isneedcrop(true).isneedcamera(true).isSqureCrop(true)
                .setUropOptions(options).maxPickSize(6).pickMode(PickConfig.MODE_MULTIP_PICK).build();
        // The builder starts the picker for a result from caller; the shadow captures that intent,
        // and it is reused so the picker gets the same crop and pick settings.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(10607, started.requestCode);

        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class, started.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_pick_photos);
        // Without an explicit measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // The camera cell plus both pictures, so the one in the trip subfolder is listed too.
        assertEquals(3, grid.getAdapter().getItemCount());
        View wide = grid.findViewHolderForAdapterPosition(1).itemView;
        View tall = grid.findViewHolderForAdapterPosition(2).itemView;
        wide.performClick();
        tall.performClick();
        picker.findViewById(R.id.tv_pick_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> data = shadowOf(picker).getResultIntent().getStringArrayListExtra("data");
        assertEquals(2, data.size());
        // A square crop keeps the shorter side: 40×20 gives 20 and 30×60 gives 30, in tap order
        // wide then tall.
        int[] sides = {20, 30};
        for (int i = 0; i < 2; i++) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Reads only the size into outWidth and outHeight, without decoding the pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(data.get(i), bounds);
            assertEquals(sides[i], bounds.outWidth);
            assertEquals(sides[i], bounds.outHeight);
        }
    }
}
