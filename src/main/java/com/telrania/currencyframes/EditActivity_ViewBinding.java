/*
 * Binds EditActivity's layout to its fields: the constructor looks up five required views by id
 * and loads two animations, and unbind releases the view references. The constructor must run
 * after the activity's content view exists, because each required lookup fails on a missing id or
 * wrong type. unbind may run only once per binding.
 */
package com.telrania.currencyframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditActivity_ViewBinding implements Unbinder
{
    private EditActivity target;

    public EditActivity_ViewBinding(EditActivity activity, View view)
    {
        this.target = activity;
        activity.adContainer = Utils.findRequiredViewAsType(view, R.id.banner_container, "field 'adContainer'", LinearLayout.class);
        activity.mainRecycler = Utils.findRequiredViewAsType(view, R.id.mainrecycler, "field 'mainRecycler'", RecyclerView.class);
        activity.subRecycler = Utils.findRequiredViewAsType(view, R.id.subrecycler, "field 'subRecycler'", RecyclerView.class);
        activity.rvSticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker, "field 'rvSticker'", RecyclerView.class);
        activity.rvThumb = Utils.findRequiredViewAsType(view, R.id.rv_thumb_edit, "field 'rvThumb'", RecyclerView.class);
        Context context = view.getContext();
        // Animations are loaded from the bound view's context and, unlike the five view fields,
        // are left in place by unbind.
        activity.bottomUp = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
        activity.bottomDown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
    }

    @Override
    public void unbind()
    {
        EditActivity target = this.target;
        // A second unbind throws, because target is nulled below before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adContainer = null;
        target.mainRecycler = null;
        target.subRecycler = null;
        target.rvSticker = null;
        target.rvThumb = null;
    }
}
