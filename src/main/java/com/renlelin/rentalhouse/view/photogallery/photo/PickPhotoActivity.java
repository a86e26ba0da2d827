/*
 * An image picker screen configured through PickConfig extras. onCreate reads the mode, the limit,
 * the crop settings and any existing image list, then scans the public Pictures and DCIM folders
 * into a newest-first grid, with an optional camera cell first. A single pick, a pick in replace
 * mode, a camera shot, or "done" in multi pick all end in returnResult. returnResult sends new
 * images through process, which crops when enabled, merges them with the caller's list, and
 * finishes with RESULT_OK and the paths under "data". The selected list drives the check numbers,
 * the done label and the result.
 */
package com.renlelin.rentalhouse.view.photogallery.photo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;
import com.renlelin.rentalhouse.view.photogallery.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选图页：列出系统图片目录（Pictures、DCIM）里的图片，单选点一张即返回，多选点"完成"返回；
 * 需要时裁剪并压缩，结果路径放在 "data" 里以 RESULT_OK 返回
 */
public class PickPhotoActivity extends AppCompatActivity {

    /**
     * Used for the camera launched from inside this screen; it differs from 10607, the code used
     * to open this screen.
     */
    private static final int REQUEST_CAMERA = 10608;
    /**
     * Compared against lowercased file names, so every entry must be lowercase.
     */
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

