/*
 * Previews a static bitmap through GPUImage on a GL surface and lets the user pick an effect from
 * a horizontal list. FilterAdapter reports each pick back through onFilterSelected, which swaps
 * the filter on the shared GPUImage. The done button renders the filtered bitmap into
 * FinalActivity's static field, shows an interstitial dialog, and opens FinalActivity once that
 * dialog is dismissed. sEffectBitmap must be set before this activity is created, since onCreate
 * hands it to GPUImage.
 */
package com.telrania.currencyframes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.telrania.currencyframes.dialog.InterstitialAdDialog;
import com.telrania.currencyframes.promo.FilterAdapter;
import com.telrania.currencyframes.promo.FilterCallback;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public final class EffectActivity extends AppCompatActivity implements FilterCallback {
    private GPUImage mGPUImage;
    private InterstitialAdDialog mAdDialog;

    private RecyclerView rvEffect;
    private GLSurfaceView surfaceView;
    private FilterAdapter effectsAdapter;
    private ImageButton done;

    /**
     * Input image supplied by the screen that starts this one; read once in onCreate.
     */
    public static Bitmap sEffectBitmap;

    @Override
    public void onFilterSelected(GPUImageFilter effectFilter) {
        // A null pick is ignored, so the current filter stays on screen.
        if (effectFilter != null) {
            mGPUImage.setFilter(effectFilter);

        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        // Not cancelable, so only Yes (finish) or No (cancel the dialog) closes it.
        builder.setMessage("Do you really want to exit?").setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }

                        }).
                setNegativeButton("No", CancelClickListener.instance).create();
        builder.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);

        done = findViewById(R.id.ib_done);
        rvEffect = findViewById(R.id.effectsrecycler);
        surfaceView = findViewById(R.id.surfaceView);


        effectsAdapter = new FilterAdapter(this, this);
        rvEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvEffect.setAdapter(effectsAdapter);
        effectsAdapter.notifyDataSetChanged();

        mGPUImage = new GPUImage(this);
        mGPUImage.setGLSurfaceView(surfaceView);
        mGPUImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        mGPUImage.setImage(sEffectBitmap);
        mAdDialog = new InterstitialAdDialog(this, true, getString(R.string.fb_share_full_id), getString(R.string.admob_full_id));

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The rendered bitmap is stored before the dialog shows, so FinalActivity reads
                // the filtered result rather than sEffectBitmap.
                FinalActivity.sourceBitmap = mGPUImage.getBitmapWithFilterApplied();
                mAdDialog.show();
                // Navigation waits for the dialog's dismissal; this activity finishes right after
                // starting FinalActivity, so back does not return here.
                mAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        startActivity(new Intent(EffectActivity.this, FinalActivity.class));
                        finish();
                    }
                });

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rvEffect.setAdapter(null);

    }

}
