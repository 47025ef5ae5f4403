/*
 * Takes the bitmap that another screen puts in the static sourceBitmap field, stamps a logo onto a
 * copy in onCreate, and writes that copy as a randomly named JPEG in a folder on external storage,
 * keeping the result in savedFile. The three share handlers (the general chooser, the Facebook
 * button and the second app-specific button) each read savedFile and stop with a toast when it is
 * null, so they depend on the save in onCreate having worked. onCreate also shows a one-time
 * welcome dialog, starts a native ad load and a promo-app load whose callback fills the banner
 * grid, and applies one font to the whole view tree.
 */
package com.telrania.currencyframes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrania.currencyframes.dialog.WelcomeDialog;
import com.telrania.currencyframes.model.PromoApp;
import com.telrania.currencyframes.promo.AdLoadedListener;
import com.telrania.currencyframes.promo.AppAdapter;
import com.telrania.currencyframes.promo.AppsLoadedListener;
import com.telrania.currencyframes.promo.MoreAppsLoader;
import com.telrania.currencyframes.promo.NativeAdLoader;
import com.telrania.currencyframes.utils.AppUtils;
import com.facebook.share.ShareApi;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.ironsource.mediationsdk.i;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Activity that saves a watermarked copy of the final image and offers ways to share it.
 */
public class FinalActivity extends Activity implements AppsLoadedListener, AdLoadedListener {

    /**
     * Sent as EXTRA_SUBJECT by fbClick and instaClick, and as the "sms/body" extra by shareClick.
     */
    private String appName = "CurrencyFrames";
    /**
     * Created first inside onCreate's try block. The click handlers call it without a null check.
     */
    private AppUtils networkChecker;
    /**
     * Stays null until the JPEG is written. It also stays null when the folder cannot be created,
     * and it is set back to null when writing fails. Every share handler tests it before building
     * a URI.
     */
    private File savedFile;
    /**
     * Must be set before this activity starts, because onCreate passes it straight to
     * addWatermark. fbClick shares this bitmap itself, not the watermarked copy. If it is null,
     * addWatermark returns null and the compress call fails inside the save try, which leaves
     * savedFile null.
     */
    public static Bitmap sourceBitmap;


    /**
     * These fields are filled by ButterKnife.bind in onCreate through FinalActivity_ViewBinding,
     * and they stay null until that call.
     */
    @BindView(R.id.rv_banner_final)
    RecyclerView mRvBanner;
    @BindView(R.id.rootView_final)
    NestedScrollView mRootView;
    @BindView(R.id.ll_playStore)
    LinearLayout mPlayStoreLl;
    @BindView(R.id.native_ad_container_final)
    RelativeLayout mNativeAdContainer;
    /**
     * Set in onCreate after several other steps, so onDestroy checks it for null before destroying
     * it.
     */
    private NativeAdLoader nativeAdHelper;
    /**
     * Loaded by the binding class and attached to the Play Store row in onCreate.
     */
    @BindAnim(R.anim.shake)
    Animation mAnimShake;

    /**
     * Activity-private preferences from getPreferences. The only entry used is the "key" flag that
     * gates the welcome dialog.
     */
    SharedPreferences preferences;

    /**
     * Returns a copy of the source with the watermark logo drawn in its bottom-right corner,
     * or the source itself if that fails.
     */
    private Bitmap addWatermark(Bitmap source) {
        // The whole method sits in one try block, so any failure (for example a null source or a
        // failed decode) falls through to returning the source unchanged.
        try {
            int w = source.getWidth();
            int h = source.getHeight();

            // The copy uses the source's size and config, and the source is drawn at the origin
            // first so the logo lands on top of it.
            Bitmap result = Bitmap.createBitmap(w, h, source.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, 0, 0, null);

            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_watermark);
            // The logo is forced to 250 by 70 pixels whatever the image size, and filtering is
            // off. For a 1080x1920 source it is drawn at (830, 1850), so its right and bottom
            // edges meet the image's. For a source narrower than 250 or shorter than 70 the offset
            // is negative, and the canvas clips the part that falls outside.
            logoBitmap = Bitmap.createScaledBitmap(logoBitmap, 250, 70, false);
            canvas.drawBitmap(logoBitmap, w - 250, h - 70, null);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the try block throws.
        return source;
    }