    private int pickMode;
    private int maxPickSize;
    private boolean needCamera;
    private boolean needCrop;
    private boolean squareCrop;
    private UCrop.Options cropOptions;
    /**
     * Replace mode swaps the single imageList entry at replacePosition for the picked image.
     */
    private boolean replaceMode;
    private int replacePosition;
    /**
     * 调用方已有的图片，返回时保留
     */
    private ArrayList<String> imageList;
    /**
     * 已选中的图片（含 imageList 中的）
     */
    private final ArrayList<String> selected = new ArrayList<>();
    /**
     * Paths shown in the grid, newest first, filled once in onCreate.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Where the current camera shot is written; onActivityResult reads it back.
     */
    private File cameraFile;
    private TextView tvDone;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);
        Intent intent = getIntent();
        pickMode = intent.getIntExtra(PickConfig.EXTRA_PICK_MODE, PickConfig.MODE_SINGLE_PICK);
        // The limit is 9 when the caller does not set one.
        maxPickSize = intent.getIntExtra(PickConfig.EXTRA_MAX_SIZE, 9);
        needCamera = intent.getBooleanExtra(PickConfig.EXTRA_NEED_CAMERA, false);
        needCrop = intent.getBooleanExtra(PickConfig.EXTRA_NEED_CROP, false);
        squareCrop = intent.getBooleanExtra(PickConfig.EXTRA_SQUARE_CROP, false);
        // Missing options fall back to a default UCrop.Options, so process can always read an
        // extension.
        cropOptions = (UCrop.Options) intent.getSerializableExtra(PickConfig.EXTRA_UCROP_OPTIONS);
        if (cropOptions == null) {
            cropOptions = new UCrop.Options();
        }
        imageList = intent.getStringArrayListExtra(PickConfig.EXTRA_IMAGE_LIST);
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        replacePosition = intent.getIntExtra(PickConfig.EXTRA_POSITION, -1);
        // Replace mode needs isBig > 0 and a valid index into imageList; otherwise the screen
        // falls back to a normal pick. For example, isBig 1 with position 3 and a list of 3 is not
        // replace mode.
        replaceMode = intent.getIntExtra(PickConfig.EXTRA_IS_BIG, 0) > 0
                && replacePosition >= 0 && replacePosition < imageList.size();
        if (pickMode == PickConfig.MODE_MULTIP_PICK && !replaceMode) {
            // In multi pick the caller's images start out selected. They count toward maxPickSize
            // and show their order number wherever they appear in the grid.
            selected.addAll(imageList);
        }

        View bar = findViewById(R.id.rl_pick_bar);
        bar.setBackgroundColor(intent.getIntExtra(PickConfig.EXTRA_ACTION_BAR_COLOR, getResources().getColor(R.color.main_color)));
        // The status bar color is only changed on API 21+ and only when the extra is present;
        // otherwise the theme decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && intent.hasExtra(PickConfig.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(PickConfig.EXTRA_STATUS_BAR_COLOR, 0));
        }
        findViewById(R.id.tv_pick_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDone = (TextView) findViewById(R.id.tv_pick_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done passes an empty new list, so the result is built from selected alone.
                returnResult(new ArrayList<String>());
            }
        });
        ImageView ivBig = (ImageView) findViewById(R.id.iv_pick_big);
        if (replaceMode) {
            ((TextView) findViewById(R.id.tv_pick_title)).setText(R.string.pick_title_replace);
            ivBig.setVisibility(View.VISIBLE);
            // Shows the image that is about to be replaced.
            Glide.with(this).load(imageList.get(replacePosition)).into(ivBig);
        }
        // The done button exists only for multi pick outside replace mode, because every other
        // flow returns on the first tap.
        tvDone.setVisibility(pickMode == PickConfig.MODE_MULTIP_PICK && !replaceMode ? View.VISIBLE : View.GONE);
        updateDone();

        photos.addAll(listPictures());
        RecyclerView rvPhotos = (RecyclerView) findViewById(R.id.rv_pick_photos);
        // 3 columns unless the caller sets a different span count.
        rvPhotos.setLayoutManager(new GridLayoutManager(this, intent.getIntExtra(PickConfig.EXTRA_SPAN_COUNT, 3)));
        adapter = new PhotoAdapter();
        rvPhotos.setAdapter(adapter);
    }

    /**
     * 图片目录里的图片，新的在前
     */
    private List<String> listPictures() {
        List<File> files = new ArrayList<>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        // Collections.sort is stable, so files with equal modification times keep their scan
        // order.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are swapped to sort in descending order, so the newest file comes
                // first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private void collectImages(File dir, List<File> out) {
        // A missing folder, or no storage access, makes listFiles return null. The folder is then
        // skipped, and the grid can end up empty apart from the camera cell.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Skips hidden entries and does not descend into hidden folders.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                // Recurses, so images in every non-hidden subfolder are included.
                collectImages(file, out);
            } else if (isImage(file.getName())) {
                out.add(file);
            }
        }
    }

    /**
     * Decides by file name suffix only; the file content is not checked.
     */
    private boolean isImage(String name) {
        String lower = name.toLowerCase();
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private void onPhotoClick(String path) {
        // In single pick or replace mode a tap returns the tapped image at once.
        if (pickMode != PickConfig.MODE_MULTIP_PICK || replaceMode) {
            ArrayList<String> picked = new ArrayList<>();
            picked.add(path);
            returnResult(picked);
            return;
        }
        // A tap on a checked image unchecks it, even if it came from imageList, and that drops it
        // from the result.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxPickSize) {
            Toast.makeText(this, getString(R.string.pick_max_size, maxPickSize), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // The whole grid is rebound because removing one image shifts the order numbers shown on
        // the others.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        tvDone.setText(getString(R.string.pick_done, selected.size(), maxPickSize));
    }

    private void openCamera() {
        // In multi pick a new shot would exceed a full selection, so the camera is refused at the
        // limit.
        if (pickMode == PickConfig.MODE_MULTIP_PICK && !replaceMode && selected.size() >= maxPickSize) {
            Toast.makeText(this, getString(R.string.pick_max_size, maxPickSize), Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFile = new File(pickDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // mkdirs runs before the camera app writes the file, so the cache/pick folder exists when
        // it does.
        pickDir().mkdirs();
        // The authority must match a FileProvider declared in the manifest whose paths cover
        // cache/pick; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write access to the content URI in order to store the shot.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Without any app that handles image capture, a toast is shown and cameraFile stays
            // set but unused.
            Toast.makeText(this, R.string.pick_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty or missing file means nothing was captured. cameraFile is not saved in instance
        // state, so if the screen was recreated while the camera was open, it is null and the shot
        // is ignored.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            // 拍的照片直接作为选中的图片返回
            ArrayList<String> picked = new ArrayList<>();
            picked.add(cameraFile.getAbsolutePath());
            // A shot taken in multi pick is appended after the current selection.
            returnResult(picked);
        }
    }

    /**
     * 处理新选的图片（裁剪、压缩），和已有的图片一起返回
     */
    private void returnResult(ArrayList<String> picked) {
        ArrayList<String> result = new ArrayList<>();
        if (replaceMode) {
            // A copy of the whole list, with one entry replaced: [a, b, c] at position 1 with pick
            // x gives [a, process(x), c].
            result.addAll(imageList);
            result.set(replacePosition, process(picked.get(0), 0));
        } else {
            for (String path : selected) {
                // Selection order is kept. The caller's images pass through unchanged and newly
                // picked grid images are processed. With imageList [a, b] and selected [a, b, p],
                // the result is [a, b, process(p, 2)].
                result.add(imageList.contains(path) ? path : process(path, result.size()));
            }
            for (String path : picked) {
                // result.size() keeps growing, so each new image gets its own index for the crop
                // file name.
                result.add(process(path, result.size()));
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(PickConfig.EXTRA_DATA, result);
        // Leaving through back or the back button finishes without setResult, and the caller then
        // gets RESULT_CANCELED.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 需要裁剪时裁剪并压缩到缓存目录，否则返回原路径
     */
    private String process(String path, int index) {
        if (!needCrop) {
            return path;
        }
        // The timestamp plus the index keep crop names unique, even for several crops made within
        // the same millisecond.
        File out = new File(pickDir(), "crop_" + System.currentTimeMillis() + "_" + index + cropOptions.getFileExtension());
        String cropped = UCrop.crop(path, out, squareCrop, cropOptions);
        // A null crop result falls back to the original, uncropped path.
        return cropped != null ? cropped : path;
    }

    private File pickDir() {
        // Camera shots and crops both live in the app cache, which the system may clear.
        return new File(getCacheDir(), "pick");
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        private int offset() {
            // The camera cell shifts every photo one position down.
            return needCamera ? 1 : 0;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(final PhotoViewHolder holder, int position) {
            // Views are recycled, so each branch sets the visibility of all three child views
            // itself.
            if (position < offset()) {
                holder.tvCamera.setVisibility(View.VISIBLE);
                holder.ivPhoto.setVisibility(View.GONE);
                holder.tvCheck.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                return;
            }
            // Removes the camera offset to index into photos.
            final String path = photos.get(position - offset());
            holder.tvCamera.setVisibility(View.GONE);
            holder.ivPhoto.setVisibility(View.VISIBLE);
            Glide.with(PickPhotoActivity.this).load(path).into(holder.ivPhoto);
            // indexOf gives the selection order, shown 1-based: the third pick shows "3", and an
            // unselected image shows an empty check.
            int index = selected.indexOf(path);
            holder.tvCheck.setVisibility(pickMode == PickConfig.MODE_MULTIP_PICK && !replaceMode ? View.VISIBLE : View.GONE);
            holder.tvCheck.setSelected(index >= 0);
            holder.tvCheck.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClick(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One extra item for the camera cell when it is enabled.
            return photos.size() + offset();
        }
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPhoto;
        private final TextView tvCheck;
        private final TextView tvCamera;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_pick_photo);
            tvCheck = (TextView) itemView.findViewById(R.id.tv_pick_check);
            tvCamera = (TextView) itemView.findViewById(R.id.tv_pick_camera);
        }
    }
}
