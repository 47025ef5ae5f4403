/*
 * Receives the new filter that FilterAdapter builds each time an effect is tapped.
 */
package com.telrania.currencyframes.promo;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public interface FilterCallback {

    void onFilterSelected(GPUImageFilter filter);
}
