/*
 * Shows the photos listed in a string-array resource in a swipeable pager, and offers menu actions
 * to set the current photo as the wallpaper or to share it. Each page is a PhotoViewerFragment
 * built by the inner adapter, which keeps weak references by position so that a caption toggle can
 * reach every live page. Setting a wallpaper first passes a storage-permission check. It then
 * either streams the asset into WallpaperManager, or exports a copy to the public Pictures folder,
 * resolves a MediaStore Uri and opens an attach-data chooser. Sharing copies the asset into
 * app-private files and hands a provider Uri to a send chooser.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery221429_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Static, so every instance shares one ad settings object; isAdShown queries it with the key
	 * "none".
	 */
	private static AndromoActivity.AdSettings adSettings = new AndromoActivity.AdSettings();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int selectedIndex = -1;

	/**
	 * When true, onCreate opens the pager at the page given by the "index_position" extra.
	 */
	private boolean useInitialIndex = true;

	/**
	 * Off when BuildFlags.isRestricted() is true; it hides the wallpaper menu entries and
	 * short-circuits every wallpaper path.
	 */
	private boolean wallpaperEnabled = !BuildFlags.isRestricted();
	private boolean shareEnabled = true;

	private boolean captionsAvailable = false;

	private ImageLoader imageLoader = null;

	private final BroadcastReceiver wallpaperSetReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager.setStream call so that WallpaperSetReceiver can
	 * tell this screen's change apart from others. It is cleared on failure or once the toast has
	 * been shown.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Starts from captionsAvailable, which is false; onCreate replaces it from saved state when
	 * there is any.
	 */
	private boolean captionsVisible = captionsAvailable;

	/**
	 * Holds 2, matching the case that onRequestPermissionsResult handles; the rationale dialog's
	 * request reads it from here.
	 */
	private int permissionRequestCode;

	private Uri exportImage(int index, boolean exportForWallpaper) {
		String fileName = getPhotoPath(index);
		File externalFile = null;
		Uri uri = null;
		if (fileName != "") {
			uri = Uri.parse(fileName);
			if (uri != null) {
				String fullName = uri.getLastPathSegment();

				// The extension keeps its dot: "x.png" gives ".png".
				String extension = fullName.substring(fullName.lastIndexOf("."));
				String name = fullName;
				if (exportForWallpaper) {
					if (fullName != null && !"".equals(fullName)) {
						extension = fullName.substring(fullName.lastIndexOf("."));
						name = "wallpaper";
					} else {
						name = "wallpaper";
						extension = ".jpg";
					}
				} else {
					if (fullName != null && !"".equals(fullName)) {
						name = fullName;
					} else {
						name = "image";
						extension = ".jpg";
					}
				}
				File filePath;
				// From API 8 on, the public Pictures directory is asked for; older builds assemble
				// the same folder under the external storage root.
				if (Build.VERSION.SDK_INT >= 8) {
					filePath = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Graffiti Wallpaper");
				} else {
					filePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "Graffiti Wallpaper");
				}

				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				String externalPath = filePath.getAbsolutePath();
				if (externalPath != null) {
					externalPath = uniqueFilePath(externalPath, name, extension);
				}
				if (externalPath != null) {
					uri = Uri.parse(externalPath);
					if (uri != null) {
						externalFile = new File(uri.getPath());
					}
				} else {
					uri = null;
				}
				if (externalFile != null) {
					try {
						copyAsset(getResources().getAssets().openFd(fileName), externalFile);
						// Asks the media scanner to index the new copy so that gallery apps and
						// the MediaStore query in findOrInsertMediaUri can see it.
						sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
					} catch (IOException e) {
						e.printStackTrace();
						// A partial or missing copy is deleted and no Uri is returned for it.
						externalFile.delete();
						uri = null;
					}
				}
			}
		}
		return uri;
	}

	/**
	 * Returns a MediaStore content Uri for the file. If a row with a matching DATA path exists,
	 * its id is appended to the images Uri, so id 42 gives ".../images/media/42". Otherwise, if
	 * the file exists, a row holding only DATA is inserted and the returned Uri is used. With
	 * neither, the result is null.
	 */
	private static Uri findOrInsertMediaUri(final Context context, final File file) {
		Uri uri = null;
		final String imageFilePath = file.getAbsolutePath();
		// Look the file up in the MediaStore, creating a media entry if needed.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, MediaStore.MediaColumns.DATA + "=? ",
				new String[]{imageFilePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			final int imageId = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			uri = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(imageId));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, imageFilePath);
			uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return uri;
	}

	private static String uniqueFilePath(String filePath, String name, String extension) {
		int i = 0;
		String fileName = name + extension;
		File file = new File(filePath, fileName);
		boolean isUnique = !file.exists();
		while (!isUnique) {
			fileName = name + (++i) + extension;
			file = new File(filePath, fileName);
			isUnique = !file.exists();
		}
		return "file://" + filePath + File.separator + fileName;
	}

	/**
	 * instantiateItem returns the adapter's existing fragment for the position or creates one. The
	 * bounds check skips positions such as position+1 on the last page.
	 */
	private void updateFragment(int position, boolean isVisible, boolean animate) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.setCaptionsVisible(isVisible, animate);
			}
		}
	}

	/**
	 * Streams the descriptor's bytes in 8 KB chunks. Any IOException is printed and rethrown so
	 * that exportImage can delete the partial file; both streams are closed in the finally block,
	 * input first.
	 */
	private static void copyAsset(
			AssetFileDescriptor assetFileDescriptor, File externalFile)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			final byte[] buffer = new byte[8192];

			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(externalFile));

			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} catch (IOException iOE) {
			iOE.printStackTrace();
			throw iOE;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException iOE) {
				iOE.printStackTrace();
				throw iOE;
			}
		}
	}

	private void showConfirmDialog(String message, DialogInterface.OnClickListener okListener) {
		// Both buttons share one listener, so the listener must check the button id, as
		// ensureStoragePermission's BUTTON_POSITIVE test does.
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, okListener).create().show();
	}

	/**
	 * Copies the asset into getFilesDir() as "<current millis><asset extension>" and attaches a
	 * FileProviderWrapper Uri with authority "<package>.provider", granting the receiver read
	 * access. It returns null when sharing is off, the path is empty, or the copy or Uri lookup
	 * throws.
	 */
	private Intent buildShareIntent(int index) {
		Intent intent = null;
		if (shareEnabled) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			String fileName = getPhotoPath(index);
			String extension = "";
			if (fileName != "") {
				extension = fileName.substring(fileName.lastIndexOf("."));
				String filename = (System.currentTimeMillis()) + extension;
				File file = new File(getFilesDir(), filename);
				try {
					InputStream inputStream = getAssets().open(fileName);
					byte[] buffer = new byte[1024];
					int size = -1;
					FileOutputStream fos = new FileOutputStream(file);
					while ((size = inputStream.read(buffer, 0, 1024)) > 0) {
						fos.write(buffer, 0, size);
					}
					fos.close();
					inputStream.close();

					Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider",
							file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
				} catch (Exception e) {
					intent = null;
				}
			} else {
				intent = null;
			}
		}
		return intent;
	}
	/**
	 * Wraps the send intent in a chooser titled share_using; a null send intent gives a null
	 * chooser, and callers then skip startActivity.
	 */
	private Intent createShareChooser(int index) {
		Intent shareChooser = null;
		if (shareEnabled) {
			Intent sharingIntent = buildShareIntent(index);
			if (sharingIntent != null) {
				shareChooser = Intent.createChooser(sharingIntent, getString(R.string.share_using));
			}
		}
		return shareChooser;
	}

	private String getPhotoPath(int index) {
		String path = "";
		String[] files = getResources().getStringArray(R.array.Gallery221429_photo_files);
		if (index >= 0 && index < files.length && !"".equals(files[index]))
			path = "Gallery221429/gallery_0/" + files[index];
		return path;
	}

	/**
	 * Below API 9, when WallpaperHelper reports no chooser support, the asset is streamed straight
	 * into WallpaperManager; every other case goes through attachAsWallpaper.
	 */
	private void setWallpaper(int index) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.isChooserSupported()) {
				String fileName = getPhotoPath(index);
				if (fileName != "") {
					try {
						// Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast
						// finds it true.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(fileName);
						WallpaperManager.getInstance(this).setStream(inputStream);
						inputStream.close();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				attachAsWallpaper(index);
			}
		}
	}

	/**
	 * Exports a copy, maps it to a MediaStore Uri and offers it through an ACTION_ATTACH_DATA
	 * chooser. A failed copy shows a message; without a MediaStore Uri nothing happens. If no
	 * activity handles the chooser, it falls back to WallpaperHelper's alternative, else to setting
	 * the wallpaper directly from the asset.
	 */
	private void attachAsWallpaper(int index) {
		Uri exportedImageUri;
		if (wallpaperEnabled) {
			String fileName = getPhotoPath(index);
			if (fileName != "") {
				// wallpaperEnabled is always true at this point, so the copy is named "wallpaper".
				exportedImageUri = exportImage(index, wallpaperEnabled);
				if (exportedImageUri == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				Uri imageUri = findOrInsertMediaUri(this, new File(exportedImageUri.getPath()));
				if (imageUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent setAsChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					setAsChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(setAsChooser);
					} catch (ActivityNotFoundException aNFE) {
						if (WallpaperHelper.isPickerAvailable()) {
							WallpaperHelper.showPicker(this);
						} else {
							try {
								if (fileName != "") {
									try {
										wallpaperPending = true;
										InputStream inputStream = getResources()
												.getAssets().open(fileName);
										WallpaperManager.getInstance(this)
												.setStream(inputStream);
										inputStream.close();
									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(this,
												R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e) {
								return;
							}
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * If WRITE_EXTERNAL_STORAGE is already granted, it sets the current page as the wallpaper at
	 * once. Otherwise it requests the permission with code 2, first showing a rationale dialog
	 * when the system asks for one; onRequestPermissionsResult then continues the flow.
	 */
	private void ensureStoragePermission() {
		permissionRequestCode = 2;

		String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
		boolean needToRequest =
				(android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED);
		if (needToRequest) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					permission)) {
				String message = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener onPermConfirmation =
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								if (id == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Gallery221429_Content.this,
											new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
											permissionRequestCode);
								}
							}
						};
				showConfirmDialog(message, onPermConfirmation);
			} else {
				ActivityCompat.requestPermissions(this, new String[]{permission}, 2);
			}
		} else {
			setWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While a swipe is in progress, both the current page and the next page get the current
		// caption state without animation, so the incoming page already matches.
		updateFragment(position, captionsVisible, false);

		updateFragment(position + 1, captionsVisible, false);
	}

	@Override
	protected boolean shouldShowAds() {
		return true;
	}

	@Override
	public void onPageSelected(int position) {
		pager.touchedPhotoView = null;

		updateFragment(position, captionsVisible, false);
	}

	@Override
	public String[] getNavigationClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getSectionName() {
		return "Photo";
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery221429_activity_title);
	}

	@Override
	protected boolean isAdShown() {
		return adSettings.isAdEnabled(this, "none");
	}

	/**
	 * The page count comes from the files array. Page i is built from entry i of the files, titles
	 * and captions arrays, so the titles and captions arrays must be at least as long as files.
	 * fragmentRefs lets the captions toggle reach the fragments that are alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Weak references keep the map from holding destroyed fragments alive. Entries are cleared
		 * but never removed, so a lookup can return a reference whose get() is null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		final String pathPrefix = "Gallery221429/gallery_0/";

		/**
		 * Instantiates a new Photo pager adapter.
		 *
		 * @param fm the fm
		 */
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Gallery221429_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment item;
			Resources res = getResources();
			if (res != null) {
				String[] files = res.getStringArray(R.array.Gallery221429_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery221429_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery221429_photo_captions);
				if (files == null || titles == null || captions == null) {
					item = null;
				} else {
					// Passes the current captionsVisible, so pages created later start in the
					// state the user last chose.
					item = PhotoViewerFragment.newInstance(pathPrefix + files[position],
							titles[position], captions[position], captionsVisible, imageLoader);
				}
			} else {
				item = null;
			}
			return item;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				final PhotoViewerFragment fragment =
						(PhotoViewerFragment) item;

				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					// The previous reference for this position is cleared before it is replaced,
					// so the map holds one live entry per position.
					ref.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}
	}

	/**
	 * Shows a success toast on ACTION_WALLPAPER_CHANGED only while wallpaperPending is true. The
	 * chooser path in attachAsWallpaper never sets that flag, so only the direct setStream calls
	 * lead to the toast.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		WallpaperSetReceiver() {
		}

		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected void inflateContent() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected int getThemeStyle() {
		// Swaps each of the two unpinned detail styles for its pinned counterpart and leaves any
		// other style unchanged.
		int style = super.getThemeStyle();
		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
			style = R.style.DetailOverrides_PinnedNoImage;
		}
		return style;

	}

	@Override
	public void initAds() {
		super.initAds();
		findViewById(R.id.contentAdLayout);
		AdHelper.loadBanner();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int index = pager.getCurrentItem();
		if (index == -1) {
			return super.onContextItemSelected(item);
		}

		// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
		// 2 is consumed without any action.
		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					ensureStoragePermission();
				}
				return true;

			case 2:
				return true;

			case 3:
				if (shareEnabled) {
					Intent shareChooser = createShareChooser(index);
					if (shareChooser != null) {
						startActivity(shareChooser);
					}
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreenTitle(R.string.Gallery221429_activity_title);

		// With saved state, the caption state is restored and defaults to true when the key is
		// missing; a fresh start uses captionsAvailable.
		captionsVisible = savedInstanceState != null ? savedInstanceState
				.getBoolean("CaptionState", true) : captionsAvailable;

		imageLoader = ImageLoader.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

		// Registered here and unregistered in onDestroy; these two calls must stay paired, or the
		// receiver leaks or unregistering throws.
		registerReceiver(wallpaperSetReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);
		// Converts a 16dp gap between pages into pixels for the current screen density.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		if (useInitialIndex) {
			Bundle extras = getIntent().getExtras();
			// A missing extra or -1 leaves the pager on its first page.
			final int index = extras != null ? extras.getInt("index_position", -1) : -1;
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}
		findViewById(R.id.contentAdLayout);
		AdHelper.loadBanner();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Items from the inflated menu are removed here when their feature is off; the share
			// item is added in code instead.
			if (!captionsAvailable) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperSetReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				ensureStoragePermission();
				handled = true;
				break;

			case R.id.share:
				final int index = pager.getCurrentItem();
				Intent shareChooser = createShareChooser(index);
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				handled = true;
				break;

			// The current page animates its caption change, and other live pages reached through
			// the weak references switch without animation. Pages that are not alive pick up the
			// state later from getItem.
			case R.id.captions:
				captionsVisible = !captionsVisible;
				final int currentIndex = pager.getCurrentItem();
				updateFragment(currentIndex, captionsVisible, true);
				for (int i = 0; i < pagerAdapter.getCount(); ++i) {
					PhotoViewerFragment fragment = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null) {
						fragment = (PhotoViewerFragment) ref.get();
					}
					if (i != currentIndex && fragment != null) {
						fragment.setCaptionsVisible(captionsVisible, false);
					}
				}
				handled = true;
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// The flow continues only when the first result is a grant; a denial simply ends
				// it.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pager.getCurrentItem());
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads the same "CaptionState" key that onSaveInstanceState writes.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
