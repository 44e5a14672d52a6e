/*
 * Full-screen image gallery that reads image URLs, a start index, a title and an optional native
 * ad from the launching Intent. If there are no URLs, it shows a network-error toast and finishes.
 * Otherwise it binds the views and then builds the pager, because setupViewPager reads the
 * viewPager and descriptionView fields that initViews fills. Selecting a page updates currentIndex
 * and the "current/total" indicator. The download icon saves the image at currentIndex, asking for
 * storage permission first, and back or a single tap closes the screen with a fade-out.
 */
package com.app.wantoutiao.view.newsdetail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.view.ZoomImageView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.custom.view.HackyViewPager;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.share.ImageDownloader;
import com.app.wantoutiao.view.newsdetail.adapter.ImageUrlPagerAdapter;

import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ZoomImageView.ZoomStateListener {
    public static final String LAST_PIC_KEY = "last_pic";
    private HackyViewPager viewPager;
    private TextView descriptionView;
    private TextView titleView;
    private ImageView rightIcon;
    private Intent intent;
    ArrayList<String> imageUrls;
    int currentIndex;
    private ImageUrlPagerAdapter adapter;
    private String title;
    private NativeAd nativeAd;
    /**
     * Set to true on idle and settling and to false while dragging, by onPageScrollStateChanged.
     */
    private boolean isScrolling;
    /**
     * Cached page total; zero means not yet computed, and updateIndicator fills it on its first
     * call.
     */
    private int imageCount;
    private static final int REQUEST_CODE_DOWNLOAD = 1010;
    private static final int REQUEST_CODE_PERMISSION = 1011;

    Handler handler = new ImageShowHandler(ImageShowActivity.this);
    ImageDownloader.DownloadListener downloadCallback = new ImageDownloadCallback(ImageShowActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class
        // runs its own creation.
        gestureEnabled = false;
        super.onCreate(savedInstanceState);

        setTitleBarVisible(false);
        requestTag = "ImageShowActivity";
        addContentLayout(R.layout.activity_newsimagedetail);
        intent = getIntent();

        if (intent != null) {
            imageUrls = intent.getStringArrayListExtra("parameter1");
            currentIndex = intent.getIntExtra("parameter2", 0);
            // A missing title becomes an empty string.
            title = intent.getStringExtra("title") != null ? intent.getStringExtra("title") : "";
            try {
                // Any exception while reading the ad is swallowed, leaving nativeAd null so the
                // gallery runs without the ad page.
                nativeAd = intent.getParcelableExtra(LAST_PIC_KEY);
            } catch (Exception e) {
            }
            // A null or empty list ends the screen here, and the return keeps initViews and
            // setupViewPager from running.
            if (imageUrls == null || imageUrls.size() <= 0) {
                ToastUtil.showCenterText(getResources().getString(R.string.neterror));
                finish();
                return;
            }
        } else {
            ToastUtil.showCenterText(getResources().getString(R.string.neterror));
            finish();
            return;
        }

        initViews();
        setupViewPager();
    }

    private void setupViewPager() {
        if (viewPager != null) {
            if (adapter == null) {
                // The adapter is created once from the URLs and ad, and later calls only refresh
                // it.
                adapter = new ImageUrlPagerAdapter(imageUrls, nativeAd);
                adapter.setListener(this);
                viewPager.setAdapter(adapter);
                // Leaves a 30dp gap between neighbouring pages.
                viewPager.setPageMargin(ScreenUtils.dpToPx(this, 30.0F));
            } else {
                adapter.notifyDataSetChanged();
            }
            // Opens on the index passed in the Intent, which defaults to 0.
            viewPager.setCurrentItem(currentIndex);
        }

        if (descriptionView != null) {
            updateIndicator(currentIndex);
        }
    }

    private void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.hvp_imagecontainer);
        descriptionView = (TextView) findViewById(R.id.tv_desc);
        titleView = (TextView) findViewById(R.id.tv_apptitle);
        rightIcon = (ImageView) findViewById(R.id.tv_appright);
        titleView.setVisibility(View.GONE);
        rightIcon.setImageResource(R.drawable.imagedetail_download_selector);
        rightIcon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    private void updateIndicator(int position) {
        // The total counts the ad as one extra page: for example, 5 URLs plus an ad give 6.
        if (imageCount <= 0) {
            imageCount = imageUrls.size();
            if (null != nativeAd) {
                //因为写死在最后一页了，所以数量需要加1
                imageCount++;
            }
        }

        // At position 0 with a total of 6 this builds "1/6", where "1/" gets the size-18 style and
        // "6" the size-14 style.
        String pages = (position + 1) + "/" + imageCount;
        String curPage = (position + 1) + "/";
        SpannableString spStr = new SpannableString(pages);
        spStr.setSpan(new TextAppearanceSpan(this, R.style.style_font_size_18), 0, curPage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spStr.setSpan(new TextAppearanceSpan(this, R.style.style_font_size_14), curPage.length(), pages.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (descriptionView != null) {
            descriptionView.setText(spStr, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_appright:
                // Acts only when currentIndex is inside the list and that URL is not empty.
                if (imageUrls != null && currentIndex < imageUrls.size() && !TextUtils.isEmpty(imageUrls.get(currentIndex))) {
                    //检查读写权限
                    if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        // The name is the text after the last "/" with ".jpg" appended, so
                        // ".../abc.png" becomes "abc.png.jpg".
                        String imageName = imageUrls.get(currentIndex).substring(imageUrls.get(currentIndex).lastIndexOf("/") + 1) + ".jpg";
                        // Downloads into AppConstants.imgDir and reports the result to
                        // downloadCallback.
                        ImageDownloader.getInstance().downloadFileForce(imageUrls.get(currentIndex), AppConstants.imgDir, imageName, downloadCallback);
                    } else {
                        // Without write permission, asks for it and hands over an ImageSaveAction
                        // built with this activity instead of downloading now.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ImageSaveAction(this));
                    }
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex in step with the visible page so the download button saves the image
        // being shown.
        currentIndex = position;
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE: //空闲状态
                isScrolling = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING: //拖动状态
                isScrolling = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                isScrolling = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes through ActivityStackManager rather than super.onBackPressed, then plays only the
        // fade-out exit animation.
        ActivityStackManager.getInstance().finishTopActivity();
        overridePendingTransition(0, R.anim.base_alpha_out);
    }

    @Override
    public void onSingleTap() {
        // A single tap closes the gallery the same way as back.
        onBackPressed();
    }

    @Override
    public void showSaveDialog() {

    }

}
