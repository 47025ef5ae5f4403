/*
 * Stand-in for ironSource ad mediation, which is not served here: the SDK object the screens tell
 * when they resume (a(Activity)) and pause (b()); no ad ever shows.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class i {
    private static final i instance = new i();

    public static i a() {
        return instance;
    }

    public void a(Activity activity) {
    }

    public void b() {
    }
}
