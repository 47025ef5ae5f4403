/*
 * Lets the user edit one photo, handed in through the static sourceBitmap. The user can preview a
 * GPU filter over it and stack a border, template, bokeh or lighting image above it, and a capture
 * of the stack is then passed to FinalActivity. Each category tab clears all state in resetState,
 * sets one of four Boolean flags plus the category key and refCode, and calls openCategory. After
 * an interstitial that shows only when a network is reported, openCategory either lists the
 * category's cached directory into FrameAdapter's grid or queries Parse for a JSON URL that Volley
 * fetches into ServerAdapter's catalogue. The download button runs DownloadTask, which saves that
 * catalogue as PNGs into the cache and reloads it from disk; the adapters, parser and loaders all
 * pick their list from the same flags.
 */
package com.telrania.currencyframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindAnim;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.currencyframes.dialog.LoadingDialog;
import com.telrania.currencyframes.dialog.InterstitialAdDialog;
import com.telrania.currencyframes.promo.FilterAdapter;
import com.telrania.currencyframes.promo.FilterCallback;
import com.telrania.currencyframes.model.AppInfo;
import com.telrania.currencyframes.utils.AppUtils;
import com.telrania.currencyframes.utils.MyApplication;
import com.telrania.currencyframes.view.TouchImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.i;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FilterCallback so FilterAdapter can push the chosen GPU filter straight into
 * onFilterSelected.
 */
public class FramesEffectActivity extends Activity implements FilterCallback {

    /**
     * Photo to edit, set by the caller before the activity starts. onCreate finishes at once when
     * it is null, and onDestroy recycles and clears it, so each launch needs a fresh bitmap.
     */
    public static Bitmap sourceBitmap;

    /**
     * Server catalogue panel; while it is visible, Back hides it instead of asking to exit.
     */
    @BindView(R.id.ll_server)
    LinearLayout llServerLayout;

    /**
     * Panel holding the blend seek bar, which sets overlayImage's alpha.
     */
    @BindView(R.id.ll_seek_bar)
    LinearLayout llBlendSeekLayout;

    @BindView(R.id.ll_effect_layout)
    LinearLayout mLlEffectLayout;

    @BindView(R.id.banner_ad_container_frame)
    LinearLayout mLlBannerAdContainer;

    /**
     * Shows the category banner, loaded from the JSON's imageUrl and banner fields joined
     * together.
     */
    @BindView(R.id.loadingimg)
    ImageView mLoadingImage;

    /**
     * Grid of downloaded files, fed by FrameAdapter.
     */
    @BindView(R.id.rv_frame)
    RecyclerView mRvFrame;

    /**
     * Grid of catalogue items, fed by ServerAdapter.
     */
    @BindView(R.id.serverrecycler)
    RecyclerView mRvServer;

    /**
     * Shows the current category key as the server panel's title.
     */
    @BindView(R.id.categorybtn)
    Button mCategoryBtn;

    @BindView(R.id.effectsrecycler)
    RecyclerView mRvEffect;

    @BindView(R.id.sb_blend)
    SeekBar mSbBlend;

    @BindView(R.id.ib_save_frames)
    ImageButton mSaveIb;

    @BindView(R.id.ib_hide)
    ImageButton mHideIb;

    @BindView(R.id.ib_blend)
    ImageButton mBlendIb;

    @BindView(R.id.ib_delete)
    ImageButton mDeleteFrameIb;

    /**
     * Tint for the active tab; mDeActiveColor below tints every other tab.
     */
    @BindColor(R.color.blue)
    int mActiveColor;

    @BindColor(R.color.black)
    int mDeActiveColor;

    @BindView(R.id.rootView_frames_effect)
    RelativeLayout mRootView;

    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;

    private AppUtils appUtils;

    /**
     * Files found in the local cache directory for each category, listed by collectFiles and shown
     * by FrameAdapter; resetState empties them all.
     */
    private ArrayList<File> bokehFiles;
    private ArrayList<File> borderFiles;
    private ArrayList<File> lightingFiles;
    /**
     * For templates, templateFiles holds thumbnails and templateForegroundFiles holds the images
     * actually applied. The two are matched by index, which lines up when both directories hold
     * files saved under the same names, since collectFiles sorts them.
     */
    private ArrayList<File> templateFiles, templateForegroundFiles;

    /**
     * Parallel lists filled from the category JSON and read by DownloadTask through a shared
     * index. Index i in each list refers to the same item only when every JSON entry carries each
     * key, since a missing key skips just that list's add.
     */
    private ArrayList<String> foregroundUrls, thumbnailUrls, imageUrls, imageNames;

    /**
     * overlayContainer holds overlayImage for bokeh and lighting; frameContainer stacks the photo,
     * frame and overlay layers and is what Save captures.
     */
    private RelativeLayout overlayContainer, frameContainer;

