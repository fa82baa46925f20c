/*
 * Shows the bundled asset photos as a grid of square thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to set the photo as wallpaper or share it. PhotoAdapter
 * reads one name array and binds thumbnails, and ThumbnailHolder passes taps to openPhoto and
 * builds the menu. onContextItemSelected handles the chosen action, asking for storage permission
 * first when needed and resuming in onRequestPermissionsResult through selectedPosition. The
 * wallpaper path either streams the asset straight into WallpaperManager or copies it to public
 * storage, registers it with MediaStore and starts an attach chooser. wallpaperPending links those
 * direct sets to the receiver, which shows a success toast.
 */
package com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper;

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
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class Gallery221429 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static so ThumbnailHolder can read it when deciding which menu entries to add; it also gates
     * every wallpaper method.
     */
    private static boolean wallpaperEnabled = !BuildFlags.isRestricted();
    /**
     * Gates the share menu entry and the share branch of onContextItemSelected.
     */
    private static boolean shareEnabled = true || !BuildFlags.isRestricted();
    
    /**
     * Read by isAdShown.
     */
    private static AndromoActivity.AdSettings adSettings = new AndromoActivity.AdSettings();
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before the rationale dialog shows, and passed from the dialog's button listener to
     * requestPermissions, so the result reaches the branch in onRequestPermissionsResult that
     * handles code 2.
     */
    int pendingRequestCode;
    /**
     * Keeps the long-pressed position across the asynchronous permission request, so the result
     * callback knows which photo to use.
     */
    private int selectedPosition;
    
    /**
     * -1 means not loaded yet; onCreate then fills it from LayoutSettings.
     */
    int displayMode = -1;

    private int lastIndex = -1;
    /**
     * Set true just before a direct setStream call and cleared on failure or once the receiver has
     * shown its toast. The chooser path does not set it.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Thumbnail edge in pixels and grid column count, both worked out from the display size in
     * onCreate.
     */
    private int itemWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value selects a single-column list.
     */
    private int layoutMode = 1;
    
    /**
     * Registered for WALLPAPER_CHANGED in onCreate and unregistered in onDestroy, so it only runs
     * while the activity exists.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change that comes while a direct set is pending gets the toast. Clearing the
            // flag keeps later wallpaper changes from showing it again.
            if (Gallery221429.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery221429.this.wallpaperPending = false;
            }
        }
    }
    
    private Uri copyPhotoToStorage(int photoIndex, boolean isWallpaper) {
        Uri uri;
        String assetPath = getPhotoPath(photoIndex);
        if (assetPath == "") {
            return null;
        }
        Uri copyUri = Uri.parse(assetPath);
        if (copyUri != null) {
            String path = copyUri.getLastPathSegment();
            String suffix = path.substring(path.lastIndexOf("."));
            if (isWallpaper) {
                if (path == null || "".equals(path)) {
                    path = "wallpaper";
                    suffix = ".jpg";
                } else {
                    suffix = path.substring(path.lastIndexOf("."));
                    path = "wallpaper";
                }
            } else {
                if (path == null || "".equals(path)) {
                    path = "image";
                    suffix = ".jpg";
                    
                } 
            }
                // API level 8 and above use the platform's public Pictures directory. Older levels
                // build the same path by hand from the external storage root.
                File file = android.os.Build.VERSION.SDK_INT >= 8 ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Graffiti Wallpaper") :
                                    new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Graffiti Wallpaper");
                if (!file.exists()) {
                    file.mkdirs();
                }
                String absolutePath = file.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFilePath(absolutePath, path, suffix);
                }
                if (absolutePath != null) {
                    copyUri = Uri.parse(absolutePath);
                    if (copyUri != null) {
                        file = new File(copyUri.getPath());
                    } else {
                        file = null;
                    }
                } else {
                    copyUri = null;
                    file = null;
                }
                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // The scan broadcast asks the media scanner to index the new file so
                        // gallery apps can see it.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", copyUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial or missing copy is deleted and null is returned for it.
                        file.delete();
                        copyUri = null;
                    }
                }
                uri = copyUri;
        } else {
            uri = null;
        }
        return uri;
    }

    /**
     * Looks up the MediaStore row whose _data column equals the file's absolute path and builds a
     * content URI from its _id. If there is no row but the file exists, it inserts one. It returns
     * null when there is neither a row nor a file. The cursor is closed on every path out.
     */
    private static Uri findOrInsertMediaUri(Context ctx, File imgFile) {
        Uri uri = null;
        String absolutePath = imgFile.getAbsolutePath();
        Cursor query = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        if (query != null && query.moveToFirst()) {
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
        } else if (imgFile.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            uri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        if (query != null) {
            query.close();
        }
        return uri;
    }

    // Appends a counter to the name until no file with that name exists
    private static String uniqueFilePath(String dirPath, String fileName, String fileExt) {
        int i = 0;
        String candidate = fileName + fileExt;
        File file = new File(dirPath, candidate);
        // Example: if wallpaper.jpg and wallpaper1.jpg already exist, the loop tries
        // wallpaper1.jpg and then wallpaper2.jpg, and returns the path ending in wallpaper2.jpg.
        while (file.exists()) {
            i++;
            candidate = fileName + i + fileExt;
            file = new File(dirPath, candidate);
        }
        return "file://" + dirPath + File.separator + candidate;
    }

    /**
     * Copies the asset into outFile in 8 KB chunks until read returns -1. IOExceptions are
     * rethrown so copyPhotoToStorage can delete the partial file. Both buffered streams are closed
     * in finally, even when the copy fails.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outFile) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    
    /**
     * Maps a list position to an asset path under Gallery221429/gallery_0/ using the full-size
     * name array. An empty entry gives "", which every caller treats as no photo. An index outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int photoIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery221429_photo_files);
        if (!"".equals(photoFiles[photoIndex])) {
            return "Gallery221429/gallery_0/" + photoFiles[photoIndex];
        }
        return "";
    }
    
    private void setWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            // Below API 9, when the helper reports no chooser support, the asset is streamed
            // straight into WallpaperManager. Every other case goes through the attach chooser.
            if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.isChooserSupported()) {
                String assetPath = getPhotoPath(photoIndex);
                if (assetPath != "") {
                    try {
                        // The flag must be set before setStream, because the WALLPAPER_CHANGED
                        // broadcast it triggers is only acknowledged while the flag is true.
                        wallpaperPending = true;
                        InputStream asset = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(asset);
                        asset.close();
                        return;
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            setAsWallpaperChooser(photoIndex);
        }
    }
    
    /**
     * Copies the photo to shared storage, gets a MediaStore URI for it and offers an ATTACH_DATA
     * chooser. If no activity can handle the chooser, it falls back first to the helper's picker
     * and then to a direct setStream.
     */
    private void setAsWallpaperChooser(int photoIndex) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(photoIndex);
            if (assetPath != "") {
                Uri copyUri = copyPhotoToStorage(photoIndex, wallpaperEnabled);
                if (copyUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri mediaUri = findOrInsertMediaUri(this, new File(copyUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The receiving app must be able to open the MediaStore URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser as a separate task rather than on this
                    // activity's stack.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // Reached only when startActivity finds no activity for the chooser.
                        if (WallpaperHelper.isPickerAvailable()) {
                            WallpaperHelper.showPicker(this);
                            return;
                        }
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperPending = true;
                                	InputStream asset = getResources().getAssets().open(assetPath);
                                    WallpaperManager.getInstance(this).setStream(asset);
                                    asset.close();
                                } catch (IOException e2) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e3) {
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Starts the content activity with the tapped position in the index_position extra. CLEAR_TOP
     * reuses an existing instance further down the stack. If the class cannot be found, nothing
     * happens.
     */
    @Override
	public final void openPhoto(int position) {

        try {
            // The content activity is resolved by name
            Class<?> contentClass = Class.forName("com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.Gallery221429_Content");
            Intent intent = new Intent(this, contentClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        }
        catch (ClassNotFoundException ex) {}
    }
    
    @Override
    protected final boolean shouldShowAds() {
        return false;
    }
	
	@Override
	public final String[] getNavigationClasses()
	{
		// The navigation targets come from a resource array shared under the activity_000 name.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected final String getSectionName() {
    	return "Photo Index";
    }

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery221429_activity_title);
	}

	
	@Override
	protected final boolean isAdShown() {
		// Asks the shared ad settings whether ads are enabled for this screen, using the key
		// "none".
		return adSettings.isAdEnabled(this, "none");
	}

	@Override
	protected final void inflateContent()
	{
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public final void initAds() {
		super.initAds();
		
    	findViewById(R.id.contentAdLayout);
    	AdHelper.loadBanner();
	}
	
	@Override
	public void onBackPressed() {
	
		super.onBackPressed();
	}
    
    
	/**
	 * Each menu item carries the action in its group id and the adapter position in its item id,
	 * as set up in ThumbnailHolder. Group 1 sets the wallpaper, group 2 does nothing, and group 3
	 * shares. Any other group, or an item id of NO_POSITION, goes to the base class. Handled
	 * groups return true.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		int itemId = menuItem.getItemId();
		if (itemId == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(menuItem);
		}
		switch (menuItem.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					pendingRequestCode = 2;
					selectedPosition = itemId;
					// Without the write permission, the user is shown a rationale dialog or asked
					// directly, and the wallpaper step waits for onRequestPermissionsResult. With
					// the permission, the wallpaper is set at once.
					if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
							String text = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int button) {
									// Only BUTTON_POSITIVE requests the permission. Any other
									// button just dismisses the dialog.
									if (button == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Gallery221429.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, pendingRequestCode);
									}
								}
							};
							new android.support.v7.app.AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, buttonListener).setNegativeButton(android.R.string.cancel, buttonListener).create().show();
						} else {
							// The literal 2 matches the code that onRequestPermissionsResult
							// handles.
							ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
						}
						// The break returns without setting the wallpaper, because the work
						// resumes in the permission callback.
						break;
					}
					setWallpaper(selectedPosition);
					break;
				}
				break;
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					Intent chooser;
					if (shareEnabled) {
						// Shares the image by a content URI under the app's asset provider, made
						// from the provider authority and the asset path. The MIME type is always
						// image/jpeg, whatever the file extension.
						Intent intent = new Intent("android.intent.action.SEND");
						intent.setType("image/jpeg");
						String photoPath = getPhotoPath(itemId);
						chooser = null;
						if (photoPath != "") {
							intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.brarevio.hdwallpapers.streetart.backgrounds.grafitti.wallpaper.provider.FileAssetProvider/" + photoPath));
							chooser = Intent.createChooser(intent, getString(R.string.share_using));
						}
					} else {
						chooser = null;
					}
					if (chooser != null) {
						startActivity(chooser);
						break;
					}
				}
				break;
			default:
				return super.onContextItemSelected(menuItem);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first in onCreate so it is paired with the unregister in onDestroy for the
		// activity's whole life.
		registerReceiver(wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
		if (displayMode == -1) {
			displayMode = LayoutSettings.getDisplayMode(this);
		}
		setScreenTitle(R.string.Gallery221429_activity_title);
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
			// The edge starts at a third of the shorter screen side, the column count is the width
			// divided by it rounded up, and the edge is then stretched so the columns fill the
			// width. Example: a 1920x1080 display gives min(640, 360) = 360. Then 1920 / 360 = 5,
			// which is below 5.33, so there are 6 columns and the edge becomes 1920 / 6 = 320.
			itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / itemWidth;
			if (columnCount < (double) display.getWidth() / itemWidth) {
				columnCount++;
			}
			itemWidth = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity passes itself as the PhotoClickListener, so thumbnail taps come back to
			// openPhoto.
			photoAdapter = new PhotoAdapter(this, itemWidth, this);
			if (layoutMode == 1) {
				// Spacing is only added in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(photoAdapter);
		}
		findViewById(R.id.contentAdLayout);
		AdHelper.loadBanner();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Must match the registerReceiver call in onCreate. Without it the receiver would still be
		// registered after the activity is destroyed.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 2 is the wallpaper storage request. A grant resumes setWallpaper with the saved
		// position, and a denial or empty result does nothing.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			setWallpaper(selectedPosition);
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

	/**
	 * Binds one square thumbnail per entry in the index name array. Positions also index the
	 * separate full-size array in getPhotoPath, so the two arrays are expected to match entry for
	 * entry.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		
		Resources resources;
		int photoArrayId;
		private final LayoutInflater inflater;
		private ImageLoader imageLoader;
        String[] photoFiles; 
        private PhotoClickListener clickListener;
        private int thumbnailSize;

		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener photoClickListener) {
			this.photoArrayId = R.array.Gallery221429_photo_index_files;
			this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
			this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = photoClickListener;
		}

		@Override
		public final int getItemCount() {
			return this.photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
			if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
				// The view's tag records the asset path it was bound to. When load returns a
				// drawable at once, the drawable is shown and the tag cleared. Otherwise the tag
				// stays set and the request holds the view.
				String assetPath = "Gallery221429/gallery_0/" + this.photoFiles[position];
                ImageLoadRequest request = new ImageLoadRequest(thumbnailHolder.thumbnail, assetPath);
				thumbnailHolder.thumbnail.setTag(assetPath);
				BitmapDrawable bitmap = this.imageLoader.load(assetPath, request);
				if (bitmap != null) {
					thumbnailHolder.thumbnail.setImageDrawable(bitmap);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new ThumbnailHolder(view, this.thumbnailSize, this.clickListener);
		}

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
		    ImageView thumbnail;
		    private PhotoClickListener listener = null;

			public ThumbnailHolder(View view, int size, PhotoClickListener photoClickListener) {
				super(view);
				this.listener = photoClickListener;
				view.setOnClickListener(this);
				// Long-press menus are only attached when at least one menu action is enabled.
				if (Gallery221429.wallpaperEnabled || Gallery221429.shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = view.findViewById(R.id.thumbnail);
				if (this.thumbnail != null) {
					// Width and height both use the size computed in onCreate, so every thumbnail
					// is square.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public final void onClick(View view) {
				if (this.listener != null) {
					// getAdapterPosition is passed on unchanged, so it can be NO_POSITION if the
					// holder is no longer bound.
					this.listener.openPhoto(getAdapterPosition());
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				// The menu items store the position as their item id, and onContextItemSelected
				// reads it back. Groups 1 and 3 are the ids that onContextItemSelected maps to
				// wallpaper and share.
				int adapterPosition = getAdapterPosition();
				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery221429.wallpaperEnabled) {
					contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
				}
				if (Gallery221429.shareEnabled) {
					contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}
}
