/*
 * Shows the photo in sourceBitmap under the shape drawable that PreviewActivity's static thumbIds
 * and selectedPosition point at, with a TextStickerView above both, so PreviewActivity must have
 * set that position before this screen opens. Add Text opens a dialog whose trimmed input becomes
 * a black TextSticker in the middle of the sticker view. Done unselects the sticker, draws the
 * whole edit area into EffectActivity.sEffectBitmap, opens EffectActivity and closes this screen.
 * A banner ad lives from onCreate to onDestroy.
 */
package com.telrania.currencyframes;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrania.currencyframes.TextSticker.TextSticker;
import com.telrania.currencyframes.TextSticker.TextStickerView;
import com.telrania.currencyframes.utils.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The shape-and-text editor: the cropped photo with the shape picked in PreviewActivity over it,
 * and text stickers over both. Done hands the flattened picture to EffectActivity.
 */
public class EditActivity extends AppCompatActivity {
    /**
     * The caller must set this before the activity starts.
     */
    public static Bitmap sourceBitmap;

    @BindView(R.id.banner_container)
    LinearLayout adContainer;
    @BindView(R.id.mainrecycler)
    RecyclerView mainRecycler;
    @BindView(R.id.subrecycler)
    RecyclerView subRecycler;
    @BindView(R.id.rv_sticker)
    RecyclerView rvSticker;
    @BindView(R.id.rv_thumb_edit)
    RecyclerView rvThumb;
    @BindAnim(R.anim.bottom_up)
    Animation bottomUp;
    @BindAnim(R.anim.bottom_down)
    Animation bottomDown;

    private AdView adView;
    private View editArea;
    private TextStickerView stickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);

        // The banner is built in code and added to the container before its request is sent;
        // onDestroy destroys it.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        // editArea is what done() captures, so whatever draws inside rl_edit_area (photo, shape
        // and stickers) ends up in the bitmap passed on.
        editArea = findViewById(R.id.rl_edit_area);
        stickerView = findViewById(R.id.sticker_view);
        ((ImageView) findViewById(R.id.img_photo_edit)).setImageBitmap(sourceBitmap);
        ((ImageView) findViewById(R.id.img_shape_edit)).setImageResource(PreviewActivity.thumbIds[PreviewActivity.selectedPosition]);
        findViewById(R.id.btn_add_text).setOnClickListener(view -> askForText());
        findViewById(R.id.btn_done_edit).setOnClickListener(view -> done());
        // Puts the bundled font on every TextView under the root, buttons included.
        new AppUtils(this).setupRootView(findViewById(R.id.rootView_edit));
    }

    private void askForText() {
        EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("Add Text")
                .setView(input)
                .setPositiveButton("Add", (dialog, which) -> addText(input.getText().toString().trim()))
                .setNegativeButton("Cancel", CancelClickListener.instance)
                .show();
    }

    private void addText(String text) {
        // askForText trims the input first, so text made only of spaces also lands here and adds
        // no sticker.
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        TextSticker sticker = new TextSticker(this);
        sticker.text = text;
        sticker.setTextColor(Color.BLACK);
        // The sticker added is the one fitText returns; addSticker centers it from its width and
        // height and makes it current.
        stickerView.addSticker(sticker.fitText());
    }

    private void done() {
        // Without this the blue handle of the current sticker would be drawn into the captured
        // bitmap.
        stickerView.clearSelection();
        // The picture is handed over through a static field rather than the Intent, so it must be
        // set before EffectActivity starts.
        EffectActivity.sEffectBitmap = AppUtils.captureView(editArea);
        startActivity(new Intent(this, EffectActivity.class));
        // Finishing takes the editor off the back stack, so Back from EffectActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner created in onCreate.
        adView.destroy();
    }
}
