/*
 * Stand-in for GPUImage 1.x (see GPUImage): the saturation filter and its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