    /**
     * Top image of the frame layer, showing a border or a template foreground stretched to the
     * canvas.
     */
    private ImageView frameView;

    /**
     * baseImage holds the photo, or its filtered copy after Done; overlayImage shows bokeh or
     * lighting above the frame.
     */
    private TouchImageView baseImage, overlayImage;

    /**
     * overlayParams fills the parent and is shared by every layer; canvasParams carries the fitted
     * photo size computed in onCreate.
     */
    private RelativeLayout.LayoutParams overlayParams, canvasParams;

    /**
     * Renders the filter preview into the GLSurfaceView; doneClick reads its filtered output back.
     */
    private GPUImage gpuImage;

    /**
     * Category key chosen by the tab; it names the JSON array in parseCategoryJson and the cache
     * directory under .CurrencyFrames.
     */
    private String category;

    /**
     * Value matched against the refCode column of the AppXML query in fetchCategoryFromServer;
     * each category tab sets its own.
     */
    private int refCode;

    /**
     * Which category tab is active. Every adapter and loader checks them in the order border,
     * bokeh, lighting, template, and at most one is set because each tab handler calls resetState
     * before setting its own.
     */
    private Boolean borderSelected, lightingSelected, bokehSelected, templateSelected;

    /**
     * Catalogue entries parsed from the JSON for ServerAdapter, one list per category.
     */
    ArrayList<AppInfo> borderItems, bokehItems, lightingItems, templateItems;

    private FrameAdapter frameAdapter;

    private ServerAdapter serverAdapter;

    private FilterAdapter effectAdapter;

    private GPUImageFilter effectFilter;

    private AdView bannerAd;

    /**
     * stickerAdDialog plays before a category opens and shareAdDialog before moving to
     * FinalActivity. Both are non-cancelable, and their dismiss listeners carry the flow on.
     */
    private InterstitialAdDialog stickerAdDialog, shareAdDialog;

    /**
     * Tab views indexed 0 effects, 1 border, 2 bokeh, 3 space (lighting), 4 templates, which is
     * the order highlightTab's position uses.
     */
    private TextView[] tabLabels = new TextView[5];
    private ImageView[] tabIcons = new ImageView[5];

