/*
 * Builds rows for a list of related news items, choosing one of twelve row types from each
 * NewsEntity. getItemViewType maps an article of type "9" to an ad layout by its NativeAd's adType
 * and style, turns adType "5" ads into ordinary news layouts, and gives every other article type
 * the video row. getItemView lets AdHelper build ad rows, passing it two maps of ad SDK objects;
 * otherwise it inflates or reuses a news layout whose holder loads the entity. selectedArticleId
 * marks the matching video row's title as selected.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.ViewAboutVideoSmallImg;
import com.app.wantoutiao.bean.news.ViewNewsBigImg;
import com.app.wantoutiao.bean.news.ViewNewsNoImg;
import com.app.wantoutiao.bean.news.ViewNewsSmallImg;
import com.app.wantoutiao.bean.news.ViewNewsThreeImg;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.HashMap;
import java.util.List;

/**
 * Description 相关新闻列表的Adapter
 */
public class NewsListAdapter extends BaseListAdapter<NewsEntity> {

    // 无图片
    private static final int TYPE_NO_IMAGE = 0;
    // 小图类型
    private static final int TYPE_SMALL_IMAGE = 1;
    // 三张图类型
    private static final int TYPE_THREE_IMAGE = 2;
    // 大图类型
    private static final int TYPE_BIG_IMAGE = 3;
    // 视频
    private static final int TYPE_VIDEO = 5;
    // 不显示的空白布局
    private static final int TYPE_GONE = 6;
    // 广告（adType为9）
    private static final int TYPE_AD_SMALL_IMAGE = 4;
    // 广告（adType为9）
    private static final int TYPE_AD_VIDEO_SMALL = 7;
    // 广告（adType为13）
    private static final int TYPE_AD_THREE_IMAGE = 8;
    // 广告（adType为13）
    private static final int TYPE_AD_BIG_IMAGE = 9;
    // 广告（adType为27）
    private static final int TYPE_AD_GDT_SMALL = 10;
    // 广告（adType为27）
    private static final int TYPE_AD_GDT_BIG = 11;

    /**
     * Id of the article whose video-row title is shown as selected; a null or empty value selects
     * none.
     */
    private String selectedArticleId;

    public NewsListAdapter(List<NewsEntity> list, Context context) {
        super(list, context);
    }

    /**
     * The selected id can also be changed later through setSelectedArticleId.
     */
    public NewsListAdapter(List<NewsEntity> list, Context context, String selectedArticleId) {
        super(list, context);
        this.selectedArticleId = selectedArticleId;
    }

    @Override
    public int getViewTypeCount() {
        // Has to cover every value getItemViewType returns, 0 through 11, because ListView keeps
        // its recycled views per type index.
        return 12;
    }

    /**
     * This map and nativeAdRefs live as long as the adapter and are handed to
     * AdHelper.obtainAdView with each ad row's position; what goes into them is managed there.
     */
    private HashMap<Integer, NativeResponse> nativeResponses = new HashMap<>();

    private HashMap<Integer, NativeADDataRef> nativeAdRefs = new HashMap<>();

    @Override
    public int getItemViewType(int position) {
        NewsEntity newsEntity = data.get(position);
        if (null == newsEntity)
            return TYPE_GONE;
        // Only article type "9" is examined; every other value falls through the switch to
        // TYPE_VIDEO.
        switch (newsEntity.getArticleType()) {
            case "9":
                NativeAd nativeAd = newsEntity.getNativeAd();
                if (null == nativeAd)
                    return TYPE_GONE;
                // Within type 9, adType and then style choose the layout, and styles "1" and "3"
                // always map alike. An ad of adType 9, 13 or 27 with any other style ends as
                // TYPE_GONE.
                if (TextUtils.equals(nativeAd.getAdType(), "9")) {
                    if (TextUtils.equals(nativeAd.getStyle(), "3") || TextUtils.equals(nativeAd.getStyle(), "1")) {
                        return TYPE_AD_SMALL_IMAGE;
                    } else if (TextUtils.equals(nativeAd.getStyle(), "2")) {
                        return TYPE_AD_VIDEO_SMALL;
                    }
                } else if (TextUtils.equals(nativeAd.getAdType(), "13")) {
                    if (TextUtils.equals(nativeAd.getStyle(), "3") || TextUtils.equals(nativeAd.getStyle(), "1")) {
                        return TYPE_AD_BIG_IMAGE;
                    } else if (TextUtils.equals(nativeAd.getStyle(), "2")) {
                        return TYPE_AD_THREE_IMAGE;
                    }
                } else if (TextUtils.equals(nativeAd.getAdType(), "27")) {
                    if (TextUtils.equals(nativeAd.getStyle(), "3") || TextUtils.equals(nativeAd.getStyle(), "1")) {
                        return TYPE_AD_GDT_SMALL;
                    } else if (TextUtils.equals(nativeAd.getStyle(), "2")) {
                        return TYPE_AD_GDT_BIG;
                    }
                } else if (TextUtils.equals(nativeAd.getAdType(), "5")) {
                    // nativeToNews runs on every call for an adType "5" ad, including the call
                    // getItemViewType receives from getItemView, and it runs before the thumbnail
                    // checks below.
                    newsEntity.nativeToNews();
                    // With no ad thumbnails the row is TYPE_NO_IMAGE, whatever the style.
                    if (newsEntity.getNativeAd().getThumbList() == null || newsEntity.getNativeAd().getThumbList().length == 0)
                        return TYPE_NO_IMAGE;
                    if ("1".equals(newsEntity.getNativeAd().getStyle())) {
                        // For style "1" the entity's article thumbnails decide the layout: 1 or 2
                        // give the small layout, 3 or more the three-image layout, and 0 gives
                        // none; for example, 2 thumbnails give TYPE_SMALL_IMAGE.
                        if (newsEntity.getArticleThumb().length >= 1 && newsEntity.getArticleThumb().length < 3)
                            return TYPE_SMALL_IMAGE;
                        if (newsEntity.getArticleThumb().length >= 3)
                            return TYPE_THREE_IMAGE;
                        return TYPE_NO_IMAGE;
                    } else if ("2".equals(newsEntity.getNativeAd().getStyle())) {
                        return TYPE_BIG_IMAGE;
                    }
                    return TYPE_NO_IMAGE;
                } else {
                    return TYPE_GONE;
                }
                return TYPE_GONE;
            default:
                break;
        }

        // Reached by every article type other than "9", so these rows use the video layout.
        return TYPE_VIDEO;
    }

