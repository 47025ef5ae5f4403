package com.telrania.currencyframes.promo;

import com.telrania.currencyframes.model.PromoApp;

import java.util.ArrayList;

public interface AppsLoadedListener {

    /**
     * Called on the main thread with the list's change tag and its apps.
     */
    void onAppsLoaded(int changeTag, ArrayList<PromoApp> apps);
}
