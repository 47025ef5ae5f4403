/*
 * Lets the user choose a source image from the camera, the gallery or a grid of shape thumbnails,
 * and turns it into a bitmap. It then hands that bitmap to the next screen through that screen's
 * static sourceBitmap field. Which screen, and whether a UCrop step comes first, depends on the
 * static mode flags in MainActivity. Every launched picker, camera or crop returns through
 * onActivityResult, which decodes the result and calls openNextScreen. When a permission request
 * interrupts a tap, cameraRequested records which button was tapped, so onRequestPermissionsResult
 * can carry on with the right action. The activity also shows a banner ad and a grid of promoted
 * apps that arrives through onAppsLoaded.
 */
package com.telrania.currencyframes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindAnim;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrania.currencyframes.model.PromoApp;
import com.telrania.currencyframes.promo.AppAdapter;
import com.telrania.currencyframes.promo.AppsLoadedListener;
import com.telrania.currencyframes.promo.MoreAppsLoader;
import com.telrania.currencyframes.utils.AppSettings;
import com.telrania.currencyframes.utils.AppUtils;
import com.telrania.currencyframes.utils.SupportedImageFilter;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.i;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements AppsLoadedListener so the MoreAppsLoader started in onCreate can hand its promo list
 * back to onAppsLoaded.
 */
public class PreviewActivity extends AppCompatActivity implements AppsLoadedListener {

    @BindView(R.id.rv_moreapps_preview)
    RecyclerView rvMoreApps;
    @BindView(R.id.btn_camera_preview)
    Button mBtnCamera;
    @BindView(R.id.btn_gallery_preview)
    Button mBtnGallery;
    @BindView(R.id.rv_thumb_preview)
    RecyclerView rvThumb;
    @BindView(R.id.rootView_preview)
    RelativeLayout rlRootView;
    @BindAnim(R.anim.scale)
    Animation mAnimScale;
    @BindAnim(R.anim.slide_right)
    Animation mAnimSlideRight;

    @BindView(R.id.banner_ad_container_preview)
    LinearLayout mLlAdContainer;

    @BindView(R.id.txt_moreapps_preview)
    TextView mTxtMoreApps;

    /**
     * Absolute path of the temp file the camera writes into; createImageFile sets it, and
     * onActivityResult reads it when request code 1 comes back OK.
     */
    private String imagePath;

    /**
     * Holds the decoded or cropped image until openNextScreen passes it on.
     */
    private Bitmap selectedBitmap;

    /**
     * True after a camera tap and false after a gallery tap; onRequestPermissionsResult reads it
     * to decide whether to show the camera path or open the picker.
     */
    private boolean cameraRequested = false;
    /**
     * Three drawables shown in rvThumb; the index of the tapped one becomes selectedPosition.
     */
    static final int[] thumbIds = new int[]{R.drawable.shape_circle, R.drawable.shape_square, R.drawable.shape_diamond};

    private AdView adView;
    private AppSettings settings;

    /**
     * Width in pixels; decoding targets screenWidth + 200, so a 1080 px screen decodes to about
     * 1280.
     */
    private int screenWidth;

    /**
     * Both buttons request this same array with request code 1, and hasPermissions fails if any
     * one of the three is missing.
     */
    private final String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Static, so the tapped shape index stays readable after this activity finishes.
     */
    static int selectedPosition;


    /**
     * Shows one clickable cell per drawable id; tapping any cell records its position and opens
     * the picker in edit mode.
     */
    public final class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {

        final class ShapeViewHolder extends RecyclerView.ViewHolder {
            ImageView shapeView;

            ShapeViewHolder(View itemView) {
                super(itemView);
                shapeView = itemView.findViewById(R.id.shapeview);
            }
        }

        private int[] shapeIds;

        ShapeAdapter(int[] shapeIds) {
            this.shapeIds = shapeIds;
        }

        @Override
        public int getItemCount() {
            return shapeIds.length;
        }