    @Override
    public View getItemView(int position, View contentView, ViewGroup p) {
        NewsEntity newsEntity = data.get(position);
        // A null row is replaced by an empty NewsEntity so that the calls below have an object;
        // getItemViewType reads the list itself, so it still sees the null and returns TYPE_GONE.
        if (null == newsEntity)
            newsEntity = new NewsEntity();
        int type = getItemViewType(position);
        // adType为5的广告按普通新闻布局显示，其余广告由AdHelper生成布局
        boolean showAdView = (null != newsEntity.getNativeAd() && !TextUtils.equals(newsEntity.getNativeAd().getAdType(), "5"));
        if (showAdView) {
            View view = AdHelper.obtainAdView(context, newsEntity.getNativeAd(), position, contentView, nativeResponses, nativeAdRefs);
            // An ad view that comes back without a tag is treated as unusable and replaced by the
            // blank gone layout.
            if (null != view && null != view.getTag()) {
                contentView = view;
            } else {
                contentView = inflater.inflate(R.layout.item_layout_gone, null);
            }
        } else {
            // A fresh row is inflated for its type and its holder loads the entity. The reuse
            // branch below casts the view's tag to that same holder class, so a recycled view has
            // to carry its holder as the tag.
            if (contentView == null) {
                switch (type) {
                    case TYPE_NO_IMAGE:
                        contentView = inflater.inflate(R.layout.item_about_newslist_no_image, null);
                        new ViewNewsNoImg(contentView).loadData(newsEntity);
                        break;
                    case TYPE_SMALL_IMAGE:
                        contentView = inflater.inflate(R.layout.item_about_newslist_normal, null);
                        new ViewNewsSmallImg(contentView, 300, 215).loadData(newsEntity);
                        break;
                    case TYPE_THREE_IMAGE:
                        contentView = inflater.inflate(R.layout.item_about_newslist_three, null);
                        new ViewNewsThreeImg(contentView, 300, 215).loadData(newsEntity);
                        break;
                    case TYPE_BIG_IMAGE:
                        contentView = inflater.inflate(R.layout.item_about_newslist_big_news_image, null);
                        new ViewNewsBigImg(contentView).loadData(newsEntity);
                        break;
                    case TYPE_VIDEO:
                        contentView = inflater.inflate(R.layout.item_about_videolist_normal, null);
                        ViewAboutVideoSmallImg videoHolder = new ViewAboutVideoSmallImg(contentView);
                        videoHolder.loadData(newsEntity);
                        // The title is selected only when a non-empty selectedArticleId equals
                        // this article's id.
                        if (!TextUtils.isEmpty(selectedArticleId) && TextUtils.equals(selectedArticleId, newsEntity.getArticleId())) {
                            videoHolder.title.setSelected(true);
                        } else {
                            videoHolder.title.setSelected(false);
                        }
                        break;
                    default:
                        contentView = inflater.inflate(R.layout.item_layout_gone, null);
                        break;
                }
            } else {
                // ListView offers a recycled view of the same type, so its tag matches the cast
                // for that type; ad rows never reach this branch, because showAdView is checked
                // first.
                switch (type) {
                    case TYPE_NO_IMAGE:
                        ((ViewNewsNoImg) contentView.getTag()).loadData(newsEntity);
                        break;
                    case TYPE_SMALL_IMAGE:
                        ((ViewNewsSmallImg) contentView.getTag()).loadData(newsEntity);
                        break;
                    case TYPE_THREE_IMAGE:
                        ((ViewNewsThreeImg) contentView.getTag()).loadData(newsEntity);
                        break;
                    case TYPE_BIG_IMAGE:
                        ((ViewNewsBigImg) contentView.getTag()).loadData(newsEntity);
                        break;
                    case TYPE_VIDEO:
                        ViewAboutVideoSmallImg tag = (ViewAboutVideoSmallImg) contentView.getTag();
                        tag.loadData(newsEntity);
                        // The else branch clears any selection a recycled row still shows from an
                        // earlier article.
                        if (!TextUtils.isEmpty(selectedArticleId) && TextUtils.equals(selectedArticleId, newsEntity.getArticleId())) {
                            tag.title.setSelected(true);
                        } else {
                            tag.title.setSelected(false);
                        }
                        break;
                    default:
                        // Rows of any other type, such as TYPE_GONE, get a fresh blank layout even
                        // when a view is offered for reuse.
                        contentView = inflater.inflate(R.layout.item_layout_gone, null);
                        break;
                }
            }

        }
        return contentView;
    }


    /**
     * Rows that are already shown keep their old selection until they are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedArticleId(String selectedArticleId) {
        this.selectedArticleId = selectedArticleId;
    }
}
