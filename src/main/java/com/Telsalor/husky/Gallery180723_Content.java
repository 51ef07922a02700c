/*
 * Shows one gallery photo full size, taking its index from the intent and its file name from the
 * photo array. The drawable comes from the shared ImageCache; on a miss, a ThumbnailLoader decodes
 * it in the background and fills the view later. The view's tag ties that late load to this file.
 */
package com.Telsalor.husky;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The detail screen of Gallery180723: the photo at extra "index_position", full size.
 */
public class Gallery180723_Content extends AndromoActivity {
	/**
	 * Shared by every detail screen; all it checks is whether a parent class loads.
	 */
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setToolbarTitle (R.string.Gallery180723_activity_title);
		// Defaults to the first photo when no index was passed; an index past the array's end
		// throws.
		int index = getIntent().getIntExtra ("index_position", 0);
		String filename = "Gallery180723/gallery_0/" + getResources().getStringArray (R.array.Gallery180723_photo_files)[index];
		ImageView photo = (ImageView) findViewById (R.id.photo);
		// The tag is set before the cache is asked, so a background loader that finishes later
		// finds its file name and sets the image.
		photo.setTag (filename);
		BitmapDrawable value = ImageCache.getInstance (this).getBitmap (filename, new ThumbnailLoader (photo, filename));
		if (value != null) {
			photo.setImageDrawable (value);
			// Cleared on a hit, because no loader was started for this view.
			photo.setTag (null);
		}
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[] { Gallery180723.class.getName() };
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return (this.getString (R.string.Gallery180723_activity_title));
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return ("Photo Detail");
	}

	@Override
	protected boolean isParentReachable() {
		// The up arrow is shown only when the gallery class loads; the style argument is not
		// consulted.
		return navigationHelper.isReachable (this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView (R.layout.photo_detail_main);
	}
}
