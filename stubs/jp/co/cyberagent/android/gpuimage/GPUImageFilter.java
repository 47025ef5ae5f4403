/*
 * Stand-in for GPUImage 1.x (see GPUImage): a filter given by its shaders, which nothing here runs.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }
}