        @Override
        public void onBindViewHolder(ShapeViewHolder shapeViewHolder, int position) {
            try {
                // Any exception from loading or wiring the cell is printed and swallowed, leaving
                // the cell bound only as far as it got.
                Picasso.get().load(shapeIds[shapeViewHolder.getAdapterPosition()]).into(shapeViewHolder.shapeView);
                shapeViewHolder.shapeView.setOnClickListener(view -> onShapeClick(shapeViewHolder, view));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private void onShapeClick(ShapeViewHolder shapeViewHolder, View view) {
            // Forcing edit mode sends the picked image through UCrop before EditActivity.
            selectedPosition = shapeViewHolder.getAdapterPosition();
            MainActivity.editMode = true;
            openImagePicker();
        }

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item itself.
            View shapeItem = getLayoutInflater().inflate(R.layout.item_shape, parent, false);
            return new ShapeViewHolder(shapeItem);
        }

    }


    /**
     * In shape mode the camera button only reveals the shape grid; the picker opens once a shape
     * is tapped. Missing permissions are requested first, and onRequestPermissionsResult continues
     * from there.
     */
    private void onCameraClick(View view) {
        cameraRequested = true;
        if (MainActivity.shapeMode) {
            MainActivity.editMode = true;
        }
        if (!hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, 1);
        } else {
            if (MainActivity.shapeMode) {
                rvThumb.setVisibility(View.VISIBLE);
                return;
            }
            launchCamera();

        }
    }

    /**
     * Launches only if some app handles ACTION_IMAGE_CAPTURE. If the temp file can't be created, a
     * toast is shown and nothing starts.
     */
    private void launchCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                // Continue only if the File was successfully created
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(PreviewActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
            if (photoFile != null) {
                // The authority must match a FileProvider declared for this app, or getUriForFile
                // throws.
                Uri photoURI = FileProvider.getUriForFile(this, "com.telrania.currencyframes.provider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 1 is what onActivityResult checks to read imagePath.
                startActivityForResult(cameraIntent, 1);
            }
        }
    }

    /**
     * createTempFile adds a unique part between prefix and suffix, so repeated captures don't
     * overwrite each other. The file goes in the app's own external Pictures directory, and
     * imagePath is set as a side effect.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Save the path so the camera result can be read later
        imagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Clears cameraRequested so that a later permission grant opens the picker instead of the
     * camera.
     */
    private void onGalleryClick(View view) {
        if (MainActivity.shapeMode) {
            MainActivity.editMode = false;
        }
        cameraRequested = false;
        if (!hasPermissions(this, requiredPermissions)) {
            ActivityCompat.requestPermissions(this, requiredPermissions, 1);
        } else {

            openImagePicker();
        }

    }

    /**
     * The picker's result comes back in onActivityResult, where ImagePicker.shouldHandle
     * recognises it.
     */
    public void openImagePicker() {
        ImagePicker.create(PreviewActivity.this).c().d().b().a();
    }

