/*
 * Assigns each NewsEntity one of sixteen row types and builds the matching row. getItemViewType
 * turns the articleType code into an intermediate group number. getType then picks the final type
 * from the thumbnail count, uiType, showPlayBtn and the native ad's adType and style; a group that
 * matches nothing falls through to the checks of later groups. getItemView draws plain news and
 * adType "5" ads with holder classes for five layouts, hands every other ad to AdHelper along with
 * the Baidu and GDT position maps, and otherwise uses an empty "gone" layout.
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
import com.app.wantoutiao.bean.news.ViewVideoSmallImg;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.HashMap;
import java.util.List;

/**
 * 新闻的列表
 */
public class NewsListAdapter extends BaseListAdapter<NewsEntity> {

    private static final int TYPE_NO_IMAGE = 0;      // 0 - 文字新闻
    private static final int TYPE_SMALL_IMAGE = 1;
    private static final int TYPE_THREE_IMAGE = 2;   // 2 - 三图
    private static final int TYPE_BIG_IMAGE = 3;     // 3 - 大图
    private static final int TYPE_VIDEO_SMALL = 4;

    /**
     * Types 5 through 15 have no layout branch in getItemView; those rows come from AdHelper or
     * the gone layout.
     */
    private static final int TYPE_ARTICLE_10 = 5;
    private static final int TYPE_ARTICLE_24 = 6;
    private static final int TYPE_GONE = 7;        //不显示
    private static final int TYPE_AD_19 = 8;
    private static final int TYPE_ARTICLE_8 = 9;
    private static final int TYPE_ARTICLE_3 = 10;
    private static final int TYPE_ARTICLE_7 = 11;
    private static final int TYPE_ARTICLE_18 = 12;
    private static final int TYPE_ARTICLE_9 = 13;
    private static final int TYPE_AD_9_STYLE3 = 14;
    private static final int TYPE_AD_27_STYLE2 = 15;

    /**
     * Handed to AdHelper with every ad row and kept for the adapter's whole lifetime.
     */
    private HashMap<Integer, NativeResponse> mBaiduAdPositions = new HashMap<>();
    private HashMap<Integer, NativeADDataRef> mGdtAdPositions = new HashMap<>();

    public NewsListAdapter(List<NewsEntity> data, Context context) {
        super(data, context);
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest type constant, 15, because ListView expects every view
        // type to lie in [0, count).
        return 16;
    }

    @Override
    public int getItemViewType(int position) {
        NewsEntity data = this.data.get(position);
        if (data == null) {
            return TYPE_GONE;
        }

        // Codes not listed below leave -1, which getType maps to TYPE_GONE through its default
        // branch.
        int viewType = -1;
        String articleType = data.getArticleType();

        switch (articleType) {
            case "15":
                viewType = 1;
                break;
            case "16":
                viewType = 3;
                break;
            case "17":
                viewType = 2;
                break;
            case "29":
                viewType = 4;
                break;
            case "1":
                viewType = 0;
                break;
            case "2":
                viewType = 8;
                break;
            case "10":
                viewType = 5;
                break;
            case "24":
                viewType = 6;
                break;
            case "25":
                viewType = 7;
                break;
            case "8":
                viewType = 9;
                break;
            case "3":
                viewType = 10;
                break;
            case "7":
                viewType = 11;
                break;
            case "18":
                viewType = 12;
                break;
            case "9":
                viewType = 13;
                break;
        }

        // Example: articleType "15" with uiType "0" and one thumbnail becomes group 1, which
        // resolves to TYPE_SMALL_IMAGE.
        return getType(data, viewType);
    }

