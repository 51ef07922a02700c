/*
 * Shows a scrollable grid of photo thumbnails drawn from an asset folder and lets the user open a
 * photo, share it or set it as wallpaper. onCreate sizes square thumbnails to the screen width and
 * hands them to GalleryAdapter, whose holders report taps to onItemClick and build a long-press
 * menu whose item ids are adapter positions. onContextItemSelected routes that menu: share sends a
 * content Uri for the asset, while wallpaper first secures the storage write permission, keeping
 * the position in pendingPosition for onRequestPermissionsResult. setWallpaper then either streams
 * the asset straight to WallpaperManager or copies it into a Pictures folder on external storage,
 * finds or adds its MediaStore entry and offers a "set as" chooser. The wallpaperPending flag
 * links these paths to WallpaperChangeReceiver, which shows a success toast only for changes this
 * activity started.
 */
package com.Telsalor.husky;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery180723
extends AndromoActivity
implements PhotoClickListener 

{	private static boolean wallpaperEnabled = !MarketLauncher.isWallpaperDisabled();
	/**
	 * Share is always on here; together with wallpaperEnabled, which is read once when the class
	 * loads, it decides whether holders attach a context menu and which entries it gets, so with
	 * wallpaper off no wallpaper entry appears and setWallpaper does nothing.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Shared by every instance of this activity; isParentReachable asks it about this activity.
	 */
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
	
	Gallery180723.GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    
    int permissionRequestCode; // request code used when asking for the external storage write permission
    private int pendingPosition; // position of photo related to the current request being processed
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver only in that case.
     */
    int themeId = -1;
    private int lastIndex = -1;
    /**
     * Set just before a wallpaper stream is written and cleared on failure or by
     * WallpaperChangeReceiver, so the success toast follows only changes started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    
    // gallery layout management
    private int thumbnailSize = 0; // edge length of a thumbnail in pixels
    private int columnCount = 0; // number of columns used for grid view of thumbnails - used for items layout calculation
    private int layoutMode = 1; // 0 = list, 1 = grid
    
    // Copies a photo from assets directory to external storage, which is allowed to be used for creating a picture in MediaStore.
    private Uri copyAssetToGallery (int index, boolean wallpapered) {
    	Uri uri = null;
    	String assetPath = getPhotoPath (index);
    	if (assetPath != "") {
    		Uri src = Uri.parse (assetPath);
    		if (src != null) {
    			String rawFilename = src.getLastPathSegment();
    			String rawExtension = rawFilename.substring (rawFilename.lastIndexOf ("."));
    			String defaultName = rawFilename;
    			String defaultExtension = rawExtension;
    			// For wallpapers the name becomes "wallpaper" with the asset's own extension, so
    			// dog.png becomes wallpaper.png, and buildUniqueFileUri adds a counter if that
    			// name is taken; other copies keep the asset's file name.
    			if (wallpapered == true) {
    				if (rawFilename != null && ! "".equals (rawFilename)) {
    					defaultName = "wallpaper";
    					defaultExtension = rawFilename.substring (rawFilename.lastIndexOf ("."));
    				} else {
    					defaultName = "wallpaper";
    					defaultExtension = ".jpg";
    				}
    			} else {
    				if (rawFilename == null || "".equals (rawFilename)) {
    					defaultName = "image";
    					defaultExtension = ".jpg";
    				}
    			}
    			File dstDir = null;
    			String dstPath = null;
    			// Newer releases use the system public Pictures directory; older ones build a
    			// Pictures path under the external storage root by hand. Both end in the same
    			// named subfolder, which is created here if missing.
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
    				dstDir = new File (Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_PICTURES), File.separator + "Husky dog Wallpapers" );
    			} else {
    				dstDir = new File (Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Husky dog Wallpapers" );
    			}
				if (! dstDir.exists()) {
					dstDir.mkdirs();
				}
				dstPath = dstDir.getAbsolutePath();
    			if (dstPath != null) {
    				dstPath = buildUniqueFileUri (dstPath, defaultName, defaultExtension);
    			}
				if (dstPath != null) {
					uri = Uri.parse (dstPath);
				}
				File dst = null;
				if (uri != null) {
					dst = new File (uri.getPath());
				}
				if (dst != null) {
					try {
						copyAssetToFile (this.getResources().getAssets().openFd (assetPath), dst);
						// The scan broadcast asks the media scanner to index the new file;
						// getMediaUri later finds its row or inserts one itself.
						this.sendBroadcast (new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy leaves no partial file and gives no Uri.
						dst.delete();
						uri = null;
					}
				}
    		}
    	}
    	return uri;
    }
    
    /**
     * Maps a file to a MediaStore images content Uri: a row whose DATA column equals the absolute
     * path gives EXTERNAL_CONTENT_URI with its _ID appended, so id 42 ends in /42; with no row, a
     * new row is inserted if the file exists; otherwise the result is null.
     */
    private static Uri getMediaUri (Context context, File file) {
        String path = file.getAbsolutePath();
        Uri uri = null;
        Cursor cursor = context.getContentResolver().query (
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                new String[] { MediaStore.Images.Media._ID }, 
                MediaStore.Images.Media.DATA + "=? " , 
                new String[] {path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt (cursor.getColumnIndex (MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri = Uri.withAppendedPath (baseUri, String.valueOf (id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put (MediaStore.Images.Media.DATA, path);
            uri = context.getContentResolver().insert (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Closed on both branches, after the id has been read or the insert has run.
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    private static String buildUniqueFileUri (String path, String filename, String fileExtension) {
    	String uri = null;
    	int dupes = 0;
    	String newPath = filename + fileExtension;
    	File file = new File (path, newPath);
    	while (file.exists() == true) {
    		dupes++;
    		newPath = filename + dupes + fileExtension;
    		file = new File (path, newPath);
    	}
    	uri = "file://" + path + File.separator + newPath;
    	return uri;
    }
    
    /**
     * Streams the asset into the file in 8 KiB chunks, creating or truncating it. Errors are
     * printed and rethrown so copyAssetToGallery can delete the file and return null.
     */
    private static void copyAssetToFile (AssetFileDescriptor assetFd, File file) throws IOException {
	     InputStream in = null;
	     OutputStream out = null;
	     try {
	         byte[] buf = new byte[8*1024];
	         int len;
	         in = new BufferedInputStream (assetFd.createInputStream());
	         out = new BufferedOutputStream (new FileOutputStream (file));

	         // read returns -1 at end of stream; each pass writes only the len bytes actually
	         // read.
	         while ((len = in.read (buf)) != -1) {
	             out.write (buf, 0, len);
	         }
	     } catch (IOException e) {
	         e.printStackTrace();
	         throw e;
	     } finally {
	         // Both streams are closed whether or not the copy succeeded; closing the buffered
	         // output also flushes its last partly filled buffer.
	         try {
	             if (in != null) {
	                 in.close();
	             }
	             if (out != null) {
	                 out.close();
	             }
	         } catch (IOException e) {
	             e.printStackTrace();
	             throw e;
	         }
	     }
	 }
    
    /**
     * Builds the asset path of a full-size photo from the photo_files array; an empty entry yields
     * "", which every caller treats as no photo.
     */
    private String getPhotoPath (int index) {
    	String result = "";
    	String[] values = null;
    	// Same folder prefix the adapter uses for thumbnails, but the entries come from a
    	// different array.
    	String dataFolder = "Gallery180723/gallery_0/";
    	values = this.getResources().getStringArray (R.array.Gallery180723_photo_files);
    	if (values[index] != "") {
    		result = dataFolder + values[index];
    	}
    	return result;
    }
    
	@Override
	public void onBackPressed() {
	    super.onBackPressed();   
	}
	
	@Override
	public boolean onContextItemSelected (MenuItem item) {
		Intent intent = null;
        // The item id carries the adapter position set in onCreateContextMenu; -1, RecyclerView's
        // NO_POSITION, is passed on to the base class.
        int position = item.getItemId();  
		if (position != -1) {
			// Group 1 is the wallpaper entry and group 3 the share entry, matching
			// onCreateContextMenu; group 2 is consumed with no action.
			switch (item.getGroupId()) {		
				case 1:
					if (wallpaperEnabled == true) {
						// Request code 2 is the value onRequestPermissionsResult matches, and
						// pendingPosition must be stored before asking because the answer arrives
						// later in that callback.
						permissionRequestCode = 2;
						pendingPosition = position;
						 //Check if you have the permission
					    if (ContextCompat.checkSelfPermission (this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					        // Request the permission
					    	if (ActivityCompat.shouldShowRequestPermissionRationale (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					    		// When the system advises a rationale, a dialog explains it first;
					    		// only OK leads to the permission request, while Cancel leaves the
					    		// wallpaper unchanged.
					    		String message = getString (R.string.file_save_permission_request);
					    		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					    			@Override
					                public void onClick (DialogInterface dialog, int button) {
					                    // request the permission once the user accepts
					    				if (button == DialogInterface.BUTTON_POSITIVE) {
					    					ActivityCompat.requestPermissions (Gallery180723.this,
												new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
    								        	permissionRequestCode);
					    				} 
					                }					    			
					    		};
					    			new AlertDialog.Builder (this)
					    			.setMessage (message)
					    			.setPositiveButton (android.R.string.ok, listener)
					    			.setNegativeButton (android.R.string.cancel, listener)
					    			.create()
					    			.show();
					    	} else {
					    		ActivityCompat.requestPermissions (this,
					                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
					                permissionRequestCode);
					    	}
					        
					    } else {
					        // Permission already granted
					    	setWallpaper (pendingPosition);
					    }
					    
					}
	            	break;
					
	            case 2:
		            break;
				
	            case 3:
					if (shareEnabled == true) {
						intent = null; 
						if (shareEnabled == true) {
							intent = new Intent (Intent.ACTION_SEND);
						    intent.setType ("image/jpeg");
						    // The shared stream is a content Uri under the app's FileAssetProvider
						    // authority with the asset path appended; an empty path leaves intent
						    // null, so nothing starts.
						    String assetPath = getPhotoPath (position);
						    if (assetPath != "") {
						    	intent.putExtra (Intent.EXTRA_STREAM, Uri.parse ("content://com.Telsalor.husky.provider.FileAssetProvider/".concat (String.valueOf (assetPath))));
						    	intent = Intent.createChooser (intent, getString (R.string.share_using));
						    } else {
						    	intent = null;
						    }
						}
						if (intent != null) {
						    	startActivity (intent);
						}
					}
		            break;	

	            default:
	            	return super.onContextItemSelected (item);
			}		
			// Groups 1, 2 and 3 all report the item as handled, even when the matching feature is
			// off.
			return true;
		} else {
			return super.onContextItemSelected (item);
		}
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		
		// register the WallpaperChangeReceiver so we can be notified when the wallpaper is changed successfully and show a message.
        IntentFilter filter = new IntentFilter (Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver (wallpaperReceiver, filter);
		
		if (themeId == -1) {
	       	themeId = ThemeResolver.getThemeId (this);
	    }
		
		setToolbarTitle (R.string.Gallery180723_activity_title);
		
		recyclerView = (RecyclerView) findViewById (R.id.recycler);
	     if (recyclerView != null) {
	    	 Display display = ((WindowManager) getSystemService (Context.WINDOW_SERVICE)).getDefaultDisplay();
	    	 // Calculate the thumbnail size so that the thumbnails fill the screen width
	    	 this.thumbnailSize = Math.min (display.getWidth() / 3, display.getHeight() / 3);
	    	 // Count how many such cells fit across, rounding up, then shrink the edge so the
	    	 // columns divide the width: 1080x1920 gives 360, 3 columns, 360 px; 1000x1800 gives
	    	 // 333, 3 columns, but 3 < 3.003 so 4 columns of 250 px; 1920x1080 gives 360, 5
	    	 // columns, raised to 6, 320 px.
	    	 this.columnCount = display.getWidth() / this.thumbnailSize;
	    	 if (this.columnCount < (double) display.getWidth() / (double) this.thumbnailSize) {
	    		 this.columnCount++;
	    	 }
	    	 this.thumbnailSize = display.getWidth() / this.columnCount;
	    	 // Improve RecyclerView performance.
	    	 recyclerView.setHasFixedSize (true);
	    	 
	        // layoutMode is set to 1 and never changed in this class, so the grid branch runs; any
	        // value other than 0 or 1 falls back to a list.
	        switch (this.layoutMode) {
	        	case 0: // LinearLayoutManager
	        		layoutManager = new LinearLayoutManager (this);
	        		break;
	        	case 1: // GridLayoutManager
	        		layoutManager = new GridLayoutManager (this, columnCount);
	        		break;
	        	default: // fallthrough
	        		layoutManager = new LinearLayoutManager (this);
	        }
	        recyclerView.setLayoutManager (layoutManager);
	       
	        // The adapter gets the final square edge and this activity as click listener, so taps
	        // come back to onItemClick.
	        adapter = new Gallery180723.GalleryAdapter (this, thumbnailSize, this);
			if (this.layoutMode == 1) {
				// Improve RecyclerView GridLayoutManager aesthetics by adding spacing between items (based on margins)
				RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration (this, 4f);
				recyclerView.addItemDecoration (itemDecoration);
			}
			recyclerView.setAdapter (adapter);
	     }
	     // Load the banner ad into the content ad layout
	     AdLoader.load (this, (LinearLayout) findViewById (R.id.contentAdLayout));
	}
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		return super.onCreateOptionsMenu (menu);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads the banner into the same layout that onCreate fills.
		AdLoader.load (this, (LinearLayout) findViewById (R.id.contentAdLayout));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver (wallpaperReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		return super.onOptionsItemSelected (item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult (int requestCode, String permissions[], int[] grantResults) {
		// Only code 2, the storage write permission for wallpaper, is handled here; a grant
		// resumes setWallpaper with the position saved before the request, and a denial does
		// nothing.
		switch (requestCode) {
		    case 2: {
		        // If request is cancelled, the result arrays are empty.
		        if (grantResults.length > 0
		            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		    		setWallpaper (pendingPosition);
		        }
		        return;
		    }
		    default:
		    	super.onRequestPermissionsResult (requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public void onResume() {   
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}	
	
	// Opens the detail activity for the clicked photo
	@Override
	public final void onItemClick (int position) {
		Intent starter;
		try {
			// The detail activity is looked up by name at run time; if that class cannot be found,
			// nothing opens. The index_position extra carries the tapped adapter position to it.
			Class detail = Class.forName ("com.Telsalor.husky.Gallery180723_Content");
			starter = new Intent (this, detail);
			starter.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			starter.putExtra ("index_position", position);
			ActivityLauncher.start (this, starter);
		} catch (ClassNotFoundException e) {

		}
	}
	
    // Sets a photo index image as wallpaper, either directly via WallpaperManager or through a "set as" chooser.
    private void setWallpaper (int position) {
    	if (wallpaperEnabled == true) {
    	    // The direct WallpaperManager route is taken only on releases before Gingerbread and
    	    // when WallpaperSupport.useChooser is false; every other case goes through
    	    // setAsPicture.
    	    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
			&& (WallpaperSupport.useChooser() == false)) {
			String assetPath = getPhotoPath (position);
	    	if (assetPath != "") {
	    		InputStream assetStream = null;
				try {
					// Set before setStream so a wallpaper-changed broadcast received afterwards
					// shows the success toast; the catch clears it again.
					wallpaperPending = true;
					assetStream = this.getResources().getAssets().open (assetPath);
					WallpaperManager.getInstance (this).setStream(assetStream);
					this.getActivityTitleForAnalytics();
					Analytics.logEvent ("Photo", "Set as wallpaper", assetPath);
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				} finally {
					// The asset stream is closed whether or not setStream succeeded; an error
					// while closing is only printed.
					if (assetStream != null) {
						try {
							assetStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				
	    	}
		} else {
    		setAsPicture (position);
    	}
    }
	}
    
    /**
     * Copies the asset into public storage, finds or adds its MediaStore Uri and opens an
     * ACTION_ATTACH_DATA chooser so another app can apply it; a failed copy shows the failure
     * toast instead.
     */
    private void setAsPicture (int index) {
    	if (wallpaperEnabled == true) {
    	String rawPath = getPhotoPath (index);

    	if (rawPath != "") {
    		// wallpaperEnabled is true inside this branch, so the copy is always named wallpaper,
    		// with a counter added as needed.
    		Uri content = copyAssetToGallery (index, wallpaperEnabled);
    		if (content == null) {
    			Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
    			return;
    		}
    		File file = new File (content.getPath());
    		Uri imageContentUri = getMediaUri (this, file);
    		
    		// When getMediaUri returns null, no chooser opens and no message is shown.
    		if (imageContentUri != null) {
    			Intent intent = new Intent (Intent.ACTION_ATTACH_DATA);
    			intent.setDataAndType (imageContentUri, "image/*");
    			intent.putExtra ("mimeType", "image/*");
    			// The read and write grant flags let the chosen app open the content Uri; NEW_TASK
    			// is added to the chooser intent itself.
    			intent.addFlags (Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    			intent = Intent.createChooser (intent, getString (R.string.set_as_chooser_title));
    			intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
    			this.getActivityTitleForAnalytics();
    			Analytics.logEvent ("Photo", "Set picture as", rawPath);
				try {
						startActivity (intent);
				} catch (ActivityNotFoundException e) {
					// With no activity to take the chooser, a custom handler is tried first, then
					// a direct WallpaperManager write from the original asset, as setWallpaper
					// does.
					if (WallpaperSupport.isCustomHandlerAvailable() == true) {
	    		 		WallpaperSupport.launchCustomHandler (this);
					} else {
						// Fall back to setting the wallpaper directly
						try {
							if (rawPath != "") {
								wallpaperPending = true;
								// try-with-resources closes the asset stream on every path,
								// including a failed setStream.
								try (InputStream assetStream = this.getResources().getAssets().open (rawPath)) {
									WallpaperManager.getInstance (this).setStream (assetStream);
									this.getActivityTitleForAnalytics();
									Analytics.logEvent ("Photo", "Set as wallpaper", rawPath);
								} catch (IOException e1) {
									wallpaperPending = false;
									Toast.makeText (this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException e1) {
							// ignored
						}
					}
				}
    		}
    	}		
		}
    }


	@Override
	public String[] getParentClassNamesArray() {
		return (getResources().getStringArray (R.array.activity_000_classes));
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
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
		return ("Photo Index");
	}

	@Override
	protected boolean isParentReachable() {
		// Asks the shared navigation helper, with the "material" key, whether this activity's
		// parent can be reached.
		boolean result = navigationHelper.isReachable (this, "material"); 
		return (result);
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected void setContentView() {
		setContentView (R.layout.photo_index_main);
	}
      
    /**
     * Binds one thumbnail per entry of photo_index_files; the array is read once in the
     * constructor, so getItemCount equals its length. Every holder gets the same thumbnail edge
     * fixed at construction.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter <Gallery180723.GalleryAdapter.ThumbnailHolder> {
        private final LayoutInflater inflater;
        private PhotoClickListener clickListener;
        
        private ImageCache imageCache = null;
        int photoIndexArrayId = R.array.Gallery180723_photo_index_files;
        String photoFiles[];
        private int thumbnailSize = 0;
        Resources resources;
        
        public GalleryAdapter (Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from (context);
            this.imageCache = ImageCache.getInstance (context);
            resources = context.getResources();
            photoFiles = resources.getStringArray (photoIndexArrayId);
            this.thumbnailSize = thumbnailSize;           
            this.clickListener = clickListener;
        }
        
        @Override
        public final ThumbnailHolder onCreateViewHolder (ViewGroup parent, int viewType) {
            // Each row is inflated from index_grid_entry and sized once in the holder constructor,
            // so binding only has to supply the image.
            final View view = LayoutInflater.from (parent.getContext()).inflate (R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder (view, thumbnailSize, clickListener);
        }
        
        @Override
        public final void onBindViewHolder (ThumbnailHolder holder, int position) {
        	if (holder != null) {
	            if (holder.thumbnail != null) {
	            	// The tag is set before the cache lookup and cleared only when a drawable
	            	// comes back at once, so a view left tagged is one whose image did not come
	            	// from this call; ThumbnailLoader gets the same filename.
	            	String filename = "Gallery180723/gallery_0/" + photoFiles[position];
	            	ThumbnailLoader task = new ThumbnailLoader (holder.thumbnail, filename);
	            	holder.thumbnail.setTag (filename);
	            	BitmapDrawable value = imageCache.getBitmap (filename, task);
	            	if (value != null) {
	            	    holder.thumbnail.setImageDrawable (value);
						holder.thumbnail.setTag (null);
	            	}
	            }
        	}
        }
        
        @Override
        public final int getItemCount() {
            return (photoFiles.length);
        }

        /**
         * Holds one square thumbnail; its click and context-menu handlers read getAdapterPosition,
         * so they follow the row's current place in the adapter.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnCreateContextMenuListener {
        	ImageView thumbnail = null;
    		private PhotoClickListener listener = null;
            
            public ThumbnailHolder (final View itemView, int thumbnailSize, PhotoClickListener listener) {
                super (itemView);
                this.listener = listener;
                itemView.setOnClickListener (this);
                // The context menu listener is attached only when wallpaper or share is on; with
                // both off, a long press opens no menu.
                if ((wallpaperEnabled == true) || (shareEnabled == true)) {
                	itemView.setOnCreateContextMenuListener (this);
                }
                thumbnail = (ImageView) itemView.findViewById (R.id.thumbnail);
                if (thumbnail != null) {
                	// We need to initialize the LayoutParams of the ImageView here since we're in the scope of the ViewHolder, not within bindViewHolder().
                	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (thumbnailSize, thumbnailSize);
            		thumbnail.setLayoutParams (params);
                }
             }
            
            @Override
            public final void onClick (View view) {
                if (listener != null) {
                    // getAdapterPosition can be -1 (NO_POSITION) when the row is no longer bound;
                    // that value is passed to onItemClick unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick (position);
                }
            }
                    
            @Override
            public final void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            	// The position becomes the menu item id and the group encodes the action, 1 for
            	// wallpaper and 3 for share, which onContextItemSelected decodes.
            	int position = getAdapterPosition(); 
            	menu.setHeaderTitle (R.string.photo_context_menu_title);
            	if (wallpaperEnabled == true) {
    				menu.add (1, position, 0, R.string.photo_context_menu_wallpaper);
    			}
    			if (shareEnabled == true) {
    				menu.add (3, position, 0, R.string.photo_context_menu_share);
    			}
            }
    	}
    
	}
    
    /**
     * An inner class, not static, so it can read and clear the activity's wallpaperPending flag;
     * wallpaper changes made without that flag show no toast.
     */
    final class WallpaperChangeReceiver
	extends BroadcastReceiver {
		@Override
		public final void onReceive (Context context, Intent intent) {
			if (wallpaperPending == true) {
				Toast.makeText (context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				// Cleared so that later changes not started here show nothing.
				wallpaperPending = false;
			}
		}
	}
            
 }
