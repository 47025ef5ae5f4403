/*
 * Stand-in for GPUImage 1.x (see GPUImage): the contrast filter and its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
