/*
 * Lets the user pick a region of an image file and saves it as a new image, returning the saved
 * file's path in the result intent. onCreate reads the source path and starts LoadImageTask, which
 * decodes the file off the UI thread. Back on the UI thread it reads the output size and frame
 * scale extras, measures the screen and calls reloadCropView(true) to fit, center and frame the
 * bitmap and attach the button listeners. The rotate buttons replace bitmap with a turned copy and
 * rebuild the view. Save maps the frame from screen to bitmap pixels, shrinks the region to the
 * output size and writes it; bitmap, matrix and minScaleR are state these steps share.
 */
package com.android.common.image.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.R;
import com.android.common.image.BitmapHelper;
import com.android.common.security.EncryptUtil;
import com.android.common.util.DensityUtil;
import com.android.common.util.DialogUtil;
import com.android.common.util.FileUtil;
import com.android.common.util.StringUtil;
import com.android.common.view.HCropView;

import java.io.File;

/**
 * 裁切图片
 */
public class CropActivity extends Activity {
    protected static final String TAG = "CropActivity";
    /**
     * 要裁切图片的uri
     */
    public static final String CROP_IMAGE_URL = "cropImageUrl";
    /**
     * 输出图片的uri
     */
    public static final String OUTPUT_URL = "outputUrl";
    /**
     * 输出图片宽
     */
    public static final String OUTPUT_X = "outputX";
    /**
     * 输出图片高
     */
    public static final String OUTPUT_Y = "outputY";
    /**
     * 初始裁切框大小比例
     */
    public static String FRAME_SIZE_SCALE = "frame_size_scale";

    /**
     * Shown while the cropped image is being written, and dismissed afterwards whether or not the
     * write succeeded.
     */
    protected ProgressDialog progressDialog;
    private HCropView cropView;
    private ImageView image;
    private Bitmap bitmap;
    /**
     * Display transform for image; minZoom and center post onto it, so it has to be reset before
     * they run again.
     */
    private Matrix matrix;
    /**
     * Area the bitmap is fitted into: the full display width and the display height less 45dp, set
     * in LoadImageTask.
     */
    private Point screenSize;
    /**
     * 要裁剪图片的文件地址
     */
    private String cropImageUrl;
    /**
     * 输出图片的文件地址
     */
    private String outputUrl;
    /**
     * 输出图片的宽度
     */
    private float outputX;
    /**
     * 输出图片的高度
     */
    private float outputY;
    /**
     * 最小缩放比率
     */
    private float minScaleR;
    /**
     * 图片正在加载中提示
     */
    private View processBar;

