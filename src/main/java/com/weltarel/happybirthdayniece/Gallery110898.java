/*
 * Shows a photo gallery screen whose entries come from string-array resources naming files under
 * an asset folder. PhotoAdapter fills a RecyclerView with square thumbnails, and taps or
 * context-menu picks on a row report the adapter position back to the activity. A tap opens a
 * detail activity with that position. The wallpaper action copies the asset into the public
 * Pictures folder, registers it with the media store and offers a "set as" chooser, or on older
 * devices streams the asset straight to WallpaperManager. Sharing sends a content URI built from
 * the asset path.
 */
package com.weltarel.happybirthdayniece;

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
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import java.io.OutputStream;

public class Gallery110898 extends AndromoActivity implements PhotoClickListener {

    /**
     * Read once when the class loads and shared by the activity and the static adapter classes, so
     * menu entries and the wallpaper paths agree on whether wallpaper is offered.
     */
    private static boolean allowWallpaper = !DeviceInfo.isWallpaperDisabled();
    private static boolean allowShare = true;

    /**
     * Written just before a permission request so the rationale dialog's OK button can reuse it.
     */
    int permissionRequestCode;
    int columnCount = -1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Both are computed in onCreate from the display size and passed to the adapter, so thumbnails
     * fill each grid row exactly.
     */
    private int itemSize = 0;
    private int spanCount = 0;

