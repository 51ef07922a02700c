package com.Telsalor.husky;

/**
 * Told which photo of a gallery was tapped.
 */
public interface PhotoClickListener {
    /**
     * Called with the index of the tapped photo within its gallery.
     */
    void onItemClick(int position);
}
