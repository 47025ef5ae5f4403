/*
 * Stand-in for GPUImage 1.x (see GPUImage): the brightness filter and its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
