/*
 * Turns a list of news entities into list rows, choosing one of 25 row layouts for each item from
 * its article type, UI type, thumbnail count, ad type and style, and the adapter's channel type.
 * getItemViewType does the sorting. getItemView calls it first, then either inflates a layout and
 * binds a new holder, or rebinds the holder stored in a recycled view's tag. Ad entities whose ad
 * type is not "5" go to AdHelper together with three ad maps owned by the adapter. All instances
 * share one static list of seen news ids: the first constructor loads it from the news_see table,
 * and addSeenNews and isSeen update and query it.
 */
package com.app.wantoutiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.utils.util.LogUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.ViewNewsBigImg;
import com.app.wantoutiao.bean.news.ViewNewsNoImg;
import com.app.wantoutiao.bean.news.ViewNewsSmallImg;
import com.app.wantoutiao.bean.news.ViewNewsThreeImg;
import com.app.wantoutiao.bean.news.ViewPicBigImg;
import com.app.wantoutiao.bean.news.ViewVideoBigImg;
import com.app.wantoutiao.bean.news.ViewVideoBigImgOne;
import com.app.wantoutiao.bean.news.ViewVideoSmallImg;
import com.app.wantoutiao.database.NewsDbManager;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.uk.ads.common.nati.OttoNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListAdapter2 extends BaseListAdapter<NewsEntity> {
    /**
     * Most type ids are chained by +1 from 0, so each value depends on the one before it;
     * reordering or inserting a constant shifts every later id.
     */
    private static final int VIEW_TYPE_NO_IMAGE = 0;
    private static final int VIEW_TYPE_SMALL_IMAGE = VIEW_TYPE_NO_IMAGE + 1;
    private static final int VIEW_TYPE_THREE_IMAGE = VIEW_TYPE_SMALL_IMAGE + 1;
    private static final int VIEW_TYPE_BIG_IMAGE = VIEW_TYPE_THREE_IMAGE + 1;
    private static final int VIEW_TYPE_BIG_PIC = VIEW_TYPE_BIG_IMAGE + 1;
    private static final int VIEW_TYPE_VIDEO_SMALL = VIEW_TYPE_BIG_PIC + 1;
    private static final int VIEW_TYPE_VIDEO_BIG = VIEW_TYPE_VIDEO_SMALL + 1;
    /**
     * FLUSH skips to 8 so that VIDEO_BIG_ONE, declared below it, gets 7. With the literals 9, 10,
     * 23 and 24 and the chain from 11 up to GONE = 22, the ids cover 0 to 24 once each, which
     * matches getViewTypeCount.
     */
    public static final int VIEW_TYPE_FLUSH = VIEW_TYPE_VIDEO_BIG + 2;
    private static final int VIEW_TYPE_VIDEO_BIG_ONE = VIEW_TYPE_VIDEO_BIG + 1;
    private static final int VIEW_TYPE_AD_STYLE_2 = 23;
    private static final int VIEW_TYPE_AD_STYLE_13_ALT = 24;
    private static final int VIEW_TYPE_AD_NATIVE_9 = 9;
    private static final int VIEW_TYPE_AD_NATIVE_10 = 10;
    private static final int VIEW_TYPE_AD_13_STYLE_2 = VIEW_TYPE_AD_NATIVE_10 + 1;
    private static final int VIEW_TYPE_AD_13 = VIEW_TYPE_AD_13_STYLE_2 + 1;
    private static final int VIEW_TYPE_PLAY_14 = VIEW_TYPE_AD_13 + 1;
    private static final int VIEW_TYPE_PLAY_15 = VIEW_TYPE_PLAY_14 + 1;
    private static final int VIEW_TYPE_PLAY_16 = VIEW_TYPE_PLAY_15 + 1;
    private static final int VIEW_TYPE_PLAY_17 = VIEW_TYPE_PLAY_16 + 1;
    private static final int VIEW_TYPE_AD_FEED_17 = VIEW_TYPE_PLAY_17 + 1;
    private static final int VIEW_TYPE_AD_FEED_18 = VIEW_TYPE_AD_FEED_17 + 1;
    private static final int VIEW_TYPE_AD_FEED_19 = VIEW_TYPE_AD_FEED_18 + 1;
    private static final int VIEW_TYPE_VIDEO_20 = VIEW_TYPE_AD_FEED_19 + 1;
    private static final int VIEW_TYPE_VIDEO_21 = VIEW_TYPE_VIDEO_20 + 1;
    private static final int VIEW_TYPE_GONE = VIEW_TYPE_VIDEO_21 + 1;// 占位屏蔽
    /**
     * These maps live as long as the adapter and are passed to AdHelper for every ad row, so
     * whatever AdHelper stores in them carries over from one row to the next.
     */
    private HashMap<Integer, NativeResponse> baiduAdMap = new HashMap<Integer, NativeResponse>();
    private HashMap<Integer, NativeADDataRef> qqAdMap = new HashMap<Integer, NativeADDataRef>();
    private HashMap<Integer, OttoNativeAd> ottoAdMap = new HashMap<>();
    /**
     * Static, so every adapter instance and the static helpers read and change the same list.
     */
    private static List<String> seenNewsIds;
    /**
     * Compared against "1", "2" and "3" to choose the flush styling and several row types; any
     * other value takes the fallback branches.
     */
    private String channelType;

    public NewsListAdapter2(List<NewsEntity> list, Context c, String channelType) {
        super(list, c);
        this.channelType = channelType;
        // The database is read only while the list is still null. If addSeenNews runs before any
        // adapter is built, it creates an empty list first, and the stored ids are then never
        // loaded.
        if (seenNewsIds == null) {
            seenNewsIds = NewsDbManager.getInstance().queryIds("select * from news_see");
        }
    }

    public static void addSeenNews(String id) {
        if (seenNewsIds == null) {
            seenNewsIds = new ArrayList<String>();
        }
        // Empty ids and ids already present are ignored, so each id is stored at most once.
        if (!TextUtils.isEmpty(id) && !seenNewsIds.contains(id)) {
            seenNewsIds.add(id);
        }
    }

    public static boolean isSeen(String id) {
        // A list that was never created counts as "not seen", so this returns false.
        if (seenNewsIds != null && seenNewsIds.contains(id)) {
            return true;
        }
        return false;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        LogUtil.d("creatView----" + position + "---------" + convertView);
        // A null entry is replaced only to give the holders something to bind. getItemViewType
        // reads the same null entry and returns GONE, so such rows end up with the gone layout.
        NewsEntity entity = data.get(position);
        if (entity == null) {
            entity = new NewsEntity();
        }
        // Entities without an ad, and ads of type "5", take the news path; every other ad goes to
        // AdHelper.
        if (entity.getNativeAd() == null
                || TextUtils.equals(entity.getNativeAd().getAdType(), "5")) {
            // This call must come before any binding, because for ad type "5" getItemViewType
            // calls nativeToNews on the entity, which turns it into news data before loadData
            // reads it.
            int type = getItemViewType(position);
            // A new row is inflated, and a holder of the class that matches its type binds the
            // entity.
            if (convertView == null) {
                switch (type) {
                    case VIEW_TYPE_NO_IMAGE:
                        convertView = inflater.inflate(R.layout.item_newslist_no_image, null);
                        new ViewNewsNoImg(convertView).loadData(entity);
                        break;
                    case VIEW_TYPE_SMALL_IMAGE:
                        convertView = inflater.inflate(R.layout.item_newslist_normal, null);
                        new ViewNewsSmallImg(convertView).loadData(entity);
                        break;
                    case VIEW_TYPE_THREE_IMAGE:
                        convertView = inflater.inflate(R.layout.item_newslist_three, null);
                        new ViewNewsThreeImg(convertView).loadData(entity);
                        break;
                    case VIEW_TYPE_BIG_IMAGE:
                        convertView = inflater.inflate(R.layout.item_newslist_big_news_image, null);
                        new ViewNewsBigImg(convertView).loadData(entity);
                        break;
                    case VIEW_TYPE_BIG_PIC:
                        convertView = inflater.inflate(R.layout.item_newslist_big_pic_img, null);
                        new ViewPicBigImg(convertView).loadData(entity);
                        break;
                    case VIEW_TYPE_VIDEO_SMALL:
                        convertView = inflater.inflate(R.layout.item_newslist_video_normal, null);
                        new ViewVideoSmallImg(convertView).loadData(entity);
                        break;
                    case VIEW_TYPE_VIDEO_BIG:
                        convertView = inflater.inflate(R.layout.item_newslist_big_video_img1, null);
                        new ViewVideoBigImg(convertView).loadData(entity);
                        break;
                    case VIEW_TYPE_VIDEO_BIG_ONE:
                        convertView = inflater.inflate(R.layout.item_newslist_big_video_img_one, null);
                        new ViewVideoBigImgOne(convertView).loadData(entity);
                        break;
                    // In channels "2" and "3" the flush row loses its padding and uses a different
                    // background selector. Other channels keep the layout as it was inflated.
                    case VIEW_TYPE_FLUSH:
                        convertView = inflater.inflate(R.layout.item_newslist_flush, null);
                        if (TextUtils.equals(channelType, "2")
                                || TextUtils.equals(channelType, "3")) {
                            convertView.setPadding(0, 0, 0, 0);
                            convertView.setBackgroundResource(R.drawable.item_newslist_flush_bg1_selector);
                        }
                        break;
                    // Every other type gets the gone layout, including GONE itself and the play
                    // and video types 13 to 16, 20 and 21 that getItemViewType can return for
                    // entities without an ad.
                    default:
                        convertView = inflater.inflate(R.layout.item_layout_gone, null);
                        break;
                }

            } else {
                // A recycled row is rebound through its tag. This relies on the tag being a holder
                // of the class that matches the row's type, which ListView supports by only
                // passing back views of the same view type.
                switch (type) {
                    case VIEW_TYPE_NO_IMAGE:
                        ((ViewNewsNoImg) convertView.getTag()).loadData(entity);
                        break;
                    case VIEW_TYPE_SMALL_IMAGE:
                        ((ViewNewsSmallImg) convertView.getTag()).loadData(entity);
                        break;
                    case VIEW_TYPE_THREE_IMAGE:
                        ((ViewNewsThreeImg) convertView.getTag()).loadData(entity);
                        break;
                    case VIEW_TYPE_BIG_IMAGE:
                        ((ViewNewsBigImg) convertView.getTag()).loadData(entity);
                        break;
                    case VIEW_TYPE_BIG_PIC:
                        ((ViewPicBigImg) convertView.getTag()).loadData(entity);
                        break;
                    case VIEW_TYPE_VIDEO_SMALL:
                        ((ViewVideoSmallImg) convertView.getTag()).loadData(entity);
                        break;
                    case VIEW_TYPE_VIDEO_BIG:
                        ((ViewVideoBigImg) convertView.getTag()).loadData(entity);
                        break;
                    case VIEW_TYPE_VIDEO_BIG_ONE:
                        ((ViewVideoBigImgOne) convertView.getTag()).loadData(entity);
                        break;
                    // Flush and gone rows are reused exactly as they are, with no rebinding.
                    default:
                        break;
                }
            }
        } else {
            // AdHelper builds or reuses the ad row for the entity's ad, using the position, the
            // channel type and the three ad maps.
            convertView = AdHelper.obtainAdViewForStyle(context, channelType, entity.getNativeAd(),
                    position, convertView, baiduAdMap, qqAdMap, ottoAdMap);
            // When AdHelper returns no view, or a view without a tag, a gone row is shown so the
            // list never gets a null view.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_layout_gone, null);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // This must be one more than the largest type id (24, VIEW_TYPE_AD_STYLE_13_ALT), because
        // ListView expects every value from getItemViewType to lie between 0 and this count minus
        // 1.
        return 25;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is mapped to GONE so the row stays hidden.
        NewsEntity entity = data.get(position);
        if (entity == null) {
            return VIEW_TYPE_GONE;
        }
        // Expects a non-null article type, because a switch on a null String throws
        // NullPointerException.
        switch (entity.getArticleType()) {
            case "1":
            case "15":
            case "17":
            case "16":
            case "10":
            case "24":
            case "25":
            case "29":
                // No thumbnails means a text-only row. With UI type "0", 2 thumbnails give SMALL
                // and 4 give THREE. Any other UI type gives BIG_IMAGE, whatever the number of
                // thumbnails.
                if (entity.getArticleThumb() == null || entity.getArticleThumb().length == 0) {
                    return VIEW_TYPE_NO_IMAGE;
                } else {
                    if ("0".equals(entity.getUiType())) {
                        if (entity.getArticleThumb().length >= 1 && entity.getArticleThumb().length < 3) {
                            return VIEW_TYPE_SMALL_IMAGE;
                        } else if (entity.getArticleThumb().length >= 3) {
                            return VIEW_TYPE_THREE_IMAGE;
                        }
                    } else {
                        return VIEW_TYPE_BIG_IMAGE;
                    }
                }
                return VIEW_TYPE_NO_IMAGE;
            // Here UI type "0" gives SMALL for any number of thumbnails. BIG_PIC is used only when
            // both the channel and the UI type are "2"; every other case gives BIG_IMAGE.
            case "2":
            case "8":
                if (entity.getArticleThumb() == null || entity.getArticleThumb().length == 0) {
                    return VIEW_TYPE_NO_IMAGE;
                } else {
                    if ("0".equals(entity.getUiType())) {
                        return VIEW_TYPE_SMALL_IMAGE;
                    } else {
                        if ("2".equals(channelType)
                                && "2".equals(entity.getUiType())) {
                            return VIEW_TYPE_BIG_PIC;
                        } else {
                            return VIEW_TYPE_BIG_IMAGE;
                        }

                    }
                }
            case "12":
            case "3":
            case "7":
                // Video items without thumbnails are hidden rather than shown as text. The big
                // video layout is used only for UI type "2" in channel "3"; other non-"0" UI types
                // get VIDEO_BIG_ONE.
                if (entity.getArticleThumb() == null || entity.getArticleThumb().length == 0) {
                    return VIEW_TYPE_GONE;
                } else {
                    if ("0".equals(entity.getUiType())) {
                        return VIEW_TYPE_VIDEO_SMALL;
                    } else {
                        if ("2".equals(entity.getUiType())
                                && "3".equals(channelType)) {
                            return VIEW_TYPE_VIDEO_BIG;
                        } else {
                            return VIEW_TYPE_VIDEO_BIG_ONE;
                        }
                    }
                }
            case "21":
                // UI type "0" gives type 21, "1" or "2" gives 20, and anything else hides the row.
                if (TextUtils.equals(entity.getUiType(), "0")) {
                    return VIEW_TYPE_VIDEO_21;
                } else if (TextUtils.equals(entity.getUiType(), "1")
                        || TextUtils.equals(entity.getUiType(), "2")) {
                    return VIEW_TYPE_VIDEO_20;
                }
                return VIEW_TYPE_GONE;

            case "9":// 广告
                // An ad article without ad data is hidden.
                if (entity.getNativeAd() != null) {
                    // For ad type "19" the row type depends only on the channel: "1" gives 17, "2"
                    // gives 18, "3" gives 19, and any other channel hides the row.
                    if (TextUtils.equals(entity.getNativeAd().getAdType(), "19")) {
                        if (TextUtils.equals(channelType, "1")) {
                            return VIEW_TYPE_AD_FEED_17;
                        } else if (TextUtils.equals(channelType, "2")) {
                            return VIEW_TYPE_AD_FEED_18;
                        } else if (TextUtils.equals(channelType, "3")) {
                            return VIEW_TYPE_AD_FEED_19;
                        }
                        return VIEW_TYPE_GONE;
                    } else if (TextUtils.equals(entity.getNativeAd().getAdType(), "9")) {
                        // Styles "1" and "3" share type 9. Any other style falls out of this chain
                        // and reaches the NATIVE_9 fallback below.
                        if (TextUtils.equals(entity.getNativeAd().getStyle(), "1")) {
                            return VIEW_TYPE_AD_NATIVE_9;
                        } else if (TextUtils.equals(entity.getNativeAd().getStyle(), "2")) {
                            return VIEW_TYPE_AD_NATIVE_10;
                        } else if (TextUtils.equals(entity.getNativeAd().getStyle(), "3")) {
                            return VIEW_TYPE_AD_NATIVE_9;
                        }
                    } else if (TextUtils.equals(entity.getNativeAd().getAdType(), "13")) {
                        if (TextUtils.equals(entity.getNativeAd().getStyle(), "2")) {
                            return VIEW_TYPE_AD_13_STYLE_2;
                        } else if (TextUtils.equals(entity.getNativeAd().getStyle(), "1")) {
                            return VIEW_TYPE_AD_13;
                        } else if (TextUtils.equals(entity.getNativeAd().getStyle(), "3")) {
                            return VIEW_TYPE_AD_13;
                        }
                    } else if (TextUtils.equals(entity.getNativeAd().getAdType(), "27")) {
                        if (TextUtils.equals(entity.getNativeAd().getStyle(), "2")) {
                            return VIEW_TYPE_AD_STYLE_2;
                        } else if (TextUtils.equals(entity.getNativeAd().getStyle(), "1")
                                || TextUtils.equals(entity.getNativeAd().getStyle(), "3")) {
                            return VIEW_TYPE_AD_STYLE_13_ALT;
                        }
                    } else if (TextUtils.equals(entity.getNativeAd().getAdType(), "5")) {
                        // 转成新闻数据，按新闻样式展示
                        entity.nativeToNews();
                        // nativeToNews above changes the entity itself, so calling getItemViewType
                        // has a side effect. Whether there is an image is checked on the ad's own
                        // thumbnail list, but the row size is chosen from the article thumbnails.
                        // For example, style "3" with 3 article thumbnails gives THREE, while an
                        // unknown style gives NO_IMAGE.
                        if (entity.getNativeAd().getThumbList() == null
                                || entity.getNativeAd().getThumbList().length == 0) {
                            return VIEW_TYPE_NO_IMAGE;
                        } else {
                            if ("1".equals(entity.getNativeAd().getStyle())) {
                                if (entity.getArticleThumb().length >= 1 && entity.getArticleThumb().length < 3) {
                                    return VIEW_TYPE_SMALL_IMAGE;
                                } else if (entity.getArticleThumb().length >= 3) {
                                    return VIEW_TYPE_THREE_IMAGE;
                                }
                            } else if ("2".equals(entity.getNativeAd().getStyle())) {// 大图
                                return VIEW_TYPE_BIG_IMAGE;
                            } else if ("3".equals(entity.getNativeAd().getStyle())) {
                                if (entity.getArticleThumb().length >= 1 && entity.getArticleThumb().length < 3) {
                                    return VIEW_TYPE_SMALL_IMAGE;
                                } else if (entity.getArticleThumb().length >= 3) {
                                    return VIEW_TYPE_THREE_IMAGE;
                                }
                            }
                        }
                        return VIEW_TYPE_NO_IMAGE;
                    }
                    // Reached by any other ad type, and by ad types "9", "13" and "27" when their
                    // style matches none of the branches above.
                    return VIEW_TYPE_AD_NATIVE_9;
                }
                return VIEW_TYPE_GONE;

            case "18":
                // Articles of type "18" without thumbnails are hidden.
                if (entity.getArticleThumb() == null || entity.getArticleThumb().length == 0) {
                    return VIEW_TYPE_GONE;
                } else {
                    // When the play button flag is "0", channels "1", "2" and "3" map to types 15,
                    // 16 and 14. Otherwise channel "3" gives 14, "2" gives 16, and any other
                    // channel gives 13.
                    if (TextUtils.equals(entity.getShowPlayBtn(), "0")) {
                        if ("1".equals(channelType)) {
                            return VIEW_TYPE_PLAY_16;
                        } else if ("2".equals(channelType)) {
                            return VIEW_TYPE_PLAY_17;
                        } else if ("3".equals(channelType)) {
                            return VIEW_TYPE_PLAY_15;
                        }
                    } else if ("3".equals(channelType)) {
                        return VIEW_TYPE_PLAY_15;
                    } else if ("2".equals(channelType)) {
                        return VIEW_TYPE_PLAY_17;
                    } else {
                        return VIEW_TYPE_PLAY_14;
                    }
                }
                // Reached only when the flag is "0" and the channel is not "1", "2" or "3"; that
                // case leaves the switch and returns FLUSH below.
                break;

            // Type "100" is the flush row, which is styled per channel in getItemView.
            case "100":
                return VIEW_TYPE_FLUSH;

            default:
                return VIEW_TYPE_GONE;
        }
        // Only the break in case "18" gets here, because every other case returns inside the
        // switch.
        return VIEW_TYPE_FLUSH;
    }
}
