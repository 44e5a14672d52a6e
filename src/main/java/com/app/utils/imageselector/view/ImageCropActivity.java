package com.app.utils.imageselector.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.utils.util.file.FileUtils;
import com.app.utils.util.image.BitmapUtils;

import java.io.File;

/**
 * 图片裁剪: shows the image in a square frame cut from its middle, which is what "使用" keeps. The
 * square is saved as a JPEG in the cache directory and its path returned (RESULT_OK) in the
 * "outputPath" extra.
 */
public class ImageCropActivity extends Activity implements View.OnClickListener {
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_PATH = "imagePath";
    public static final String OUTPUT_PATH = "outputPath";

    private Bitmap bitmap;
    private View confirmView;

    public static void startCrop(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra(EXTRA_PATH, imagePath);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        bitmap = path == null ? null : BitmapUtils.decodeFileTo600(path);
        if (bitmap == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int side = getResources().getDisplayMetrics().widthPixels;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        root.addView(image, new LinearLayout.LayoutParams(side, side));

        LinearLayout buttons = new LinearLayout(this);
        addButton(buttons, "取消");
        confirmView = addButton(buttons, "使用");
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private View addButton(LinearLayout parent, String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 40, 0, 40);
        button.setOnClickListener(this);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v != confirmView) {
            finish();
            return;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        try {
            File output = FileUtils.createTimestampFile(getCacheDir().getAbsolutePath());
            if (BitmapUtils.saveAsJpeg(square, output)) {
                setResult(RESULT_OK, new Intent().putExtra(OUTPUT_PATH, output.getAbsolutePath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
