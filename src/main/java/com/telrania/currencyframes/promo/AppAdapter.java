/*
 * Adapter for a list of PromoApp items: each row is inflated from item_app, shows the icon loaded
 * by Picasso and the app's name, and on a tap opens the Play Store page for that app's package
 * through an ACTION_VIEW intent started from the adapter's context. The list given to the
 * constructor is used as is, so its size is the item count.
 */
package com.telrania.currencyframes.promo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrania.currencyframes.R;
import com.telrania.currencyframes.model.PromoApp;

import java.util.ArrayList;

/**
 * Shows each app of a more-apps list with its icon and name; a tap opens its store page.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {
    private final Context context;
    private final ArrayList<PromoApp> apps;

    public AppAdapter(Context context, ArrayList<PromoApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        PromoApp app = apps.get(position);
        // Picasso loads the icon asynchronously into this holder's ImageView, so a recycled row
        // may briefly show the previous icon.
        Picasso.get().load(app.iconUrl).into(holder.icon);
        holder.name.setText(app.name);
        // The listener is set again on every bind and captures this position's app, so a recycled
        // row opens the app it now shows.
        holder.itemView.setOnClickListener(view -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName))));
    }

    /**
     * Caches the icon and name views so binding does not search the row each time.
     */
    static final class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_app_icon);
            name = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
