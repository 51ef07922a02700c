/*
 * Binds each wallpaper URL to a grid cell whose whole layout is an ImageView, and loads the image
 * with Picasso. A tap first asks the hosting SecongPage to show the interstitial. It then starts
 * WallpaerPagerActivity with the tapped position and the full URL list, so the pager can page
 * through every wallpaper.
 */
package com.Telsalor.husky;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of wallpaper images loaded from their URLs. A tap counts towards the interstitial and
 * opens the full-screen pager at that position.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> imageList;

    public RecyclerViewAdapter(Context context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must be an ImageView, or the cast fails.
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Picasso.with(context).load(imageList.get(position)).into(holder.imageView);
        // The listener is set again on every bind; the context cast inside it means taps only work
        // when this adapter is hosted by SecongPage.
        holder.imageView.setOnClickListener(v -> {
            ((SecongPage) context).showInterstitial();
            Intent intent = new Intent(context, WallpaerPagerActivity.class);
            // Read at tap time, so it gives the holder's current position rather than the one it
            // was bound at.
            intent.putExtra("pos", holder.getAdapterPosition());
            // The whole list is sent so the pager can show the neighbours of the tapped wallpaper.
            intent.putStringArrayListExtra("list", imageList);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The cell's root view, kept so rebinding needs no lookup.
         */
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
