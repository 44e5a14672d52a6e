/*
 * Runs on the worker thread started by captureAndShare. It draws the activity's WebView into a
 * bitmap the size of the view, shrinks it with BitmapUtils.compressUnder400K, and writes the
 * result as share.jpg in the external cache directory. It stores the file path in
 * activity.sharePath before writing, then reports to the activity's handler: 1 if the capture
 * throws or compression returns null, 0 once the write block has run.
 */
package com.app.wantoutiao.view.main.mine.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.app.utils.util.image.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ShareCaptureTask implements Runnable {
    final SunIncomeActivity activity;

    ShareCaptureTask(SunIncomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        int height= activity.webView.getHeight();
        Bitmap screenShot =null;
        try{
            // ARGB_8888 uses four bytes per pixel, so a 1080 x 1920 view needs about 8.3 MB; a
            // zero width or height makes createBitmap throw, which the catch turns into message 1.
            screenShot = Bitmap.createBitmap(activity.webView.getWidth(),height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenShot);
            activity.webView.draw(c);
        }catch(Exception e){
            e.printStackTrace();
            activity.handler.sendEmptyMessage(1);
            return;
        }
        Bitmap target= BitmapUtils.compressUnder400K(screenShot);
        if(target!=null){
            FileOutputStream fos = null;
            activity.sharePath=activity.getExternalCacheDir() + "/share.jpg";
            try {
                fos = new FileOutputStream(activity.sharePath);
                // The already shrunk bitmap is re-encoded at JPEG quality 100.
                target.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                screenShot.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(fos!=null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                target.recycle();
                screenShot.recycle();
            }
            // Message 0 is sent even when opening or writing the file failed, because those
            // exceptions are only printed.
            activity.handler.sendEmptyMessage(0);
        }else{
            activity.handler.sendEmptyMessage(1);
        }
    }
}