    private int getType(NewsEntity data, int viewType) {
        switch (viewType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // In groups 0 to 7, a row with no thumbnails is text-only. uiType "0" always
                // yields the small-image type, since a thumbnail is known to exist here; any other
                // uiType yields the big image. Group 7 ("25") therefore also gets image layouts.
                if (data.getArticleThumb() == null || data.getArticleThumb().length == 0) {
                    return TYPE_NO_IMAGE;
                }

                if ("0".equals(data.getUiType())) {
                    return data.getArticleThumb().length >= 1 ? TYPE_SMALL_IMAGE : TYPE_NO_IMAGE;
                } else {
                    return TYPE_BIG_IMAGE;
                }
            // Groups 8 and 9 map uiType "0" to small and "1" or "2" to big. Example: another
            // uiType such as "5" with thumbnails misses here, misses again in the group 10 checks,
            // and ends at TYPE_ARTICLE_3 under group 12.
            case 8:
            case 9:
                if (data.getArticleThumb() == null || data.getArticleThumb().length == 0) {
                    return TYPE_NO_IMAGE;
                } else {
                    if ("0".equals(data.getUiType())) {
                        return TYPE_SMALL_IMAGE;
                    } else if ("1".equals(data.getUiType())) {
                        return TYPE_BIG_IMAGE;
                    } else if ("2".equals(data.getUiType())) {
                        return TYPE_BIG_IMAGE;
                    }
                }
                // 未匹配时继续向下判断
            case 10:
            case 11:
                if (data.getArticleThumb() == null || data.getArticleThumb().length == 0) {
                    return TYPE_NO_IMAGE;
                } else {
                    if ("0".equals(data.getUiType())) {
                        return TYPE_VIDEO_SMALL;
                    } else if ("1".equals(data.getUiType())) {
                        return TYPE_BIG_IMAGE;
                    } else if ("2".equals(data.getUiType())) {
                        return TYPE_BIG_IMAGE;
                    }
                }
                // 未匹配时继续向下判断
            case 12:
                if (data.getArticleThumb() == null || data.getArticleThumb().length == 0) {
                    return TYPE_GONE;
                } else if(TextUtils.equals(data.getShowPlayBtn(),"0")){
                    return TYPE_ARTICLE_3;
                } else if(TextUtils.equals(data.getUiType(),"0")){
                    return TYPE_ARTICLE_8;
                } else if(!TextUtils.isEmpty(data.getUiType()) && !TextUtils.equals(data.getUiType(),"0")){
                    return TYPE_ARTICLE_3;
                }
                // 未匹配时继续按广告判断
            case 13:
                if (data.getNativeAd() == null) {
                    return TYPE_GONE;
                } else {
                    if (TextUtils.equals(data.getNativeAd().getAdType(), "19")) {
                        return TYPE_AD_19;
                    } else if (TextUtils.equals(data.getNativeAd().getAdType(), "9") && TextUtils.equals(data.getNativeAd().getStyle(), "1")) {
                        return TYPE_ARTICLE_10;
                    } else if (TextUtils.equals(data.getNativeAd().getAdType(), "9") && TextUtils.equals(data.getNativeAd().getStyle(), "2")) {
                        return TYPE_ARTICLE_24;
                    } else if (TextUtils.equals(data.getNativeAd().getAdType(), "9") && TextUtils.equals(data.getNativeAd().getStyle(), "3")) {
                        return TYPE_AD_9_STYLE3;
                    } else if (TextUtils.equals(data.getNativeAd().getAdType(), "5")) {
                        // nativeToNews runs before the checks. The style "1" branch then reads the
                        // entity's own articleThumb, not the ad's thumbList: 1 or 2 images give
                        // the small layout and 3 or more give the three-image layout.
                        data.nativeToNews();
                        if (data.getNativeAd().getThumbList() == null || data.getNativeAd().getThumbList().length == 0) {
                            return TYPE_NO_IMAGE;
                        }
                        if ("1".equals(data.getNativeAd().getStyle())) {
                            return data.getArticleThumb().length >= 1 && data.getArticleThumb().length < 3 ? TYPE_SMALL_IMAGE : (data.getArticleThumb().length >= 3 ? TYPE_THREE_IMAGE : TYPE_NO_IMAGE);
                        } else return "2".equals(data.getNativeAd().getStyle()) ? TYPE_BIG_IMAGE : TYPE_NO_IMAGE;
                    } else if (TextUtils.equals(data.getNativeAd().getAdType(), "13")) {
                        if (TextUtils.equals(data.getNativeAd().getStyle(), "1")) {
                            return TYPE_ARTICLE_18;
                        } else if (TextUtils.equals(data.getNativeAd().getStyle(), "2")) {
                            return TYPE_ARTICLE_7;
                        } else if (TextUtils.equals(data.getNativeAd().getStyle(), "3")) {
                            return TYPE_ARTICLE_18;
                        }
                    } else if (TextUtils.equals(data.getNativeAd().getAdType(), "27")) {
                        if (TextUtils.equals(data.getNativeAd().getStyle(), "1")) {
                            return TYPE_ARTICLE_9;
                        } else if (TextUtils.equals(data.getNativeAd().getStyle(), "2")) {
                            return TYPE_AD_27_STYLE2;
                        } else if (TextUtils.equals(data.getNativeAd().getStyle(), "3")) {
                            return TYPE_AD_9_STYLE3;
                        }
                    }
                }
                // Reached by any ad whose adType and style match nothing above.
                return TYPE_GONE;
            default:
                return TYPE_GONE;
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View convertedView = convertView;
        LogUtil.debug("相关新闻的creatView-----"+ position);
        NewsEntity result = this.data.get(position);
        // A null entry is swapped for an empty NewsEntity so the code below has an object to read;
        // getItemViewType still returns TYPE_GONE for that position.
        if (result == null) {
            result = new NewsEntity();
        }

        // Non-ads and adType "5" ads use the holder layouts below; a non-ad that resolves to types
        // 5 to 15 gets the gone layout.
        if (result.getNativeAd() == null || TextUtils.equals(result.getNativeAd().getAdType(), "5")) {
            int type = getItemViewType(position);
            if (convertedView == null) {
                switch (type) {
                    case TYPE_NO_IMAGE:
                        convertedView = inflater.inflate(R.layout.item_about_newslist_no_image, null);
                        new ViewNewsNoImg(convertedView).loadData(result);
                        break;
                    case TYPE_SMALL_IMAGE:
                        convertedView = inflater.inflate(R.layout.item_about_newslist_normal, null);
                        new ViewNewsSmallImg(convertedView, 300, 215).loadData(result);
                        break;
                    case TYPE_THREE_IMAGE:
                        convertedView = inflater.inflate(R.layout.item_about_newslist_three, null);
                        new ViewNewsThreeImg(convertedView, 300, 215).loadData(result);
                        break;
                    case TYPE_BIG_IMAGE:
                        convertedView = inflater.inflate(R.layout.item_about_newslist_big_news_image, null);
                        new ViewNewsBigImg(convertedView).loadData(result);
                        break;
                    case TYPE_VIDEO_SMALL:
                        convertedView = inflater.inflate(R.layout.item_about_newslist_video_normal, null);
                        new ViewVideoSmallImg(convertedView, 300, 215).loadData(result);
                        break;
                    // Types with no holder get an empty gone layout, inflated fresh on every call.
                    default:
                        convertedView = inflater.inflate(R.layout.item_layout_gone, null);
                        break;
                }
            } else {
                // Casts convertView's tag to the holder class for this type; ListView only hands
                // back views created for the same getItemViewType value.
                switch (type) {
                    case TYPE_NO_IMAGE: {
                        ViewNewsNoImg viewHolder = (ViewNewsNoImg) convertedView.getTag();
                        viewHolder.loadData(result);
                    }
                    break;
                    case TYPE_SMALL_IMAGE: {
                        ViewNewsSmallImg viewHolder = (ViewNewsSmallImg) convertedView.getTag();
                        viewHolder.loadData(result);
                    }
                    break;
                    case TYPE_THREE_IMAGE: {
                        ViewNewsThreeImg viewHolder = (ViewNewsThreeImg) convertedView.getTag();
                        viewHolder.loadData(result);
                    }
                    break;
                    case TYPE_BIG_IMAGE: {
                        ViewNewsBigImg viewHolder = (ViewNewsBigImg) convertedView.getTag();
                        viewHolder.loadData(result);
                    }
                    break;
                    case TYPE_VIDEO_SMALL: {
                        ViewVideoSmallImg viewHolder = (ViewVideoSmallImg) convertedView.getTag();
                        viewHolder.loadData(result);
                    }
                    break;
                    default:
                        convertedView = inflater.inflate(R.layout.item_layout_gone, null);
                        break;
                }
            }
        } else {
            // AdHelper receives the recycled view and both position maps; a null result or a view
            // without a tag is replaced by the gone layout.
            convertedView = AdHelper.obtainAdView(context, result.getNativeAd(), position, convertedView, mBaiduAdPositions, mGdtAdPositions);
            if (convertedView == null || convertedView.getTag() == null) {
                convertedView = inflater.inflate(R.layout.item_layout_gone, null);
            }

        }
        return convertedView;
    }
}
