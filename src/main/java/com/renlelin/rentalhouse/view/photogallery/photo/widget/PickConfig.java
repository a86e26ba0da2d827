/*
 * Builds the intent that opens PickPhotoActivity. Each Builder setter stores one extra under a key
 * defined here and returns the builder for chaining, and build() starts the screen for a result
 * with PICK_REQUEST_CODE. PickPhotoActivity reads the same constants back and returns its paths
 * under EXTRA_DATA. Options that are not set take the screen's defaults: single pick, a maximum of
 * 9, 3 columns, no camera and no crop.
 */
package com.renlelin.rentalhouse.view.photogallery.photo.widget;

import android.app.Activity;
import android.content.Intent;

import com.renlelin.rentalhouse.view.photogallery.photo.PickPhotoActivity;
import com.renlelin.rentalhouse.view.photogallery.ucrop.UCrop;

import java.util.ArrayList;

/**
 * 选图配置。build() 以请求码 10607 打开选图页，选中的路径在结果的 "data"（ArrayList<String>）里返回
 */
public class PickConfig {

    /**
     * Callers compare this in onActivityResult. The camera launched inside the picker uses 10608
     * instead.
     */
    public static final int PICK_REQUEST_CODE = 10607;
    /**
     * Key of the ArrayList<String> of paths in the result intent.
     */
    public static final String EXTRA_DATA = "data";

    /**
     * 单选：点一张就返回
     */
    public static final int MODE_SINGLE_PICK = 1;
    /**
     * 多选：最多 maxPickSize 张，点"完成"返回
     */
    public static final int MODE_MULTIP_PICK = 2;

    /**
     * Both this builder and PickPhotoActivity use these constants, so changing a key string
     * changes both sides together.
     */
    public static final String EXTRA_PICK_MODE = "pick_mode";
    public static final String EXTRA_MAX_SIZE = "max_size";
    public static final String EXTRA_SPAN_COUNT = "span_count";
    public static final String EXTRA_NEED_CAMERA = "need_camera";
    public static final String EXTRA_NEED_CROP = "need_crop";
    public static final String EXTRA_SQUARE_CROP = "square_crop";
    public static final String EXTRA_UCROP_OPTIONS = "ucrop_options";
    public static final String EXTRA_ACTION_BAR_COLOR = "action_bar_color";
    public static final String EXTRA_STATUS_BAR_COLOR = "status_bar_color";
    public static final String EXTRA_IS_BIG = "is_big";
    public static final String EXTRA_IMAGE_LIST = "image_list";
    public static final String EXTRA_POSITION = "position";

    public static class Builder {
        private final Activity activity;
        /**
         * Every setter writes into this one explicit intent. A later call for the same option
         * overwrites the earlier value.
         */
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, PickPhotoActivity.class);
        }

        /**
         * 是否裁剪（并按 UCrop.Options 压缩）
         */
        public Builder isneedcrop(boolean needCrop) {
            intent.putExtra(EXTRA_NEED_CROP, needCrop);
            return this;
        }

        public Builder actionBarcolor(int color) {
            // An ARGB color value, not a resource id. The screen uses main_color when this is not
            // set.
            intent.putExtra(EXTRA_ACTION_BAR_COLOR, color);
            return this;
        }

        public Builder statusBarcolor(int color) {
            // Only applied on API 21+.
            intent.putExtra(EXTRA_STATUS_BAR_COLOR, color);
            return this;
        }

        /**
         * 第一格是否为拍照
         */
        public Builder isneedcamera(boolean needCamera) {
            intent.putExtra(EXTRA_NEED_CAMERA, needCamera);
            return this;
        }

        /**
         * 裁剪为正方形
         */
        public Builder isSqureCrop(boolean squareCrop) {
            intent.putExtra(EXTRA_SQUARE_CROP, squareCrop);
            return this;
        }

        public Builder setUropOptions(UCrop.Options options) {
            // The screen reads these back with getSerializableExtra and uses the defaults when
            // they are absent.
            intent.putExtra(EXTRA_UCROP_OPTIONS, options);
            return this;
        }

        /**
         * 列数
         */
        public Builder spanCount(int spanCount) {
            // Columns of the photo grid; 3 when not set.
            intent.putExtra(EXTRA_SPAN_COUNT, spanCount);
            return this;
        }

        /**
         * 多选时最多选几张（含 imageList 里已有的）
         */
        public Builder maxPickSize(int maxPickSize) {
            // 9 when not set.
            intent.putExtra(EXTRA_MAX_SIZE, maxPickSize);
            return this;
        }

        public Builder pickMode(int pickMode) {
            // Only MODE_MULTIP_PICK enables multi pick; any other value behaves as single pick.
            intent.putExtra(EXTRA_PICK_MODE, pickMode);
            return this;
        }

        /**
         * 大于 0 时为更换模式：大图显示 imageList 中 mPosition 那张，选一张替换它，返回整个列表
         */
        public Builder isBig(int isBig) {
            // Replace mode also needs mPosition to be a valid index into imageList; otherwise the
            // screen does a normal pick.
            intent.putExtra(EXTRA_IS_BIG, isBig);
            return this;
        }

        /**
         * 已选的图片
         */
        public Builder imageList(ArrayList<String> imageList) {
            // In multi pick these start out checked and count toward the limit. In replace mode
            // the whole list comes back with one entry swapped.
            intent.putStringArrayListExtra(EXTRA_IMAGE_LIST, imageList);
            return this;
        }

        public Builder mPosition(int position) {
            // Index into imageList for replace mode; -1 when not set, which disables replace mode.
            intent.putExtra(EXTRA_POSITION, position);
            return this;
        }

        public void build() {
            // RESULT_OK carries the paths under EXTRA_DATA, and backing out gives RESULT_CANCELED.
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
        }
    }
}
