/*
 * Drives EditActivity under Robolectric from the static inputs it reads at launch,
 * EditActivity.sourceBitmap and PreviewActivity.selectedPosition, to the static bitmap it leaves
 * in EffectActivity.sEffectBitmap. addText goes through the real add-text dialog, so the sticker
 * counts reflect the activity's own checks on input. The single test compares a capture of the
 * live edit area, where the selected sticker's handle shows in blue, with the picture handed on by
 * Done. That picture must carry the photo and the black text but not the handle.
 */
package com.telrania.currencyframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telrania.currencyframes.TextSticker.Sticker;
import com.telrania.currencyframes.TextSticker.TextStickerView;
import com.telrania.currencyframes.utils.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    @Rule
    public final AndroidHost host = new AndroidHost();

    /**
     * Opens the dialog, types into its EditText and confirms; idling the main looper afterwards
     * runs whatever the confirm click posted before the caller counts stickers.
     */
    private static void addText(EditActivity activity, String text) {
        activity.findViewById(R.id.btn_add_text).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textsAreAddedAndDoneHandsTheEditedPictureToEffects() throws Exception {
        Bitmap photo = Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // The statics are set before the activity is built because it reads them during setup;
        // selectedPosition 1 picks a shape, which the drawable check below relies on.
        EditActivity.sourceBitmap = photo;
        PreviewActivity.selectedPosition = 1;
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();

        assertSame(photo, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_photo_edit)).getDrawable()).getBitmap());
        assertNotNull(((ImageView) activity.findViewById(R.id.img_shape_edit)).getDrawable());

        TextStickerView stickerView = activity.findViewById(R.id.sticker_view);
        // The list object is read once and checked again after each add, so the counts assume the
        // view keeps appending to this same list.
        List<?> stickers = ReflectionHelpers.getField(stickerView, "stickers");
        addText(activity, "Hello");
        addText(activity, "World");
        assertEquals(2, stickers.size());
        // Input of only spaces must be refused with a toast and leave the count at 2.
        addText(activity, "   ");
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stickers.size());

        View editArea = activity.findViewById(R.id.rl_edit_area);
        Sticker current = ReflectionHelpers.getField(stickerView, "currentSticker");
        float[] corners = new float[8];
        current.getCorners(corners);
        // getCorners gives the sticker's own coordinates; mapping them through the sticker's
        // matrix turns them into positions in the view.
        current.mapPoints(corners, corners.clone());
        // Entries 6 and 7 are the corner where the test expects the blue handle in a capture of
        // the live view.
        int handleX = (int) corners[6];
        int handleY = (int) corners[7];
        assertEquals(Color.BLUE, AppUtils.captureView(editArea).getPixel(handleX, handleY));

        activity.findViewById(R.id.btn_done_edit).performClick();
        // The Done picture must not show the handle there, and a black text pixel must turn up in
        // the box from the first corner to that handle.
        assertNotEquals(Color.BLUE, EffectActivity.sEffectBitmap.getPixel(handleX, handleY));
        boolean hasText = false;
        for (int x = (int) corners[0]; x < handleX && !hasText; x++) {
            for (int y = (int) corners[1]; y < handleY && !hasText; y++) {
                hasText = EffectActivity.sEffectBitmap.getPixel(x, y) == Color.BLACK;
            }
        }
        assertTrue(hasText);
        // The Done picture has the edit area's width, and the point halfway across and a quarter
        // down, away from the text, must still be the green photo.
        assertEquals(editArea.getWidth(), EffectActivity.sEffectBitmap.getWidth());
        assertEquals(Color.GREEN, EffectActivity.sEffectBitmap.getPixel(editArea.getWidth() / 2, editArea.getHeight() / 4));
        assertEquals(EffectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
