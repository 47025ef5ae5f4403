/*
 * Effects list adapter: each row shows one effect's name, and a tap builds a new GPUImage filter
 * of that effect through GPUImageFilterTools.createFilterForType and passes it to the
 * FilterCallback. The rows come from two fixed arrays, so the list is always grayscale, sepia and
 * invert in that order.
 */
package com.telrania.currencyframes.promo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrania.currencyframes.R;
import com.telrania.currencyframes.utils.GPUImageFilterTools;
import com.telrania.currencyframes.utils.GPUImageFilterTools.FilterType;

/**
 * The effects list: one item per effect with its name; a tap calls back with a new filter of that
 * effect.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.EffectViewHolder> {
    /**
     * EFFECTS and NAMES are parallel: the name at an index labels the effect at the same index, so
     * both arrays must change together.
     */
    private static final FilterType[] EFFECTS = {FilterType.GRAYSCALE, FilterType.SEPIA, FilterType.INVERT};
    private static final String[] NAMES = {"Grayscale", "Sepia", "Invert"};

    private final Context context;
    private final FilterCallback callback;

    public FilterAdapter(Context context, FilterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return EFFECTS.length;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        holder.name.setText(NAMES[position]);
        // The position is read when the row is tapped rather than when it was bound, and each tap
        // creates a new filter, so the callback never receives an instance it was already given.
        holder.itemView.setOnClickListener(view -> callback.onFilterSelected(
                GPUImageFilterTools.createFilterForType(context, EFFECTS[holder.getAdapterPosition()])));
    }

    static final class EffectViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        EffectViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_effect_name);
        }
    }
}
