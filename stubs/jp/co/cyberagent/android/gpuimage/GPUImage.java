/*
 * Stand-in for GPUImage 1.x, which is not served here and renders through OpenGL, which no machine
 * here has: it keeps the image and the filter and hands the image back unfiltered.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view) {
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Asks for the surface to be drawn again.
     */
    public void a() {
    }

    /**
     * A new bitmap each call, as the renderer reads one back from the GPU; null without an image.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : image.copy(image.getConfig(), true);
    }
}