    /**
     * Target of the dialog's "No" button. It dismisses the dialog and leaves the activity running.
     */
    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Walks the view tree depth first. ViewGroups recurse into each child, TextViews (and
     * subclasses such as Button) get the font, and other views are left unchanged. createFromAsset
     * runs again on every call, including each recursive one.
     */
    private void applyTypeface(View v) {
        Typeface font = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    applyTypeface(child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(font);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Completion callback for the media scan. It does nothing with the path or URI.
     */
    private static void onMediaScanned(String path, Uri uri) {
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that maps to
     * false.
     */
    private boolean isAppInstalled(String packageName) {
        // GET_ACTIVITIES only affects what the returned info contains. The result is discarded,
        // and only whether the call throws matters.
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Target of the dialog's "Yes" button. finish ends only this activity.
     */
    private void exitApp(DialogInterface dialog, int id) {
        finish();
    }

    /**
     * changeTag is not used. The apps fill a four-column grid, and nested scrolling is off so the
     * list moves with the outer NestedScrollView.
     */
    @Override
    public final void onAppsLoaded(int changeTag, final ArrayList<PromoApp> apps) {
        mRvBanner.setLayoutManager(new GridLayoutManager(this, 4));
        AppAdapter appAdapter = new AppAdapter(this, apps);
        mRvBanner.setAdapter(appAdapter);
        mRvBanner.setNestedScrollingEnabled(false);
    }

    /**
     * Nothing is done here when the ad arrives.
     */
    @Override
    public final void onAdLoaded() {
    }

    @OnClick(R.id.ll_fb_final)
    void fbClick() {
        if (savedFile == null) {
            Toast.makeText(FinalActivity.this, "The picture was not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // The network is checked before the installed-app check. When the app is missing, the tap
        // does nothing and shows no message.
        if (networkChecker.isNetworkAvailable()) {

            if (isAppInstalled("com.facebook.katana")) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.facebook.katana");
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                Uri photoURI;
                // On API 24 and later, a content URI comes from FileProvider with the authority
                // package name plus ".provider". A provider with that authority, covering this
                // folder, must be declared, or getUriForFile throws. Older versions get a plain
                // "file:" URI built from the absolute path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName() + ".provider", savedFile);
                } else {
                    photoURI = Uri.parse("file:" + savedFile);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // Only when some activity resolves the targeted intent does the SDK share run and
                // the intent start. Otherwise the tap ends silently.
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    // Builds SDK share content from sourceBitmap with a fixed caption and passes
                    // it to ShareApi.share with no callback. After that, the app's own share
                    // screen is also launched with the saved file.
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(sourceBitmap)
                            .setCaption("share photo to facebook")
                            .build();

                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();

                    ShareApi.share(content, null);
                    startActivity(shareIntent);

                }
            }
        } else {
            Toast.makeText(FinalActivity.this, "Please enable Internet",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same steps as fbClick with a different target package, but it has no
     * resolveActivity check and no SDK share.
     */
    @OnClick(R.id.ll_insta_final)
    void instaClick() {
        if (savedFile == null) {
            Toast.makeText(FinalActivity.this, "The picture was not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        if (networkChecker.isNetworkAvailable()) {
            if (isAppInstalled("com.instagram.android")) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.instagram.android");
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName() + ".provider", savedFile);
                } else {
                    photoURI = Uri.parse("file:" + savedFile);
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                startActivity(shareIntent);
            }
        } else {
            Toast.makeText(FinalActivity.this, "Please enable Internet",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation instead of closing at once. Because of setCancelable(false), only
        // the two buttons can close the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder
                .setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        (dialog, id) -> FinalActivity.this.exitApp(dialog, id))
                .setNegativeButton("No",
                        (dialog, id) -> FinalActivity.cancelDialog(dialog, id));

        // The dialog from create is discarded. show builds and shows its own dialog.
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        // Must run before any bound field is used below, because bind fills mNativeAdContainer,
        // mPlayStoreLl, mRootView and mAnimShake.
        ButterKnife.bind(this);
        // Replaces the main thread's StrictMode policy with one that permits everything. As a
        // result, the file write later in this method runs on the UI thread without StrictMode
        // penalties.
        android.os.StrictMode.ThreadPolicy policy = new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build();
        android.os.StrictMode.setThreadPolicy(policy);
        // Any exception from here on is only logged. The activity stays open with whatever steps
        // finished before the failure.
        try {
            networkChecker = new AppUtils(this);
            if (!networkChecker.isNetworkAvailable()) {
                Toast.makeText(this, "Please Enable Internet", Toast.LENGTH_SHORT)
                        .show();
            }

            // Shared Preference; the dialog is shown only the first time
            preferences = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Reads 0 on the first run, shows the dialog, then stores 1 so later launches skip it.
            // apply writes the change in the background.
            int value = preferences.getInt("key", 0);

            if (value == 0) {
                WelcomeDialog welcomeDialog = new WelcomeDialog(this);
                welcomeDialog.setCancelable(false);
                welcomeDialog.show();
                editor.putInt("key", 1);
                editor.apply();
            }

            // The loader gets the container to fill, two ad unit ids from string resources, and
            // this activity as its AdLoadedListener.
            nativeAdHelper = new NativeAdLoader(this, mNativeAdContainer, getString(R.string.fb_share_native_id), getString(R.string.admob_share_native_id), this);
            nativeAdHelper.loadAd();
            // The instance is not kept. This activity is passed as the AppsLoadedListener, and the
            // apps reach it through onAppsLoaded.
            new MoreAppsLoader(1446, this);

            mPlayStoreLl.setAnimation(mAnimShake);

            Bitmap watermarkedBitmap = addWatermark(sourceBitmap);

            // A random UUID name means each visit writes a new file instead of overwriting an
            // earlier one, for example "<uuid>.jpg".
            String fileName = String.valueOf(UUID.randomUUID());
            String folderPath = Environment.getExternalStorageDirectory().toString() + "/CurrencyFrames/";
            File dir = new File(folderPath);
            // doSave stays true when the folder already exists. If mkdirs fails, nothing is
            // written and savedFile stays null.
            boolean doSave = true;
            if (!dir.exists()) {
                doSave = dir.mkdirs();
            }

            if (doSave) {
                try {
                    savedFile = new File(folderPath, fileName + ".jpg");
                    // The raw stream is not in the try-with-resources, but closing bos also closes
                    // it, because BufferedOutputStream.close closes the wrapped stream.
                    FileOutputStream fileOutputStream = new FileOutputStream(savedFile);
                    try (BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream)) {
                        // JPEG at quality 100, the highest setting.
                        watermarkedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    }
                    // Asks the media scanner to index the new file so media apps can list it.
                    MediaScannerConnection.scanFile(this, new String[]{savedFile.toString()}, null,
                            (path, uri) -> FinalActivity.onMediaScanned(path, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                    savedFile = null;
                }
            }

            // Runs after the ad and promo loads have started, so it applies the font only to text
            // views already in the tree at this point.
            applyTypeface(mRootView);
            if (!networkChecker.isNetworkAvailable()) {
                Toast.makeText(this, R.string.enable_internet, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because onCreate may have thrown before creating the loader.
        if (nativeAdHelper != null) {
            nativeAdHelper.destroy();
        }
        mRvBanner.setAdapter(null);
    }

    @Override
    protected void onPause() {

        super.onPause();
        i.a().b();
    }

    @Override
    protected void onRestart() {

        super.onRestart();

    }

    @Override
    protected void onResume() {

        super.onResume();
        i.a().a(this);
    }

    /**
     * Opens the store page with ACTION_VIEW, but only while a network is available.
     */
    @OnClick(R.id.ll_playStore)
    void playStoreClick() {
        if (networkChecker.isNetworkAvailable()) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
            startActivity(intent);
        } else {
            Toast.makeText(FinalActivity.this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the two app-specific buttons, this has no network check. The chooser lists every app
     * that accepts image/jpeg sends.
     */
    @OnClick(R.id.ll_Share_final)
    void shareClick() {
        if (savedFile == null) {
            Toast.makeText(FinalActivity.this, "The picture was not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra("sms/body", appName);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_SUBJECT, "Made with Android App - CurrencyFrames... ");
        Uri photoURI;
        // Uses the same URI choice as fbClick: a FileProvider URI on API 24 and later, a file URI
        // before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoURI = FileProvider.getUriForFile(FinalActivity.this,
                    getApplicationContext().getPackageName() + ".provider", savedFile);
        } else {
            photoURI = Uri.parse("file:" + savedFile);
        }
        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        startActivity(Intent.createChooser(share, "Share image by..."));
    }
}
