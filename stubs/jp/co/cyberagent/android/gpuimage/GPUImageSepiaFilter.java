/*
 * Stand-in for GPUImage 1.x (see GPUImage): an effect without a value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
}