    /**
     * Builds the editing screen around sourceBitmap: binds views, creates the ad dialogs and empty
     * lists, and attaches GPUImage to the surface view. It then sizes the canvas to the photo and
     * stacks the layers, and opens on the effects tab with a pass-through filter, a banner ad and
     * the blend seek bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frameseffect);
        ButterKnife.bind(this);

        // Allows disk and network work on the main thread. hasInternet opens an HTTP connection
        // and collectFiles lists directories from click handlers, and Android would otherwise
        // throw on the network call.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        appUtils = new AppUtils(FramesEffectActivity.this);

        frameView = new ImageView(this);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);

        overlayImage = new TouchImageView(this);
        baseImage = new TouchImageView(this);

        stickerAdDialog = new InterstitialAdDialog(this, false, null, getString(R.string.admob_sticker_full_id));
        stickerAdDialog.setCancelable(false);

        shareAdDialog = new InterstitialAdDialog(this, true, getString(R.string.fb_share_full_id), getString(R.string.admob_full_id));
        shareAdDialog.setCancelable(false);

        refCode = 0;
        borderItems = new ArrayList<>();
        bokehItems = new ArrayList<>();
        lightingItems = new ArrayList<>();
        templateItems = new ArrayList<>();
        imageNames = new ArrayList<>();
        foregroundUrls = new ArrayList<>();
        thumbnailUrls = new ArrayList<>();
        imageUrls = new ArrayList<>();
        borderFiles = new ArrayList<>();
        bokehFiles = new ArrayList<>();
        lightingFiles = new ArrayList<>();
        templateFiles = new ArrayList<>();
        templateForegroundFiles = new ArrayList<>();

        gpuImage = new GPUImage(this);
        GLSurfaceView glSurfaceView = findViewById(R.id.surfaceView);
        gpuImage.setGLSurfaceView(glSurfaceView);
        gpuImage.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        effectAdapter = new FilterAdapter(this, this);
        mRvEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvEffect.setAdapter(effectAdapter);
        effectAdapter.notifyDataSetChanged();

        frameContainer = new RelativeLayout(this);

        RelativeLayout frameLayout = new RelativeLayout(this);
        overlayContainer = new RelativeLayout(this);

        serverAdapter = new ServerAdapter();
        frameAdapter = new FrameAdapter();

        if (sourceBitmap != null) {
            // Fit the bitmap to the screen: landscape to the width, portrait to the height minus 120dp
            DisplayMetrics displayMetrics = appUtils.context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            float width = sourceBitmap.getWidth();
            float height = sourceBitmap.getHeight();
            // Example: on a 1080x1920 screen, a 2000x1000 photo scales by 1080 / 2000 = 0.54 to
            // 1080x540.
            if (width > height) {
                float scale = screenWidth / width;
                width *= scale;
                height *= scale;
            } else if (height > width) {
                float scale = (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0F,
                        appUtils.context.getResources().getDisplayMetrics())) / height;
                width *= scale;
                height *= scale;
            } else if (height == width) {
                width = screenWidth;
                height = width;
            }
            int size[] = {(int) width, (int) height};
            if (size[0] != 0 && size[1] != 0) {
                canvasParams = new RelativeLayout.LayoutParams(size[0], size[1]);
            }
        } else {
            // Without a photo there is nothing to edit, so the activity closes before any view
            // setup that would read it.
            Toast.makeText(FramesEffectActivity.this, "Unknown Error Please Try Again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Centers the fitted canvas in mRlContainer.
        canvasParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        mRlContainer.addView(frameContainer, canvasParams);

        // Child order sets drawing order: the photo at the bottom, the frame layer above it and
        // the overlay on top, which is also the stack saveClick captures.
        frameContainer.addView(baseImage, overlayParams);
        frameContainer.addView(frameLayout, overlayParams);
        frameLayout.addView(frameView, overlayParams);
        frameContainer.addView(overlayContainer, overlayParams);

        baseImage.setScaleType(ImageView.ScaleType.FIT_XY);
        baseImage.setImageBitmap(sourceBitmap);

        mRvFrame.setAdapter(frameAdapter);
        mRvServer.setAdapter(serverAdapter);

        // Both grids show three items per row.
        mRvFrame.setLayoutManager(new GridLayoutManager(this, 3));
        mRvServer.setLayoutManager(new GridLayoutManager(this, 3));

        tabIcons[0] = findViewById(R.id.image_effects);
        tabIcons[1] = findViewById(R.id.image_border);
        tabIcons[2] = findViewById(R.id.image_bokeh);
        tabIcons[3] = findViewById(R.id.image_space);
        tabIcons[4] = findViewById(R.id.image_templates);

        tabLabels[0] = findViewById(R.id.text_effects);
        tabLabels[1] = findViewById(R.id.text_border);
        tabLabels[2] = findViewById(R.id.text_bokeh);
        tabLabels[3] = findViewById(R.id.text_space);
        tabLabels[4] = findViewById(R.id.text_templates);

        borderSelected = false;
        bokehSelected = false;
        lightingSelected = false;
        templateSelected = false;

        // Starts with empty catalogue lists and the effects panel open.
        imageUrls.clear();
        thumbnailUrls.clear();
        foregroundUrls.clear();
        imageNames.clear();
        mLlEffectLayout.setVisibility(View.VISIBLE);

        gpuImage.setImage(sourceBitmap);

        // Pass-through shader pair: the vertex stage forwards position and texture coordinate, and
        // the fragment stage copies each texel, so the preview matches the photo until a filter is
        // picked.
        effectFilter = new GPUImageFilter(
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
        gpuImage.setFilter(effectFilter);
        // Index 0 is the effects tab.
        highlightTab(0);

        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(getString(R.string.admob_banner_id));
        mLlBannerAdContainer.addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        applyTypeface(mRootView);

        // Progress maps straight to overlayImage's alpha in 0 to 255; 255 starts the overlay fully
        // opaque.
        mSbBlend.setProgress(255);
        mSbBlend.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                overlayImage.setImageAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Releases ads and adapters, dismisses any dialog still showing, and recycles the shared
     * sourceBitmap. Because that field is static, any other holder of the bitmap loses it here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareAdDialog.releaseAds();
        stickerAdDialog.releaseAds();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        mRvFrame.setAdapter(null);
        mRvServer.setAdapter(null);
        mRvEffect.setAdapter(null);

        serverAdapter = null;
        frameAdapter = null;
        effectAdapter = null;

        if (shareAdDialog.isShowing()) {
            shareAdDialog.dismiss();
        }
        if (stickerAdDialog.isShowing()) {
            stickerAdDialog.dismiss();
        }

        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        i.a().b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        i.a().a(this);
    }

    /**
     * Back first closes an open server panel; only when that panel is hidden does it ask before
     * closing the activity.
     */
    @Override
    public void onBackPressed() {
        if (llServerLayout.getVisibility() == View.VISIBLE) {
            llServerLayout.setVisibility(View.GONE);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialogInterface, i) -> onExitConfirmed(dialogInterface, i))
                .setNegativeButton("No", (dialogInterface, i) -> cancelDialog(dialogInterface, i))
                .create();
        builder.show();
    }

    /**
     * Hides the blend panel with its slide-down animation.
     */
    @OnClick
    void closeSeekClick() {
        hideView(llBlendSeekLayout);
    }

    /**
     * Clears any open category panel and the tab state before sliding up the slider, which acts on
     * whatever overlay is already placed.
     */
    @OnClick
    void blendClick() {
        resetState();
        showView(llBlendSeekLayout);
    }

    /**
     * Clears the layer the active tab writes to: the frame view for borders and templates, the
     * overlay for bokeh and lighting. It must run before resetState, which clears the flags it
     * checks, and with no flag set nothing is removed.
     */
    @OnClick
    void deleteFrameClick() {
        if (templateSelected || borderSelected) {
            frameView.setImageBitmap(null);
        } else if (bokehSelected || lightingSelected) {
            overlayImage.setImageBitmap(null);
            overlayContainer.removeAllViews();
        }
        resetState();
    }

    /**
     * Each category tab follows the same order: resetState clears the previous category's lists
     * and flags, then the tab sets its highlight, refCode, category key and flag before
     * openCategory reads them.
     */
    @OnClick
    void borderClick() {
        resetState();
        highlightTab(1);
        refCode = 294;
        category = "borders";
        borderSelected = true;
        openCategory();
    }

    @OnClick
    void bokehClick() {
        resetState();
        highlightTab(2);
        refCode = 295;
        category = "bokeh";
        bokehSelected = true;
        openCategory();
    }

    @OnClick
    void spaceClick() {
        resetState();
        highlightTab(3);
        refCode = 296;
        category = "lighting";
        lightingSelected = true;
        openCategory();
    }

    @OnClick
    void templateClick() {
        resetState();
        highlightTab(4);
        refCode = 297;
        category = "templates";
        templateSelected = true;
        openCategory();
    }

    /**
     * Returns to the effects panel and resets the preview to the unfiltered photo with the
     * pass-through filter, dropping any filter picked earlier. Results already applied through
     * Done stay in baseImage.
     */
    @OnClick
    void effectClick() {
        resetState();
        highlightTab(0);
        effectAdapter.notifyDataSetChanged();
        mLlEffectLayout.setVisibility(View.VISIBLE);

        gpuImage.setImage(sourceBitmap);

        effectFilter = new GPUImageFilter(
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
        gpuImage.setFilter(effectFilter);
    }

    /**
     * With a network, the sticker ad shows first and its dismiss listener continues in
     * loadAfterAdDismiss; without one, the same cache-or-fetch choice runs at once. In that
     * offline branch hasInternet returns false at its first check, so an uncached category ends in
     * the toast.
     */
    private void openCategory() {
        stickerAdDialog.reloadAdmob();
        stickerAdDialog.setOnDismissListener(dialogInterface -> loadAfterAdDismiss(dialogInterface));
        if (appUtils.isNetworkAvailable()) {
            stickerAdDialog.show();
        } else {
            if (isCategoryCached()) {
                loadCachedCategory();
            } else {
                if (hasInternet()) {
                    fetchCategoryFromServer();
                } else {
                    Toast.makeText(this, "please enable internet", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Downloads every item in the current catalogue in the background, then shows them from the
     * cache.
     */
    @OnClick
    void downloadClick() {
        new DownloadTask().execute();
    }

    /**
     * Takes the current filter's output from gpuImage, whose input is sourceBitmap, and shows it
     * in baseImage, the bottom layer that saveClick captures.
     */
    @OnClick
    void doneClick() {
        resetState();
        mSaveIb.setVisibility(View.VISIBLE);
        Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
        baseImage.setImageBitmap(bitmap);
    }

    /**
     * Captures the stacked layers of frameContainer into FinalActivity.sourceBitmap before any ad
     * shows, so the capture is ready whether the ad path or the offline path starts FinalActivity.
     * Both paths then finish this activity.
     */
    @OnClick
    void saveClick() {
        highlightTab(-1);
        FinalActivity.sourceBitmap = AppUtils.captureView(frameContainer);
        frameContainer.destroyDrawingCache();
        shareAdDialog.setOnDismissListener(dialogInterface -> openFinalAfterAd(dialogInterface));
        if (appUtils.isNetworkAvailable()) {
            shareAdDialog.show();
        } else {
            startActivity(new Intent(FramesEffectActivity.this, FinalActivity.class));
            finish();
        }
    }

    /**
     * Closes the open category grid and clears all tab state.
     */
    @OnClick
    void hideClick() {
        resetState();
    }

    /**
     * Returns the screen to idle: all tabs dimmed, every panel hidden, only Save visible, every
     * file, item and URL list emptied and all four category flags cleared. The placed frame,
     * overlay and baseImage are left as they are, so a chosen layer survives switching tabs.
     */
    private void resetState() {
        highlightTab(-1);
        hideView(mRvFrame);
        hideView(llBlendSeekLayout);

        mHideIb.setVisibility(View.GONE);
        mDeleteFrameIb.setVisibility(View.GONE);
        mSaveIb.setVisibility(View.VISIBLE);
        mLlEffectLayout.setVisibility(View.GONE);
        llServerLayout.setVisibility(View.GONE);
        mBlendIb.setVisibility(View.GONE);

        borderFiles.clear();
        bokehFiles.clear();
        lightingFiles.clear();
        templateFiles.clear();
        templateForegroundFiles.clear();

        borderItems.clear();
        bokehItems.clear();
        lightingItems.clear();
        templateItems.clear();
        imageUrls.clear();
        thumbnailUrls.clear();
        foregroundUrls.clear();
        imageNames.clear();

        templateSelected = false;
        lightingSelected = false;
        bokehSelected = false;
        borderSelected = false;
    }

    /**
     * Tints every tab inactive, then tints the one at position active. A negative position leaves
     * all dimmed, and position must stay below 5, the array length.
     */
    private void highlightTab(int position) {
        for (ImageView icon : tabIcons) {
            icon.setColorFilter(mDeActiveColor);
        }
        for (TextView label : tabLabels) {
            label.setTextColor(mDeActiveColor);
        }
        if (position >= 0) {
            tabIcons[position].setColorFilter(mActiveColor);
            tabLabels[position].setTextColor(mActiveColor);
        }
    }

    /**
     * This flattens the directory tree depth-first into list, in name order. Files in
     * subdirectories are added after the entries that precede the subdirectory.
     */
    private void collectFiles(String path, ArrayList<File> list) {
        File[] directory = new File(path).listFiles();
        Arrays.sort(directory);
        for (File file : directory) {
            Log.e("path : ", "  " + file);
            if (file.isFile()) {
                list.add(file);
            } else if (file.isDirectory()) {
                collectFiles(file.getAbsolutePath(), list);
            }
        }
    }

    /**
     * Callback for the AppXML query; on a query error nothing happens and the server panel stays
     * empty. Otherwise it reads the JSON file URL into jsonUrl and, after a live connectivity
     * check, queues a Volley request whose success goes to parseCategoryJson. If the jsonFile
     * lookup or cast throws, jsonUrl keeps its earlier value.
     */
    private void onXmlLoaded(ParseObject object, ParseException e) {
        if (e == null) {
            try {
                System.out.println("XML FILE:" + object.get("jsonFile"));
                System.out.println("changeTag:" + object.get("jsonChangeTag"));
                try {
                    jsonUrl = ((ParseFile) object.get("jsonFile")).getUrl();
                } catch (Exception fileException) {
                    fileException.printStackTrace();
                }
                if (hasInternet()) {
                    JsonObjectRequest jsonRequest = new JsonObjectRequest(jsonUrl, response -> parseCategoryJson(response), error -> onJsonError(error));
                    MyApplication.getInstance().addToRequestQueue(jsonRequest);
                }
            } catch (IllegalStateException exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Turns the category JSON into AppInfo items and the parallel URL lists, prefixing each
     * relative path with baseUrl; for example, base "base/" and image "b1.png" give "base/b1.png".
     * The array read is the one named by category, and each item goes to the list of the active
     * flag. A JSONException stops the loop, keeping the items added so far but leaving the grid
     * unrefreshed.
     */
    private void parseCategoryJson(JSONObject response) {
        try {
            String baseUrl = response.getString("imageUrl");
            String bannerUrl = response.getString("banner");
            // Image URLs from the server still point to the old host
            baseUrl = baseUrl.replace("media-origin.example", "media-cdn.example");
            Picasso.get().load(baseUrl + bannerUrl).into(mLoadingImage);

            JSONArray infoArray = response.getJSONArray(category);
            for (int i = 0; i < infoArray.length(); i++) {
                AppInfo info = new AppInfo();
                JSONObject object = infoArray.getJSONObject(i);

                if (object.has("name")) {
                    info.name = object.getString("name");
                    imageNames.add(info.name);
                }

                if (object.has("changeTag")) {
                    info.changeTag = object.getString("changeTag");
                }

                if (object.has("image")) {
                    String image = object.getString("image");
                    info.imageUrl = baseUrl + image;
                    imageUrls.add(baseUrl + image);
                }

                if (object.has("productId")) {
                    info.productId = object.getString("productId");
                }

                // Thumbnail and foreground fields are read only for templates, whose grid and
                // download use them instead of image.
                if (category.equalsIgnoreCase("templates")) {
                    if (object.has("thumbnail")) {
                        String thumbnail = object.getString("thumbnail");
                        info.thumbnailUrl = baseUrl + thumbnail;
                        thumbnailUrls.add(baseUrl + thumbnail);
                    }
                    if (object.has("foreground")) {
                        String front = object.getString("foreground");
                        info.foregroundUrl = baseUrl + front;
                        foregroundUrls.add(baseUrl + front);
                    }
                }

                if (borderSelected) {
                    borderItems.add(info);
                } else if (bokehSelected) {
                    bokehItems.add(info);
                } else if (lightingSelected) {
                    lightingItems.add(info);
                } else if (templateSelected) {
                    templateItems.add(info);
                }
            }
            // Volley delivers responses on the main thread, so the catalogue grid can refresh
            // here.
            serverAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request failures are ignored, so the server panel stays open with no items.
     */
    private static void onJsonError(VolleyError error) {

    }

    /**
     * URL of the category JSON, set from the Parse record in onXmlLoaded.
     */
    private String jsonUrl;

    /**
     * Walks the view tree depth-first and gives every TextView, Buttons included, the bundled
     * font. An exception inside one view's own call is printed there, so the walk goes on with
     * that view's siblings.
     */
    private void applyTypeface(View targetView) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        try {
            if (targetView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) targetView;
                for (int i = 0; i < group.getChildCount(); i++) {
                    applyTypeface(group.getChildAt(i));
                }
            } else if (targetView instanceof TextView) {
                ((TextView) targetView).setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the files cached for the active category and applies one on tap. Item count and
     * binding both read the list chosen by the active flag, so after resetState clears the flags
     * the grid reports zero items.
     */
    private class FrameAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            ArrayList<File> files;
            if (borderSelected) {
                files = borderFiles;
            } else if (bokehSelected) {
                files = bokehFiles;
            } else if (lightingSelected) {
                files = lightingFiles;
            } else if (templateSelected) {
                files = templateFiles;
            } else {
                return 0;
            }
            return files.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FrameViewHolder(getLayoutInflater().inflate(R.layout.item_server, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
            try {
                if (borderSelected) {
                    // For templates, the grid shows the thumbnails from templateFiles, not the
                    // foregrounds that get applied.
                    Picasso.get().load(borderFiles.get(frameViewHolder.getAdapterPosition())).into(frameViewHolder.imageView);
                } else if (bokehSelected) {
                    Picasso.get().load(bokehFiles.get(frameViewHolder.getAdapterPosition())).into(frameViewHolder.imageView);
                } else if (lightingSelected) {
                    Picasso.get().load(lightingFiles.get(frameViewHolder.getAdapterPosition())).into(frameViewHolder.imageView);
                } else if (templateSelected) {
                    Picasso.get().load(templateFiles.get(frameViewHolder.getAdapterPosition())).into(frameViewHolder.imageView);
                }
                frameViewHolder.imageView.setOnClickListener(view -> onItemClick(frameViewHolder, view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Applies the tapped file: borders and template foregrounds go into frameView, while bokeh
         * and lighting replace overlayContainer's content with overlayImage and show the blend
         * button. The position is read at tap time, and a template uses the foreground at the same
         * index as its thumbnail.
         */
        private void onItemClick(FrameViewHolder frameViewHolder, View view) {
            if (borderSelected) {
                Picasso.get().load(borderFiles.get(frameViewHolder.getAdapterPosition())).into(frameView);
            } else if (bokehSelected) {
                overlayContainer.removeAllViews();
                overlayContainer.addView(overlayImage, overlayParams);
                Picasso.get().load(bokehFiles.get(frameViewHolder.getAdapterPosition())).into(overlayImage);
                mBlendIb.setVisibility(View.VISIBLE);
            } else if (lightingSelected) {
                overlayContainer.removeAllViews();
                overlayContainer.addView(overlayImage, overlayParams);
                Picasso.get().load(lightingFiles.get(frameViewHolder.getAdapterPosition())).into(overlayImage);
                mBlendIb.setVisibility(View.VISIBLE);
            } else if (templateSelected) {
                Picasso.get().load(templateForegroundFiles.get(frameViewHolder.getAdapterPosition())).into(frameView);
            }
            // Closes the grid and its buttons, leaving the result visible with Save available; the
            // flags stay set until the next tab or resetState.
            mRvFrame.setVisibility(View.GONE);
            mHideIb.setVisibility(View.GONE);
            mDeleteFrameIb.setVisibility(View.GONE);
            mSaveIb.setVisibility(View.VISIBLE);
        }

        class FrameViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            FrameViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.itemserver);
            }
        }
    }

    /**
     * Shows the server catalogue before download. The image URL is taken from AppInfo.imageUrl, or
     * from AppInfo.thumbnailUrl for templates, which hold the full image and thumbnail URLs filled
     * in parseCategoryJson.
     */
    private class ServerAdapter extends RecyclerView.Adapter {
        /**
         * Mirrors FrameAdapter's flag order over the parsed AppInfo lists and returns zero when no
         * tab is active.
         */
        @Override
        public int getItemCount() {
            ArrayList<AppInfo> itemList;
            if (borderSelected) {
                itemList = borderItems;
            } else if (bokehSelected) {
                itemList = bokehItems;
            } else if (lightingSelected) {
                itemList = lightingItems;
            } else if (templateSelected) {
                itemList = templateItems;
            } else {
                return 0;
            }
            return itemList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ServerViewHolder(getLayoutInflater().inflate(R.layout.item_server, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ServerViewHolder serverViewHolder = (ServerViewHolder) holder;
            try {
                if (borderSelected) {
                    Picasso.get().load(borderItems.get(position).imageUrl).fit().into(serverViewHolder.imageView);
                } else if (bokehSelected) {
                    Picasso.get().load(bokehItems.get(position).imageUrl).fit().into(serverViewHolder.imageView);
                } else if (lightingSelected) {
                    Picasso.get().load(lightingItems.get(position).imageUrl).fit().into(serverViewHolder.imageView);
                } else if (templateSelected) {
                    Picasso.get().load(templateItems.get(position).thumbnailUrl).fit().into(serverViewHolder.imageView);
                }
                // Tapping a catalogue item only shows a hint; items become usable after
                // DownloadTask saves them.
                serverViewHolder.imageView.setOnClickListener(view -> showApplyHint(view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showApplyHint(View view) {
            Toast.makeText(FramesEffectActivity.this, "click download button to apply", Toast.LENGTH_SHORT).show();
        }

        class ServerViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            ServerViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.itemserver);
            }
        }
    }

    /**
     * FilterAdapter calls this with the chosen filter; the GL preview updates, but baseImage keeps
     * its image until Done.
     */
    @Override
    public final void onFilterSelected(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
    }

    /**
     * Slides a hidden view up; the visibility check keeps an already visible view from replaying
     * the animation.
     */
    private void showView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(bottomUp);
        }
    }

    // Checks real connectivity by requesting an empty 204 response
    private boolean hasInternet() {
        // Skips the probe when the system reports no network. Only a 204 with zero content length
        // counts, so any other answer, such as a 200 page or a redirect, reads as offline. Connect
        // and read timeouts of 1.5 seconds each bound the blocking call, and any IOException
        // yields false.
        boolean hasInternet = false;
        if (appUtils.isNetworkAvailable()) {
            HttpURLConnection urlc = null;
            try {
                urlc = (HttpURLConnection) (new URL("http://clients3.google.com/generate_204").openConnection());
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.setReadTimeout(1500);
                urlc.connect();
                hasInternet = (urlc.getResponseCode() == 204 && urlc.getContentLength() == 0);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlc != null) {
                    urlc.disconnect();
                }
            }
        }
        return hasInternet;
    }

    /**
     * A category counts as cached as soon as its directory exists under .CurrencyFrames on
     * external storage, whatever it holds; the template foreground directory is not checked.
     */
    private Boolean isCategoryCached() {
        String path = Environment.getExternalStorageDirectory().toString() + "/.CurrencyFrames/" + category;
        File directory = new File(path);
        return directory.exists();
    }

    /**
     * Opens the server panel titled with the category and queries the first AppXML record whose
     * refCode matches, fetching only jsonFile and jsonChangeTag; the result arrives in
     * onXmlLoaded.
     */
    private void fetchCategoryFromServer() {
        llServerLayout.setVisibility(View.VISIBLE);
        mCategoryBtn.setText(category);
        try {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("AppXML");
            query.selectKeys(Arrays.asList("jsonFile", "jsonChangeTag"));
            query.whereEqualTo("refCode", refCode);
            query.getFirstInBackground((object, e) -> onXmlLoaded(object, e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the category's cached files into the active list, then shows the grid with the delete
     * and hide buttons and hides Save. Templates read thumbnails from the category directory and
     * foregrounds from the same name with "foreground" appended. Any exception, such as one from a
     * directory listFiles cannot read, skips the grid and shows a toast.
     */
    private void loadCachedCategory() {
        try {
            String path = Environment.getExternalStorageDirectory().toString() + "/.CurrencyFrames/" + category;
            String rawPath = Environment.getExternalStorageDirectory().toString() + "/.CurrencyFrames/" + category + "foreground";
            if (borderSelected) {
                collectFiles(path, borderFiles);
            } else if (bokehSelected) {
                collectFiles(path, bokehFiles);
            } else if (lightingSelected) {
                collectFiles(path, lightingFiles);
            } else if (templateSelected) {
                collectFiles(path, templateFiles);
                collectFiles(rawPath, templateForegroundFiles);
            }
            showView(mRvFrame);
            mDeleteFrameIb.setVisibility(View.VISIBLE);
            mHideIb.setVisibility(View.VISIBLE);
            mSaveIb.setVisibility(View.GONE);
            frameAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(this, "Error occurred plz try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs when the sticker ad closes: a cached category loads from disk, and any other is fetched
     * from the server after a live connectivity probe.
     */
    private void loadAfterAdDismiss(DialogInterface dialogInterface) {
        if (isCategoryCached()) {
            loadCachedCategory();
        } else {
            if (hasInternet()) {
                fetchCategoryFromServer();
            } else {
                Toast.makeText(this, "please enable internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a blocking loading dialog and downloads and saves every catalogue image off the main
     * thread. It then hides the server panel and reloads the category from the cache it just
     * filled.
     */
    @SuppressLint("StaticFieldLeak")
    final class DownloadTask extends AsyncTask<Void, Void, Void> {
        Bitmap backgroundBitmap, foregroundBitmap, thumbnailBitmap;
        LoadingDialog progressDialog = new LoadingDialog(FramesEffectActivity.this);

        @Override
        protected Void doInBackground(Void... voids) {
            return downloadAll();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            llServerLayout.setVisibility(View.GONE);
            loadCachedCategory();
        }

        /**
         * Templates save each thumbnail under the category directory and each foreground under
         * category plus "foreground", both named from imageNames at the same index; other
         * categories save the full images. The loop runs over the thumbnail or image list and
         * reads the other lists at the same index. A failed download yields null and is skipped,
         * while any other exception stops the loop and keeps the files already written.
         */
        private Void downloadAll() {
            try {
                if (category.equalsIgnoreCase("templates")) {
                    for (int i = 0; i < thumbnailUrls.size(); i++) {
                        thumbnailBitmap = downloadBitmap(thumbnailUrls.get(i));
                        foregroundBitmap = downloadBitmap(foregroundUrls.get(i));
                        if (thumbnailBitmap != null) {
                            saveBitmap(imageNames.get(i), thumbnailBitmap, category);
                        }
                        if (foregroundBitmap != null) {
                            saveBitmap(imageNames.get(i), foregroundBitmap, category + "foreground");
                        }
                    }
                } else {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        backgroundBitmap = downloadBitmap(imageUrls.get(i));
                        if (backgroundBitmap != null) {
                            saveBitmap(imageNames.get(i), backgroundBitmap, category);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Writes the bitmap as imageName.png under .CurrencyFrames/<category>, creating the
         * directory if needed; if mkdirs fails, nothing is written. The quality argument has no
         * effect for PNG.
         */
        private void saveBitmap(String imageName, Bitmap finalBitmap, String category) {
            String path = Environment.getExternalStorageDirectory().toString() + "/.CurrencyFrames/" + category;
            File myDir = new File(path);
            boolean success = true;

            if (!myDir.exists()) {
                success = myDir.mkdirs();
            }
            if (success) {
                try {
                    File file = new File(path, imageName + ".png");
                    // Skips names that resolve outside the target directory. A name of "../x" in
                    // the borders directory canonicalizes to .CurrencyFrames/x.png, which does not
                    // start with the borders path plus a separator, so the method returns without
                    // writing.
                    if (!file.getCanonicalPath().startsWith(myDir.getCanonicalPath() + File.separator)) {
                        return;
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    // Closing the buffered stream also closes the underlying FileOutputStream.
                    try (BufferedOutputStream stream = new BufferedOutputStream(out)) {
                        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                    }
                    // Asks the media scanner to index the new file; the completion callback does
                    // nothing.
                    MediaScannerConnection.scanFile(FramesEffectActivity.this, new String[]{file.toString()}, null, (path1, uri) -> onMediaScanned(path1, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches and decodes one image. It returns null on an IOException, and decodeStream also
     * yields null when the bytes are not a decodable image.
     */
    private static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream input = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            urlConnection.disconnect();
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Counterpart of showView: slides a visible view down and hides it, and does nothing for a
     * view already gone.
     */
    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.startAnimation(bottomDown);
        }
    }

    private static void onMediaScanned(String path, Uri uri) {
    }

    /**
     * Bound by ButterKnife.bind in onCreate, so showView and hideView can use them only after that
     * call.
     */
    @BindAnim(R.anim.bottom_up)
    Animation bottomUp;

    @BindAnim(R.anim.bottom_down)
    Animation bottomDown;

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int i) {
        finish();
    }

    /**
     * Dismiss listener for the share ad: opens FinalActivity, which receives the bitmap saveClick
     * captured, and closes this activity.
     */
    private void openFinalAfterAd(DialogInterface dialogInterface) {
        startActivity(new Intent(FramesEffectActivity.this, FinalActivity.class));
        finish();
    }
}