    /**
     * Checks filtersMode, then framesEffectMode, then editMode, and the first true flag wins. If
     * none is set, no screen opens and this activity stays.
     */
    private void openNextScreen() {
        if (MainActivity.filtersMode) {
            FiltersActivity.sourceBitmap = selectedBitmap;
            Intent intent = new Intent(PreviewActivity.this, FiltersActivity.class);
            startActivity(intent);
            finish();
        } else if (MainActivity.framesEffectMode) {
            FramesEffectActivity.sourceBitmap = selectedBitmap;
            Intent intent = new Intent(PreviewActivity.this, FramesEffectActivity.class);
            startActivity(intent);
            finish();
        } else if (MainActivity.editMode) {
            EditActivity.sourceBitmap = selectedBitmap;
            startActivity(new Intent(this, EditActivity.class));
            PreviewActivity.this.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        try {
            String dataPath = null;
            // Fixed crop output at the external storage root, so each crop overwrites the last.
            Uri destinationUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "CropPic.jpg"));
            if (requestCode == 1 && resultCode == RESULT_OK) {
                dataPath = imagePath;
            }
            if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                try {
                    ArrayList<Image> images = (ArrayList<Image>) ImagePicker.getImages(data);
                    // Only the first selected image is used.
                    dataPath = images.get(0).a;
                    File file = new File(dataPath);
                    SupportedImageFilter filter = new SupportedImageFilter(file);
                    // An unsupported file stops here with a toast, before any decoding.
                    if (!filter.accept(file)) {
                        Toast.makeText(PreviewActivity.this, "Please Select Only Supported Images", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(PreviewActivity.this, "Please Select Image Again", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (dataPath != null) {
                // Decodes at a size based on screenWidth + 200.
                selectedBitmap = settings.decodeBitmap(dataPath, screenWidth + 200);
                if (MainActivity.editMode) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    // UCrop is given the content URI string returned by inserting the bitmap into
                    // MediaStore; its result returns here with UCrop.REQUEST_CROP.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), selectedBitmap, "Title", null);
                    Uri sourceUri = Uri.parse(path);
                    UCrop.of(sourceUri, destinationUri)
                            .start(PreviewActivity.this);
                } else {
                    openNextScreen();
                }
            }

            // The cropped bitmap replaces the decoded one before the next screen opens.
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                System.out.println("statussss Ucrop");
                final Uri resultUri = UCrop.getOutput(data);
                try {
                    selectedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    openNextScreen();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(PreviewActivity.this, "Please Select ucrop Image Again", Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == UCrop.RESULT_ERROR) {
                // A crop error closes this activity.
                finish();
                Toast.makeText(PreviewActivity.this, "Please Select ucrop Image Again", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Any other exception closes the activity and asks the user to pick again.
            finish();
            Toast.makeText(PreviewActivity.this, "Please Select Image Again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // setCancelable(false) means only Yes or No dismisses the dialog; Yes finishes only this
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewActivity.this);
        builder.setTitle("Exit");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> exitApp(dialog, id))
                .setNegativeButton("No", (dialog, id) -> cancelDialog(dialog, id));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onAppsLoaded(int changeTag, ArrayList<PromoApp> promoApps) {

        // Four columns, with a new adapter on every call; changeTag is not read.
        rvMoreApps.setLayoutManager(new GridLayoutManager(PreviewActivity.this, 4));
        AppAdapter appAdapter = new AppAdapter(PreviewActivity.this, promoApps);
        rvMoreApps.setAdapter(appAdapter);
    }

    private void exitApp(DialogInterface dialog, int id) {
        finish();
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Must follow setContentView, since the bound views are looked up in that layout.
        ButterKnife.bind(this);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Read before any decode needs it, outside the try below.
        screenWidth = displaymetrics.widthPixels;

        try {
            adView = new AdView(this);
            // All setup sits in one try, so an exception in any step skips every step after it,
            // including the click listeners.
            settings = new AppSettings();
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.admob_banner_id));
            mLlAdContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            mTxtMoreApps.startAnimation(mAnimSlideRight);
            AppUtils appUtils = new AppUtils(PreviewActivity.this);
            appUtils.setupRootView(rlRootView);

            mBtnCamera.setAnimation(mAnimScale);
            mBtnGallery.setAnimation(mAnimScale);
            rvThumb.setLayoutManager(new GridLayoutManager(PreviewActivity.this, 2));
            rvThumb.setAdapter(new ShapeAdapter(thumbIds));
            // The loaded list is delivered to onAppsLoaded
            new MoreAppsLoader(1445, PreviewActivity.this);
            // In shape mode the camera button becomes a start button and the gallery is hidden, so
            // the shape grid is the only path.
            if (MainActivity.shapeMode) {
                mBtnCamera.setBackgroundResource(R.drawable.icon_start);
                mBtnGallery.setVisibility(View.GONE);
            }
            if (!appUtils.isInternetAvailable()) {
                Toast.makeText(this, "Please Enable Internet", Toast.LENGTH_SHORT).show();
            }
            mBtnCamera.setOnClickListener(view -> onCameraClick(view));
            mBtnGallery.setOnClickListener(view -> onGalleryClick(view));

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null if the AdView constructor threw in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        // Detaching the adapters drops their references to item views.
        rvThumb.setAdapter(null);
        rvMoreApps.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        i.a().a(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        i.a().b();
    }

    private static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install time, so this returns true; a null array
        // also counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any permission is denied, nothing further happens. For a camera tap, edit mode shows
        // the shape grid, otherwise the camera launches.
        if (hasPermissions(this, requiredPermissions)) {
            if (cameraRequested) {
                if (MainActivity.editMode) {
                    rvThumb.setVisibility(View.VISIBLE);
                } else {
                    launchCamera();
                }
            } else {
                openImagePicker();
            }
        }
    }


}