    // 0 = vertical list, 1 = grid
    private int layoutMode = 1;

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery110898_activity_title);
    }

    /**
     * Maps an index into Gallery110898_photo_files to an asset path under Gallery110898/gallery_1,
     * returning "" when that entry is empty; callers test for "" before opening anything.
     */
    private String getPhotoAssetPath(int imageIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery110898_photo_files);
        if (photoFiles[imageIndex] != "")
            return "Gallery110898/gallery_1/"+photoFiles[imageIndex];

        return "";
    }

    private Uri savePhotoToPictures(int itemIndex, boolean renameToWallpaper) {
        String assetPath = getPhotoAssetPath(itemIndex);
        if (assetPath == "") return null;
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) return null;

        String assetFileName = assetUri.getLastPathSegment();
        // The suffix keeps the dot, so an asset named cake.png gives ".png"; with
        // renameToWallpaper true the saved name becomes wallpaper.png.
        String suffix = assetFileName.substring(assetFileName.lastIndexOf("."));
        String prefix = assetFileName;
        if (renameToWallpaper) {
            if (assetFileName == null || "".equals(assetFileName)) {
                prefix = "wallpaper";
                suffix = ".jpg";
            } else {
                suffix = assetFileName.substring(assetFileName.lastIndexOf("."));
                prefix = "wallpaper";
            }
        } else {
            if (assetFileName == null || "".equals(assetFileName)) {
                prefix = "image";
                suffix = ".jpg";
            }
        }

        // Newer platforms supply the public Pictures directory; older ones build the same path by
        // hand under external storage.
        File pictures_dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            pictures_dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator+"Happy Birthday Niece");
        } else {
            pictures_dir = new File(Environment.getExternalStorageDirectory() + File.separator
                    + "Pictures" + File.separator+"Happy Birthday Niece");
        }

        if (!pictures_dir.exists())
            pictures_dir.mkdirs();

        String uniqueUrl = pictures_dir.getAbsolutePath();
        if (uniqueUrl != null)
            uniqueUrl = buildUniqueFileUrl(uniqueUrl, prefix, suffix);
        Uri dstUri = null;
        if (uniqueUrl != null) {
            dstUri = Uri.parse(uniqueUrl);
        }
        File dstFile = null;
        if (dstUri != null) {
            dstFile = new File(dstUri.getPath());
        }

        // The scan broadcast is sent only after the copy completes, so the media scanner never
        // indexes a half-written file.
        if (dstFile != null) {
            // Copy the asset to disk, and then tell the media store about it
            try {
                copyAssetToFile(getResources().getAssets().openFd(assetPath), dstFile);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri));
            } catch (IOException e) {
                e.printStackTrace();
                // A missing or partial copy is not handed on.
                dstFile.delete();
                dstUri = null;
            }
        }

        return dstUri;
    }

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and returns its
     * content URI; if none exists but the file is present it inserts a new row, and if the file is
     * missing it returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        BaseColumns._ID
                }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] {
                        filePath
                }, null);
        // The finally block closes the cursor on every exit, including the early returns inside
        // the branches.
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Streams the asset through an 8 KB buffer into dstFile; any read, write or close error is
     * printed and rethrown so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));

            // read returns -1 only at end of stream; each chunk writes exactly amt bytes, so a
            // short last read is not padded.
            while (true) {
                int amt = in.read(buf);
                if (amt == -1) {
                    break;
                }
                out.write(buf, 0, amt);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream flushes its remaining bytes, so the copy is only
            // complete once this block finishes.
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

    private static String buildUniqueFileUrl(String directory, String baseName, String ext) {
        String fileName = baseName + ext;
        File file = new File(directory, fileName);
        int fileIndex = 0;
        while (file.exists()) {
            fileIndex++;
            fileName = baseName + fileIndex + ext;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Shows the success toast only when this activity set the wallpaper itself; wallpaper changes
     * from other sources arrive with wallpaperPending false and are ignored.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private int defaultIndex = -1;
    /**
     * Set true just before a direct WallpaperManager.setStream call and cleared by the receiver or
     * on failure, so at most one toast follows each attempt.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Picks between the chooser route and a direct write. GINGERBREAD or later, or
     * WallpaperSupport.useChooser(), sends the photo through setAsPicture; otherwise the asset
     * bytes go straight to WallpaperManager.
     */
    private void setWallpaperFromAsset(int itemIndex) {
        if (!allowWallpaper)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
            setAsPicture(itemIndex);
        } else {
            // The direct route needs no copy in Pictures because WallpaperManager reads the asset
            // stream itself.
            String assetPath = getPhotoAssetPath(itemIndex);
            if (assetPath == "") return;
            try {
                wallpaperPending = true;
                InputStream in = getResources().getAssets().open(assetPath);
                WallpaperManager wm = WallpaperManager.getInstance(this);
                wm.setStream(in);
                in.close();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Needs write access to external storage, since it saves a copy first; the context menu asks
     * for that permission before calling in.
     */
    private void setAsPicture(int itemIndex) {
        if (!allowWallpaper)
            return;
        String assetPath = getPhotoAssetPath(itemIndex);
        if (assetPath == "") return;

        // allowWallpaper is always true here because of the check above, so the saved copy is
        // always named wallpaper plus the asset's extension.
        Uri imgUri = savePhotoToPictures(itemIndex, allowWallpaper);
        if (imgUri == null) return;
        Uri dataUri = findOrInsertMediaUri(this, new File(imgUri.getPath()));
        if (dataUri != null) {
            Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            attachIntent.setDataAndType(dataUri, "image/*");
            attachIntent.putExtra("mimeType", "image/*");
            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                // When no app handles ACTION_ATTACH_DATA, an alternative from WallpaperSupport is
                // tried first, then the direct WallpaperManager write, which also arms the success
                // toast.
                if (WallpaperSupport.hasAlternative()) {
                    WallpaperSupport.openAlternative(this);
                } else {
                    try {
                        if (assetPath != "") {
                            try {
                                wallpaperPending = true;
                                InputStream in = getResources().getAssets().open(assetPath);
                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                wm.setStream(in);
                                in.close();
                            } catch (IOException e2) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    } catch (NullPointerException ex) {
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity by class name with the tapped position as "index_position"; if
     * that class cannot be loaded the tap does nothing.
     */
    @Override
    public void onPhotoSelected(int itemIndex) {
        Intent intent;
        Class<?> detailClass;

        try {
            detailClass = Class.forName("com.weltarel.happybirthdayniece.Gallery110898_Content");

            intent = new Intent(Gallery110898.this, detailClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", itemIndex);
            ActivityLauncher.start(this, intent);

        } catch (ClassNotFoundException ex) {
            return;
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Asks the shared ParentChecker whether a parent screen from activity_000_classes can be
     * reached, using the "material" style.
     */
    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Registers the wallpaper receiver, sizes the grid from the display, attaches the adapter and
     * loads the ad into contentAdLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the wallpaper reload receiver
        IntentFilter f = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy so the pair stays balanced over the
        // activity's lifetime.
        registerReceiver(wallpaperReceiver, f);

        if (columnCount == -1)
            columnCount = ColumnCalculator.calculate(this);

        setToolbarTitle(R.string.Gallery110898_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display  = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Tiles are at most a third of the shorter side; spanCount rounds the column count up,
            // then itemSize shrinks to fill the width. On 1080x1920: 360, 3 columns, 360. On
            // 1000x1920: 333, 1000/333 is 3 but 3.003 is larger, so 4 columns of 250.
            itemSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth()/itemSize;
            if (spanCount < (double)display.getWidth()/itemSize)
                spanCount++;
            itemSize = display.getWidth()/spanCount;

            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, itemSize, this);
            // Spacing decoration is added only in grid mode, so a vertical list has no gaps.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(
                        new ItemSpacingDecoration(this,
                                4.0F
                        ));
            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Holds the adapter position chosen in the context menu while a permission request is pending,
     * so onRequestPermissionsResult can act on the same photo.
     */
    private int pendingItemId;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Menu item ids are adapter positions and group ids pick the action: 1 sets a wallpaper, 3
     * shares, and other groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent = null;
        int itemId = item.getItemId();
        // A row that had no adapter position when its menu was built carries NO_POSITION, which
        // cannot index the photo arrays.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch(item.getGroupId()) {
            case 1: {
                if (allowWallpaper) {
                    permissionRequestCode = 2;
                    pendingItemId = itemId;
                    // With permission already granted the wallpaper is set at once; otherwise a
                    // rationale dialog or a direct request follows, and the grant result replays
                    // pendingItemId.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String permissionReason = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(
                                                Gallery110898.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(permissionReason)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            // Uses request code 2, the same value stored in permissionRequestCode,
                            // which onRequestPermissionsResult handles.
                            ActivityCompat.requestPermissions(Gallery110898.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        setWallpaperFromAsset(pendingItemId);
                    }
                    return true;
                }
                return true;
            }
            // Group 2 starts nothing; intent stays null and the item is reported as handled.
            case 2: {
                break;
            }
            case 3: {
                if (allowShare) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    String assetPath = getPhotoAssetPath(itemId);
                    if (assetPath != "") {
                        // The share URI is the provider authority followed by the asset path, so
                        // the receiving app reads the asset through that provider and no copy is
                        // written.
                        Uri imgUri = Uri.parse("content://com.weltarel.happybirthdayniece.provider.FileAssetProvider/" + assetPath);

                        intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                        intent = Intent.createChooser(intent, getString(R.string.share_using));
                    } else {
                        intent = null;
                    }
                }
                break;
            }
            default: return super.onContextItemSelected(item);
        }

        // A null intent, from an empty asset path, disabled sharing or group 2, still returns true
        // so the selection counts as consumed.
        if (intent != null)
            startActivity(intent);
        return true;
    }

    /**
     * Only code 2, the wallpaper storage request, is handled here; a denial or an empty result
     * array leaves the pending photo untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pendingItemId);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    PhotoAdapter adapter;

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Binds one thumbnail per entry of Gallery110898_photo_index_files. Positions reported back
     * are used as indexes into Gallery110898_photo_files, so the two arrays need the same order
     * and a matching length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public PhotoViewHolder(View itemView, int itemSize, PhotoClickListener clickListener) {
                super(itemView);
                listener = clickListener;
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of wallpaper or share is
                // enabled, so a row never opens an empty menu.
                if (allowWallpaper || allowShare)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
                }
            }

            /**
             * getAdapterPosition can be NO_POSITION during layout changes, and that value is
             * passed on to the listener unchanged.
             */
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoSelected(getAdapterPosition());
                }
            }

            /**
             * The adapter position becomes the menu item id, which onContextItemSelected reads
             * back to find the photo.
             */
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (allowWallpaper)
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                if (allowShare)
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
            }
        }

        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private PhotoClickListener clickListener;
        private int itemSize;

        Resources resources;

        int photoIndexResId = R.array.Gallery110898_photo_index_files;
        String[] photoFiles;

        /**
         * The thumbnail file list is read once here; getItemCount returns its length, so resource
         * changes need a new adapter.
         */
        public PhotoAdapter(Context context, int itemSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexResId);
            this.itemSize = itemSize;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder vh = (PhotoViewHolder)holder;
            if (vh == null || vh.thumbnail == null) return;

            // Thumbnails come from the same asset folder as the full photos but are named by the
            // index array.
            String assetPath = "Gallery110898/gallery_1/"+photoFiles[position];
            ThumbnailTarget target = new ThumbnailTarget(vh.thumbnail, assetPath);

            // The tag keeps the requested path while the image is still loading; when ImageLoader
            // returns a drawable at once it is shown and the tag cleared.
            vh.thumbnail.setTag(assetPath);
            BitmapDrawable imgDrawable = imageLoader.getDrawable(assetPath, target);
            if (imgDrawable != null) {
                vh.thumbnail.setImageDrawable(imgDrawable);
                vh.thumbnail.setTag(null);
            }
        }

        /**
         * Each tile gets the square itemSize worked out in onCreate and the activity as its click
         * listener.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater lf = LayoutInflater.from(parent.getContext());
            @SuppressWarnings("ConstantConditions")
            View view = lf.inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view, itemSize, clickListener);
        }
    }

}