    /**
     * 左右旋转按钮事件处理
     */
    private View.OnClickListener rotateListener = new View.OnClickListener() {
        public void onClick(final View v) {
            // Reset to identity so that minZoom and center in reloadCropView fit the new bitmap
            // from scratch instead of stacking onto the old fit.
            matrix.reset();
            image.setImageMatrix(matrix);
            Matrix m1 = new Matrix();
            if (v.getId() == R.id.left_rotate) {
                m1.postRotate(-90);
            } else {
                m1.postRotate(90);
            }
            // A 90 degree turn swaps width and height, e.g. 640x480 becomes 480x640, so the fit
            // and the frame are recomputed afterwards.
            Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m1, true);
            // The old bitmap is detached from the view before it is recycled, so the view never
            // draws a recycled bitmap.
            image.setImageBitmap(null);
            bitmap.recycle();
            bitmap = tmp;
            reloadCropView(false);
        }
    };
    /**
     * 保存裁剪框内的图片
     */
    private View.OnClickListener save2cancelListener = new View.OnClickListener() {
        public void onClick(final View v) {
            // Clicks are ignored while the image is still loading, because bitmap and cropView are
            // not set until then.
            if (processBar.getVisibility() == View.VISIBLE) {
                return;
            }
            if (v.getId() == R.id.save) {
                // Disabled during the save to block repeated taps; it is re-enabled below if the
                // write fails.
                v.setClickable(false);
                progressDialog.show();
                //裁剪框的位置和大小(相对于屏幕)
                RectF rectF = cropView.getRectF();
                //原始图片的位置和大小(相对于屏幕)
                RectF bRectF = cropView.getBitmapRectF();
                // The bitmap is drawn at minScaleR only when that is below 1, so screen distances
                // are divided by the same factor to get bitmap pixels.
                float scaleR = 1;
                if (minScaleR < 1) {
                    scaleR = minScaleR;
                }
                //裁剪框相对于原始图片的x,y坐标
                int x = (int) ((rectF.left - bRectF.left) / scaleR);
                int y = (int) ((rectF.top - bRectF.top) / scaleR);
                //裁剪框在原始图片比例下的宽高
                int width = (int) ((rectF.right - rectF.left) / scaleR);
                int height = (int) ((rectF.bottom - rectF.top) / scaleR);
                Matrix m = new Matrix();
                float widthScale = outputX / width;
                float heightScale = outputY / height;
                // Example: a 640x480 bitmap in a 480-wide area gives scaleR 0.75. A 300px frame
                // 100px right of the bitmap edge maps to x 133 and width 400. With outputX and
                // outputY of 200 the scale is 0.5, giving 200x200. A region smaller than the
                // output is never enlarged.
                float scale = Math.min(widthScale, heightScale);
                if (scale < 1) {
                    m.postScale(scale, scale);
                }
                Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, x, y, width, height, m, true);
                outputUrl = getIntent().getStringExtra(OUTPUT_URL);
                File file;
                // With no output path, the file name is the MD5 hex of the source path inside the
                // image cache dir, so cropping the same source again writes to the same file.
                if (StringUtil.isEmpty(outputUrl)) {
                    String cropImageName = EncryptUtil.md5Hex(cropImageUrl);
                    file = new File(FileUtil.getImageCacheDir(), cropImageName);
                } else {
                    file = new File(outputUrl);
                }
                boolean saved = BitmapHelper.storeImage(resizedBitmap, file, 90);
                // Only a successful write returns RESULT_OK with the absolute path under
                // OUTPUT_URL and closes the activity; otherwise the activity stays open for
                // another try.
                if (saved) {
                    Intent i = new Intent();
                    image.setImageBitmap(null);
                    bitmap.recycle();
                    resizedBitmap.recycle();
                    Log.d(TAG, "cropBitmap file.size(kb)=" + file.length() / 1024);
                    i.putExtra(OUTPUT_URL, file.getAbsolutePath());
                    setResult(RESULT_OK, i);
                    finish();
                }
                v.setClickable(true);
                DialogUtil.dimissDialog(progressDialog);
            } else if (v.getId() == R.id.cancel) {
                // Cancel frees the bitmap and closes without setting a result.
                recycle();
                finish();
            }
        }
    };
    /**
     * 初始裁切框大小比例
     */
    private float initFrameSizeScale = 1.0f;

    /**
     * Fits and centers bitmap, then sizes the initial square crop frame. With isFirst it creates
     * the HCropView overlay and attaches the listeners; later calls reuse that overlay through
     * init. bitmap, matrix, image and screenSize must already be set.
     */
    private void reloadCropView(boolean isFirst) {
        image.setImageBitmap(bitmap);
        //缩放到屏幕可容纳的大小
        minZoom();
        //圖片顯示在屏幕中心
        center(true, true);
        image.setImageMatrix(matrix);
        //图片在屏幕上的范围
        RectF bitmapRect = new RectF();
        // Mapping an empty rect gives only the matrix translation, which is the bitmap's top-left
        // on screen; right and bottom are then set from the bitmap size times the display scale.
        matrix.mapRect(bitmapRect);
        double scale = Math.min(1.0, minScaleR);
        bitmapRect.right = (float) (bitmapRect.left + bitmap.getWidth() * scale);
        bitmapRect.bottom = (float) (bitmapRect.top + bitmap.getHeight() * scale);
        // Output size in screen units, capped below at the displayed bitmap size so the frame
        // limits cannot exceed the image.
        float ow = (float) (outputX * scale);
        float oh = (float) (outputY * scale);
        // 输出大小不超过图片显示范围
        if (ow >= bitmapRect.right - bitmapRect.left) {
            ow = bitmapRect.right - bitmapRect.left;
        }
        if (oh >= bitmapRect.bottom - bitmapRect.top) {
            oh = bitmapRect.bottom - bitmapRect.top;
        }
        float initFrameSize;
        /* 裁剪框起始位置大小，如果图像比较小，就与图片的宽高一样 */
        if (bitmapRect.right - bitmapRect.left < bitmapRect.bottom - bitmapRect.top) {
            initFrameSize = (bitmapRect.right - bitmapRect.left);
        } else {
            initFrameSize = (bitmapRect.bottom - bitmapRect.top);
        }
        // The frame starts as the shorter displayed side times initFrameSizeScale and is raised to
        // the smaller of ow and oh. Example: a 480x360 display with ow=oh=150 and scale 1.0 keeps
        // 360, while a scale of 0.3 gives 108, which is raised to 150.
        initFrameSize = initFrameSize * initFrameSizeScale;
        // 裁剪框的大小如果比输出图片要求的大小还小，就等于输出图片的大小
        if (initFrameSize <= (ow < oh ? ow : oh)) {
            initFrameSize = (ow < oh ? ow : oh);
        }
        if (isFirst) {
            findViewById(R.id.save).setOnClickListener(save2cancelListener);
            findViewById(R.id.cancel).setOnClickListener(save2cancelListener);
            findViewById(R.id.left_rotate).setOnClickListener(rotateListener);
            findViewById(R.id.right_rotate).setOnClickListener(rotateListener);
            cropView = new HCropView(this,
                    bitmapRect, initFrameSize,
                    initFrameSize, oh, ow);
            // The overlay takes the image's layout params so it covers the same area.
            this.addContentView(cropView, image.getLayoutParams());
        } else {
            cropView.init(bitmapRect,
                    initFrameSize, initFrameSize, oh, ow);
            cropView.invalidate();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.crop_image);
        progressDialog = DialogUtil.createProgressDialog(this, "\u6b63\u5728\u4fdd\u5b58\u56fe\u7247");
        processBar = findViewById(R.id.progress);
        ((TextView) processBar.findViewById(R.id.process_msg_txt))
                .setText("\u56fe\u7247\u52a0\u8f7d\u4e2d");
        cropImageUrl = getIntent().getStringExtra(CROP_IMAGE_URL);
        if (StringUtil.isEmpty(cropImageUrl)) {
            // Without a source path the activity closes with no result set.
            finish();
        } else {
            processBar.setVisibility(View.VISIBLE);
            LoadImageTask loadImageTask = new LoadImageTask();
            loadImageTask.execute(cropImageUrl);
        }
    }

    /**
     * 將圖片set 到image view(ImageView)中心.
     * @param horizontal
     * @param vertical
     */
    protected void center(boolean horizontal, boolean vertical) {
        // Works on a copy to measure where the bitmap currently lands, then posts only the needed
        // shift onto matrix.
        Matrix m = new Matrix();
        m.set(matrix);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;
        if (vertical) {
            /* 图片小于屏幕大小，则居中显示。大于屏幕，上方留空则往上移 */
            int screenHeight = screenSize.y;
            // A bitmap shorter than the area is centered: 360 tall in 1200 with top 0 gives deltaY
            // 420. A taller one is shifted to remove a gap at the top, or else at the bottom.
            if (height < screenHeight) {
                deltaY = (screenHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                deltaY = image.getHeight() - rect.bottom;
            }
        }
        if (horizontal) {
            int screenWidth = screenSize.x;
            if (width < screenWidth) {
                deltaX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < screenWidth) {
                deltaX = screenWidth - rect.right;
            }
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 縮放到屏幕可容納的大小
     */
    private void minZoom() {
        // The ratio that fits the whole bitmap in screenSize; 640x480 in 480x800 gives min(0.75,
        // 1.67) = 0.75. Values of 1 or more are stored but not applied, so small bitmaps are never
        // enlarged.
        minScaleR = Math.min((float) screenSize.x / bitmap.getWidth(),
                (float) screenSize.y / bitmap.getHeight());
        if (minScaleR < 1.0) {
            Log.i(">>_minScaleR", "minScaleR=" + minScaleR);
            matrix.postScale(minScaleR, minScaleR);
        }
        Log.i(">>_minScaleR_wh", "wh=" + bitmap.getWidth() + "," + bitmap.getHeight());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the activity first; the bitmap is recycled after that.
        recycle();
    }

    private void recycle() {
        // The guard keeps a second call from recycling a bitmap that is already recycled or was
        // never loaded.
        if (bitmap != null && !bitmap.isRecycled()) {
            image.setImageBitmap(null);
            bitmap.recycle();
        }
    }

    class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        protected Bitmap doInBackground(String... params) {
            // Runs off the UI thread; a null result makes onPostExecute finish the activity.
            return BitmapHelper.readBitmapAutoSize(new File(params[0]), 640, 640);
        }

        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            bitmap = result;
            if (bitmap == null) {
                finish();
            } else {
                Intent intent = getIntent();
                // Output size defaults to 640x640 and the frame scale to 1.0 when the extras are
                // absent.
                outputX = intent.getIntExtra(CropActivity.OUTPUT_X, 640);
                outputY = intent.getIntExtra(CropActivity.OUTPUT_Y, 640);
                initFrameSizeScale = intent.getFloatExtra(FRAME_SIZE_SCALE, 1.0f);
                DisplayMetrics metric = getResources().getDisplayMetrics();
                screenSize = new Point();
                screenSize.y = metric.heightPixels - DensityUtil.dip2px(45);
                screenSize.x = metric.widthPixels;
                // image and matrix have to exist before reloadCropView, which uses both.
                image = (ImageView) CropActivity.this.findViewById(R.id.image);
                matrix = new Matrix();
                reloadCropView(true);
                // Hiding the loading view is what lets the save and cancel listeners act.
                processBar.setVisibility(View.GONE);
            }
        }
    }
}
