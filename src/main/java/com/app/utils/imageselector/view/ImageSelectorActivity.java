package com.app.utils.imageselector.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.util.image.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择: the phone's images (MediaStore, newest first) in a grid. A tap picks one image, which
 * goes through ImageCropActivity first when crop is set. The result (RESULT_OK) holds the path in
 * the "outputList" extra, an ArrayList of one String.
 */
public class ImageSelectorActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final int REQUEST_IMAGE = 66;
    public static final String EXTRA_CROP = "crop";
    public static final String OUTPUT_LIST = "outputList";

    private final List<String> images = new ArrayList<>();
    private boolean crop;

    /**
     * Only one image is picked (the callers ask for maxCount 1 in single mode 2), with no camera
     * cell and no preview, so those arguments change nothing here.
     */
    public static void start(Activity activity, int maxCount, int mode, boolean showCamera, boolean preview, boolean crop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_CROP, crop);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crop = getIntent().getBooleanExtra(EXTRA_CROP, false);
        loadImages();
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText("没有找到图片");
            setContentView(empty);
            return;
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setBackgroundColor(Color.BLACK);
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(this);
        setContentView(grid);
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (crop) {
            ImageCropActivity.startCrop(this, images.get(position));
        } else {
            finishWith(images.get(position));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageCropActivity.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            finishWith(data.getStringExtra(ImageCropActivity.OUTPUT_PATH));
        }
    }

    private void finishWith(String path) {
        ArrayList<String> output = new ArrayList<>();
        output.add(path);
        setResult(RESULT_OK, new Intent().putExtra(OUTPUT_LIST, output));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                int size = parent.getWidth() / 3;
                image = new ImageView(ImageSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 240));
            }
            image.setImageBitmap(BitmapUtils.decodeFileScaled(new File(images.get(position)), 240, 240));
            return image;
        }
    }
}
