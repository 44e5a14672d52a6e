/*
 * Places ad entries into a news feed list, picks one ad among candidate networks, and builds and
 * fills the Android views that show those ads. Insertion methods wrap each ad in a NewsEntity with
 * article type "9" and insert it into the caller's list in place, either at positions the server
 * supplied or at a fixed span after the last supplied position. buildAdPositionMap groups ads by
 * position, insertMappedAds places the grouped items, and resolveAd switches an item to a
 * candidate whose preloaded loader has stock. The view methods reuse or create a view that matches
 * the ad type and style, then bindAdView fills it from a per-key response map, a loader queue, or
 * a fresh request. The static cachedAds list, filled by saveCachedAds, is the preloaded ad list
 * that resolveAd checks for stock.
 */
package com.app.wantoutiao.ads;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.app.wantoutiao.R;
import com.app.wantoutiao.ad.baidu.BaiduBannerView;
import com.app.wantoutiao.ad.baidu.NativeAdLoader;
import com.app.wantoutiao.ad.baidu.NativeBannerView;
import com.app.wantoutiao.ad.baidu.NativeListItemView;
import com.app.wantoutiao.ad.baidu.NativeTextItemView;
import com.app.wantoutiao.ad.video.VideoAdLoader;
import com.app.wantoutiao.ad.video.VideoAdView;
import com.app.wantoutiao.ad.nativelist.AdLoaderType13;
import com.app.wantoutiao.ad.nativelist.GdtFullAdView;
import com.app.wantoutiao.ad.nativelist.GdtNativeListItem1;
import com.app.wantoutiao.ad.nativelist.GdtNativeListItem2;
import com.app.wantoutiao.ad.banner.H5AdView;
import com.app.wantoutiao.ad.banner.NativeBannerAdView;
import com.app.wantoutiao.nativeads.AdItemView;
import com.app.wantoutiao.nativeads.NativeAdCache;
import com.app.wantoutiao.bean.ad.AdIdBean;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.ad.NativeAdVideo;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.AdSelector;
import com.app.wantoutiao.share.RequestHelper;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.nativevideo.BaiduVideoResponse;
import com.google.gson.Gson;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.uk.ads.common.nati.OttoNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdHelper {

    /**
     * Ad type codes as the server sends them; every branch in this class compares them with
     * TextUtils.equals against NativeAd.getAdType().
     */
    public static final String AD_TYPE_BAIDU = "9";
    public static final String AD_TYPE_GDT = "13";
    public static final String AD_TYPE_YOUHAO = "27";
    public static final String AD_TYPE_H5 = "5";
    public static final String AD_NONE = "0";
    public static final String AD_ID_UNKNOWN = "999";
    public static final String AD_TYPE_GAME_VIDEO = "18";
    public static final String AD_TYPE_GAME = "19";

    /**
     * Style codes for full-screen or banner placements, checked only by createActivityAdView.
     */
    public static final String STYLE_5 = "5";
    public static final String STYLE_6 = "6";
    public static final String STYLE_30 = "30";

    /**
     * Banner and feed style constants share the values "1" to "3", so a STYLE_BANNER_n and the
     * STYLE_FEED_n with the same n compare equal.
     */
    public static final String STYLE_BANNER_1 = "1";
    public static final String STYLE_BANNER_2 = "2";
    public static final String STYLE_BANNER_3 = "3";

    /**
     * Feed styles used by the list view methods: "1" and "3" get the image list item view, and "2"
     * gets the text or large item view.
     */
    public static final String STYLE_FEED_1 = "1";
    public static final String STYLE_FEED_2 = "2";
    public static final String STYLE_FEED_3 = "3";
    /**
     * In-memory copy of the last preloaded ads, replaced by saveCachedAds. resolveAd scans it to
     * find which ad id holds a preloaded loader for a given type and style.
     */
    public static ArrayList<NativeAd> cachedAds = new ArrayList<NativeAd>();
    /**
     * Created lazily by whichever of saveCachedAds or loadCachedAds runs first, then shared by
     * both.
     */
    private static Gson gson;

    /**
     * Both cache methods synchronize on the class, so a save and a load never interleave. A
     * non-empty list replaces the contents of cachedAds and is persisted as JSON. A null or empty
     * list only blanks the stored string, and cachedAds keeps its previous contents.
     */
    public static synchronized void saveCachedAds(List<NativeAd> ads) {
        if (ads != null && ads.size() > 0) {
            if (cachedAds != null) {
                if (gson == null) {
                    gson = new Gson();
                }
                // The list object itself is reused with clear and addAll, so code holding a
                // reference to cachedAds sees the new contents.
                cachedAds.clear();
                cachedAds.addAll(ads);

                // The whole current list is serialized after the copy, so the stored JSON always
                // matches cachedAds at this moment.
                String adsJson = gson.toJson(cachedAds);
                PreferenceHelper.getInstance().putString(PrefKeys.preloadAd, adsJson);
            }
        } else {
            PreferenceHelper.getInstance().putString(PrefKeys.preloadAd, "");
        }
    }

    /**
     * Reads the JSON stored by saveCachedAds and returns a new list. It does not touch cachedAds,
     * so callers that want resolveAd to see the result must pass it to saveCachedAds.
     */
    public static synchronized ArrayList<NativeAd> loadCachedAds() {
        ArrayList<NativeAd> ads = null;
        String adsJson = PreferenceHelper.getInstance().getString(PrefKeys.preloadAd, "");
        if (!TextUtils.isEmpty(adsJson)) {
            if (gson == null) {
                gson = new Gson();
            }

            try {
                // AdListTypeToken supplies the generic list type Gson needs. Any parse error is
                // swallowed, so malformed JSON gives the same null result as no stored value.
                ads = gson.fromJson(adsJson, new AdListTypeToken().getType());
            } catch (Exception e) {
            }
        }

        return ads;
    }

    /**
     * Returns a non-empty display label for the six supported ad types and "" for null, empty or
     * any other code, including AD_NONE and AD_ID_UNKNOWN. The insert methods use the empty result
     * to reject an ad with an unknown type.
     */
    public static String getAdTypeName(String adType) {
        String name = "";
        if (!TextUtils.isEmpty(adType)) {
            switch (adType) {
                case AD_TYPE_BAIDU:
                    name = "百度广告";
                    break;
                case AD_TYPE_GDT:
                    name = "广点通";
                    break;
                case AD_TYPE_H5:
                    name = "H5广告";
                    break;
                case AD_TYPE_GAME_VIDEO:
                    name = "游戏视频广告";
                    break;
                case AD_TYPE_GAME:
                    name = "游戏广告";
                    break;
                case AD_TYPE_YOUHAO:
                    name = "优效广告";
                    break;
                default:
                    name = "";
                    break;
            }
        }
        return name;
    }

    /**
     * Inserts ads into newsList in place. A slot gets an ad if its feed position matches an ad's
     * getAdPosition(), or, past the last ad's position, if the distance is a multiple of adSpan.
     * The last element of ads is treated as the highest position, so ads is expected to be sorted
     * by position. Example: startPosition 10, adSpan 4, and a last ad at position 12 give span ads
     * at positions 16, 20 and so on.
     */
    public static void insertAdsByPosition(List<NewsEntity> newsList, List<NativeAd> ads, int startPosition, int adSpan, NativeAd defaultAd) {
        if (newsList == null || newsList.size() == 0
                || ads == null || ads.size() == 0) {
            return;
        }

        // newsSize grows with each insertion, so the loop covers the lengthened list. After
        // inserting at index i, the news item shifts to i+1 and is examined next with a position
        // one higher, so positions count earlier ads as well.
        int newsSize = newsList.size();
        for (int i = 0; i < newsSize; i++) {
            NewsEntity newsEntity = newsList.get(i);
            // Entries that already carry an ad are skipped, so running the method again on the
            // same list does not stack ads.
            if (newsEntity != null && newsEntity.getNativeAd() != null) {
                continue;
            }

            boolean needAd = false;
            NativeAd ad = null;
            // 1-based position in the whole feed. Example: index 0 on a page that starts after 10
            // earlier items is position 11.
            int adPosition = i + startPosition + 1;
            // 先检查是否接口中返回指定位置的广告
            if (adPosition <= ads.get(ads.size() - 1).getAdPosition()) {
                // A linear scan takes the first ad with a matching position, so among duplicates
                // at one position only the earliest is used.
                for (int j = 0; j < ads.size(); j++) {
                    if (adPosition == ads.get(j).getAdPosition()) {
                        ad = ads.get(j);
                        needAd = true;
                        break;
                    }
                }
            }

            // The span rule applies only beyond the last supplied position, and adSpan 0 or less
            // turns it off to avoid modulo by zero. Example: last position 5 and adSpan 3 give
            // positions 8, 11, 14 and so on.
            if (!needAd && adPosition > ads.get(ads.size() - 1).getAdPosition() && adSpan > 0) {
                if ((adPosition - ads.get(ads.size() - 1).getAdPosition()) % adSpan == 0) {
                    needAd = true;
                }
            }

            if (needAd) {
                // A span slot has no matched ad, so defaultAd is used; without one, a new NativeAd
                // is inserted only if its type passes the label check below.
                if (ad == null && defaultAd != null) {
                    ad = defaultAd;
                } else if (ad == null) {
                    ad = new NativeAd();
                }

                // 广告类型错误
                if (TextUtils.isEmpty(getAdTypeName(ad.getAdType()))) {
                    continue;
                }

                // A new wrapper entity is created on each insertion, but a shared defaultAd object
                // is placed into every span slot.
                NewsEntity adItem = new NewsEntity();
                adItem.setNativeAd(ad);
                adItem.setArticleType("9");
                newsList.add(i, adItem);
                newsSize++;
            }
        }

        // 在最后插入指定位置的广告
        if (newsSize == ads.get(ads.size() - 1).getAdPosition() - 1) {
            // When the list ends just before the last supplied position, that ad is appended so it
            // lands exactly there. Example: 4 entries and a last position of 5 append the ad as
            // the fifth entry. This comparison ignores startPosition.
            NewsEntity adItem = new NewsEntity();
            if (ads.get(ads.size() - 1) != null) {
                adItem.setNativeAd(ads.get(ads.size() - 1));
                adItem.setArticleType("9");
                newsList.add(newsSize, adItem);
            }
        }
    }

    /**
     * Inserts only server-positioned ads, with no span rule, counting positions from 1 at the list
     * head. Each inserted ad gets a negative key; bindAdView uses it instead of the caller's key
     * to cache the loaded response per slot.
     */
    public static void insertAdsByKey(List<NewsEntity> newsList, List<NativeAd> ads, int adKeyStart) {
        if (newsList == null || newsList.size() == 0
                || ads == null || ads.size() == 0) {
            return;
        }

        int newsSize = newsList.size();
        for (int i = 0; i < newsSize; i++) {
            NewsEntity newsEntity = newsList.get(i);
            if (newsEntity != null && newsEntity.getNativeAd() != null) {
                continue;
            }

            boolean needAd = false;
            NativeAd ad = null;
            // Unlike insertAdsByPosition there is no page offset here, so positions are relative
            // to this list.
            int adPosition = i + 1;
            // 先检查是否接口中返回指定位置的广告
            if (adPosition <= ads.get(ads.size() - 1).getAdPosition()) {
                for (int j = 0; j < ads.size(); j++) {
                    if (adPosition == ads.get(j).getAdPosition()) {
                        ad = ads.get(j);
                        needAd = true;
                        break;
                    }
                }
            }

            // An ad is inserted only when a matching ad was found and its type has a known label;
            // no fallback ad is created.
            if (needAd) {
                if (ad != null) {
                    // 广告类型错误
                    if (TextUtils.isEmpty(getAdTypeName(ad.getAdType()))) {
                        continue;
                    }
                } else {
                    continue;
                }

                NewsEntity adItem = new NewsEntity();
                // Keys are negated so they stay apart from ordinary non-negative keys. Example:
                // adKeyStart 100, newsSize 10, i 2 gives -(100 + 10 - 2 + 1) = -109. newsSize
                // grows after each insertion, so later slots get different keys.
                ad.setAdKey(-(adKeyStart + newsSize - i + 1));
                adItem.setNativeAd(ad);
                adItem.setArticleType("9");
                newsList.add(i, adItem);
                newsSize++;
            }
        }

        // 在最后插入指定位置的广告
        if (newsSize == ads.get(ads.size() - 1).getAdPosition() - 1) {
            NewsEntity adItem = new NewsEntity();
            NativeAd ad = ads.get(ads.size() - 1);
            if (ad != null) {
                // The appended tail ad always gets key -(adKeyStart + 1). Example: adKeyStart 100
                // gives -101.
                ad.setAdKey(-(adKeyStart + 1));
                adItem.setNativeAd(ad);
                adItem.setArticleType("9");
                newsList.add(newsSize, adItem);
            }
        }
    }

    /**
     * First groups ads by position so that several candidates for one slot become one entity
     * carrying every candidate as an AdIdBean. It then inserts those entities into newsList. Map
     * lookups add startPosition, but the range check against the last ad's position uses the
     * list-relative position.
     */
    public static void mergeAdsByPosition(List<NewsEntity> newsList, List<NativeAd> ads, int adKeyStart, int startPosition) {
        if (newsList == null || newsList.size() == 0
                || ads == null || ads.size() == 0) {
            return;
        }

        // Keyed by ad position; each value is the single wrapper entity for that slot.
        SimpleArrayMap<Integer, NewsEntity> positionMap = new SimpleArrayMap<>();
        int maxAdPosition = 0;

        NewsEntity adItem;
        NativeAd ad;
        // Null ads are skipped, but the range check further down still calls getAdPosition() on
        // the list's last element.
        for (int i = 0; i < ads.size(); i++) {
            ad = ads.get(i);
            if (ad == null) {
                continue;
            }

            adItem = positionMap.get(ad.getAdPosition());
            // The first ad seen at a position becomes the holder; it records its own bean and is
            // marked as inserted data, so the insertion loop below skips it once it is placed.
            if (adItem == null) {
                adItem = new NewsEntity();
                adItem.setArticleType("9");
                ad.addAdBean(new AdIdBean(ad.getAdType(), ad.getAdId(), ad.getSerialId(), ad.getRates(), ad.getStyle()));
                adItem.setNativeAd(ad);
                adItem.setInsertedData(true);
                positionMap.put(ad.getAdPosition(), adItem);

                if (maxAdPosition < ad.getAdPosition()) {
                    maxAdPosition = ad.getAdPosition();
                }
            } else {
                NativeAd nativeAd = adItem.getNativeAd();
                // Later ads at the same position are merged into the holder, unless the holder's
                // type is "5" (the value of AD_TYPE_H5).
                if (nativeAd != null && !TextUtils.equals(nativeAd.getAdType(), "5")) {
                    nativeAd.addAdBean(new AdIdBean(ad.getAdType(), ad.getAdId(), ad.getSerialId(), ad.getRates(), ad.getStyle()));
                    // The holder takes the identity of the highest-rate candidate seen so far.
                    // Example: rates 30 then 50 at one position leave the holder showing the
                    // rate-50 ad's id, serial id, style and type; its own rate value stays as it
                    // was.
                    if (nativeAd.getRates() < ad.getRates()) {
                        nativeAd.setAdId(ad.getAdId());
                        nativeAd.setSerialId(ad.getSerialId());
                        nativeAd.setStyle(ad.getStyle());
                        nativeAd.setAdType(ad.getAdType());
                    }
                }
            }
        }

        // 进行广告插入
        int newsSize = newsList.size();
        // Null entries are removed in place and the count drops, and the loop index still advances
        // afterwards.
        for (int i = 0; i < newsSize; i++) {
            adItem = newsList.get(i);
            if (adItem == null) {
                newsList.remove(i);
                newsSize--;
                continue;
            }
            // Entities already placed by this or an earlier merge are skipped, so positions are
            // not filled twice.
            if (adItem.isInsertedData()) {
                continue;
            }

            boolean needAd = false;
            // List-relative 1-based position; the map is queried with startPosition added so that
            // page offsets line up with server positions.
            int currentPosition = i + 1;
            // 先检查是否接口中返回指定位置的广告
            if (currentPosition <= ads.get(ads.size() - 1).getAdPosition()) {
                if (positionMap.containsKey(currentPosition + startPosition)) {
                    needAd = true;
                }
            }

            if (needAd) {
                adItem = positionMap.get(currentPosition + startPosition);
                if (adItem != null) {
                    newsList.add(i, adItem);
                    // The key is assigned after insertion, using the count before it is
                    // incremented. Example: adKeyStart 50, newsSize 8, i 3 gives key -56.
                    adItem.getNativeAd().setAdKey(-(adKeyStart + newsSize - i + 1));
                    newsSize++;
                }
            }
        }

        // 在最后插入指定位置的广告
        if (newsSize == maxAdPosition - 1) {
            // The tail case uses the largest position recorded in the map rather than the last
            // list element, and appends with key -(adKeyStart + 1).
            adItem = positionMap.get(maxAdPosition);
            if (adItem != null && adItem.getNativeAd() != null) {
                adItem.getNativeAd().setAdKey(-(adKeyStart + 1));
                newsList.add(adItem);
            }
        }
    }


    /**
     * Builds a position-to-entity map from ads, then lays fixed newsArticles over it. Slots with
     * one candidate are marked done. Slots with several candidates are marked not done so that
     * resolveAd later chooses among them. The map is then handed to insertMappedAds or
     * insertMappedAdsWithTail.
     */
    public static SimpleArrayMap<Integer, NewsEntity> buildAdPositionMap(List<NativeAd> ads, List<NewsEntity> newsArticles) {
        SimpleArrayMap<Integer, NewsEntity> positionMap = new SimpleArrayMap<>();
        NewsEntity adItem;
        NativeAd ad;
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                ad = ads.get(i);
                if (ad == null) {
                    continue;
                }

                adItem = positionMap.get(ad.getAdPosition());
                if (adItem == null) {
                    adItem = new NewsEntity();
                    adItem.setArticleType("9");
                    ad.addAdBean(new AdIdBean(ad.getAdType(), ad.getAdId(), ad.getSerialId(), ad.getRates(), ad.getStyle()));
                    // A single candidate needs no choice at display time, so it starts as done.
                    ad.setDone(true);
                    adItem.setNativeAd(ad);
                    adItem.setInsertedData(true);
                    positionMap.put(ad.getAdPosition(), adItem);
                } else {
                    NativeAd nativeAd = adItem.getNativeAd();
                    if (nativeAd != null && !TextUtils.equals(nativeAd.getAdType(), "5")) {
                        nativeAd.addAdBean(new AdIdBean(ad.getAdType(), ad.getAdId(), ad.getSerialId(), ad.getRates(), ad.getStyle()));
                        // A second candidate at a slot clears done so that resolveAd will run its
                        // selection.
                        nativeAd.setDone(false);
                        if (nativeAd.getRates() < ad.getRates()) {
                            nativeAd.setAdId(ad.getAdId());
                            nativeAd.setSerialId(ad.getSerialId());
                            nativeAd.setStyle(ad.getStyle());
                            nativeAd.setAdType(ad.getAdType());
                        }
                    }
                }
            }
        }

        // 加入指定广告数据
        if (newsArticles != null && newsArticles.size() > 0) {
            NewsEntity newsEntity;
            // Fixed articles are matched by their own getAdPosition(). A free slot takes the
            // article, marked as inserted data. A slot holding an ad entity is replaced by the
            // article, which is not marked here. A slot already holding an article without a
            // native ad keeps the first one.
            for (NewsEntity newsEntity1 : newsArticles) {
                if (newsEntity1 == null) {
                    continue;
                }

                newsEntity = positionMap.get(newsEntity1.getAdPosition());
                if (newsEntity == null) {
                    newsEntity1.setInsertedData(true);
                    positionMap.put(newsEntity1.getAdPosition(), newsEntity1);
                } else if (newsEntity.getNativeAd() != null) {
                    positionMap.put(newsEntity1.getAdPosition(), newsEntity1);
                }
            }
        }

        // An empty map is returned when both inputs are null or empty, and the insert methods then
        // return without changes.
        return positionMap;
    }

    /**
     * Collects every non-null ad as a candidate bean on a fresh NativeAd and lets AdSelector
     * choose by rate. This method copies only the chosen id, type, serial id and style onto the
     * result, so other fields of the source ads are not carried over. Returns null for a null or
     * empty list or when the selector picks nothing.
     */
    public static NativeAd pickBestAd(List<NativeAd> ads) {
        NativeAd resultAd = null;
        if (ads != null && !ads.isEmpty()) {
            resultAd = new NativeAd();
            for (NativeAd ad : ads) {
                if (ad == null) {
                    continue;
                }

                resultAd.addAdBean(new AdIdBean(ad.getAdType(), ad.getAdId(), ad.getSerialId(), ad.getRates(), ad.getStyle()));
            }

            AdSelector selector = new AdSelector();
            AdIdBean bean = selector.pickAdByRate(resultAd.getAdIdBeanList());
            if (bean != null) {
                resultAd.setAdId(bean.getAdId());
                resultAd.setAdType(bean.getAdType());
                resultAd.setSerialId(bean.getSerialId());
                resultAd.setStyle(bean.getStyle());
            } else {
                resultAd = null;
            }
        }
        return resultAd;
    }

    /**
     * Places the entities of a map from buildAdPositionMap into newsList, and after maxMapPosition
     * inserts defaultAd every adSpan positions. Map slots are looked up up to the larger of
     * maxMapPosition and maxAdPosition, and the span is counted from maxMapPosition. Example:
     * startPosition 0, maxMapPosition 6, adSpan 5 put default ads at positions 11, 16, 21 and so
     * on.
     */
    public static void insertMappedAds(List<NewsEntity> newsList, SimpleArrayMap<Integer, NewsEntity> positionMap,
                                       int maxMapPosition, int maxAdPosition,
                                       int startPosition, int adSpan, NativeAd defaultAd) {
        if (newsList == null || newsList.size() == 0
                || positionMap == null || positionMap.isEmpty()) {
            return;
        }

        // 进行广告插入
        NewsEntity newsEntity;
        NewsEntity adItem;
        int newsSize = newsList.size();
        // newsSize tracks insertions and removals, so the loop also reaches entries shifted in by
        // earlier inserts.
        for (int i = 0; i < newsSize; i++) {
            newsEntity = newsList.get(i);
            if (newsEntity == null) {
                newsList.remove(i);
                newsSize--;
                continue;
            }
            // Entities from the map are marked inserted data, so once placed they are not counted
            // as a slot again.
            if (newsEntity.isInsertedData()) {
                continue;
            }

            boolean needBanner = false;
            boolean needAd = false;
            // Feed position including the page offset, with positions counted from 1.
            int currentPosition = i + startPosition + 1;
            // 先检查是否接口中返回指定位置的广告
            if (currentPosition <= Math.max(maxMapPosition, maxAdPosition)) {
                if (positionMap.containsKey(currentPosition)) {
                    needBanner = true;
                }
            }

            // A span ad is considered only where no mapped slot exists. adSpan 0 or less turns
            // span ads off.
            if (!needBanner && currentPosition > maxMapPosition && adSpan > 0) {
                if ((currentPosition - maxMapPosition) % adSpan == 0) {
                    needAd = true;
                }
            }

            if (needBanner) {
                // A mapped ad is resolved just before insertion, so it switches to a candidate
                // whose preloaded loader has stock. Fixed articles without a native ad are
                // inserted unchanged.
                adItem = positionMap.get(currentPosition);
                if (adItem != null) {
                    if (adItem.getNativeAd() != null) {
                        adItem.setNativeAd(resolveAd(adItem.getNativeAd()));
                    }
                    newsList.add(i, adItem);
                    newsSize++;
                }
            }

            if (needAd) {
                // A new wrapper is created for each span slot, but all of them share the same
                // defaultAd object, which may be null.
                NewsEntity adItem1 = new NewsEntity();
                adItem1.setArticleType("9");
                adItem1.setNativeAd(defaultAd);
                newsList.add(i, adItem1);
                newsSize++;
            }
        }
    }

    /**
     * Same placement as insertMappedAds, plus a tail step: when the list ends one short of
     * maxMapPosition, the entity at that position is appended so it still appears. Unlike the
     * loop, the tail entity is not passed through resolveAd.
     */
    public static void insertMappedAdsWithTail(List<NewsEntity> newsList, SimpleArrayMap<Integer, NewsEntity> positionMap,
                                               int maxMapPosition, int maxAdPosition,
                                               int startPosition, int adSpan, NativeAd defaultAd) {
        if (newsList == null || newsList.size() == 0
                || positionMap == null || positionMap.isEmpty()) {
            return;
        }

        // 进行广告插入
        NewsEntity newsEntity;
        NewsEntity adItem;
        int newsSize = newsList.size();
        for (int i = 0; i < newsSize; i++) {
            newsEntity = newsList.get(i);
            if (newsEntity == null) {
                newsList.remove(i);
                newsSize--;
                continue;
            }
            if (newsEntity.isInsertedData()) {
                continue;
            }

            boolean needBanner = false;
            boolean needAd = false;
            int currentPosition = i + startPosition + 1;
            // 先检查是否接口中返回指定位置的广告
            if (currentPosition <= Math.max(maxMapPosition, maxAdPosition)) {
                if (positionMap.containsKey(currentPosition)) {
                    needBanner = true;
                }
            }

            if (!needBanner && currentPosition > maxMapPosition && adSpan > 0) {
                if ((currentPosition - maxMapPosition) % adSpan == 0) {
                    needAd = true;
                }
            }

            if (needBanner) {
                adItem = positionMap.get(currentPosition);
                if (adItem != null) {
                    if (adItem.getNativeAd() != null) {
                        adItem.setNativeAd(resolveAd(adItem.getNativeAd()));
                    }
                    newsList.add(i, adItem);
                    newsSize++;
                }
            }

            if (needAd) {
                NewsEntity adItem1 = new NewsEntity();
                adItem1.setArticleType("9");
                adItem1.setNativeAd(defaultAd);
                newsList.add(i, adItem1);
                newsSize++;
            }
        }

        // Example: 6 entries with maxMapPosition 7 append the position-7 entity as the seventh
        // entry.
        if (newsSize == maxMapPosition - 1) {
            if (positionMap.containsKey(maxMapPosition)) {
                adItem = positionMap.get(maxMapPosition);
                if (adItem != null) {
                    newsList.add(adItem);
                }
            }
        }
    }

    /**
     * Returns a feed ad view for ad, reusing adView only when its class matches the ad's type and
     * style, then fills it through bindAdView with the three per-key response maps. Returns null
     * for a null context or ad, and for type and style pairs it has no view for, such as
     * AD_TYPE_H5.
     */
    public static View obtainAdViewForStyle(Context context,
                                            String adPositionId, NativeAd ad, int adKey, View adView,
                                            HashMap<Integer, NativeResponse> baiduAdHashMap,
                                            HashMap<Integer, NativeADDataRef> gdtAdHashMap,
                                            HashMap<Integer, OttoNativeAd> youhaoAdHashMap) {
        if (context == null || ad == null) {
            return null;
        }

        // A recycled view whose plain tag (getTag()) is null is dropped and a new one is built.
        if (adView != null && adView.getTag() == null) {
            adView = null;
        }

        // Recycling can hand in a view built for a different network or style, so a view whose
        // class does not fit the ad type and style is discarded. Types and styles not listed here
        // are not checked, so such a view is kept as it is.
        if (adView != null) {
            String adType = ad.getAdType();
            String style = ad.getStyle();
            boolean viewConflict = false;
            if (TextUtils.equals(AdHelper.AD_TYPE_GDT, adType)) {
                if (TextUtils.equals(style, STYLE_FEED_1) || TextUtils.equals(style, STYLE_FEED_3)) {
                    if (!(adView instanceof GdtNativeListItem1)) {
                        viewConflict = true;
                    }
                } else if (TextUtils.equals(style, STYLE_FEED_2)) {
                    if (!(adView instanceof GdtNativeListItem2)) {
                        viewConflict = true;
                    }
                }
            } else if (TextUtils.equals(AdHelper.AD_TYPE_BAIDU, adType)) {
                if (TextUtils.equals(style, STYLE_FEED_1) || TextUtils.equals(style, STYLE_FEED_3)) {
                    if (!(adView instanceof NativeListItemView)) {
                        viewConflict = true;
                    }
                } else if (TextUtils.equals(style, STYLE_FEED_2)) {
                    if (!(adView instanceof NativeTextItemView)) {
                        viewConflict = true;
                    }
                }
            } else if (TextUtils.equals(AdHelper.AD_TYPE_YOUHAO, adType)) {
                if (TextUtils.equals(style, STYLE_FEED_1) || TextUtils.equals(style, STYLE_FEED_3)) {
                    if (!(adView instanceof com.app.wantoutiao.nativeads.NativeListItemView)) {
                        viewConflict = true;
                    }
                } else if (TextUtils.equals(style, STYLE_FEED_2)) {
                    if (!(adView instanceof AdItemView)) {
                        viewConflict = true;
                    }
                }
            }

            // Dropping the view makes the next block construct a fresh view of the right class.
            if (viewConflict) {
                adView = null;
            }
        }

        // Styles "1" and "3" share the image list item view for each network, and style "2" uses
        // the text or large item view. Any other style leaves adView null.
        if (adView == null) {
            if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_BAIDU)) {
                if (TextUtils.equals(ad.getStyle(), STYLE_FEED_1)) {
                    adView = new NativeListItemView(context);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_3)) {
                    adView = new NativeListItemView(context);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_2)) {
                    adView = new NativeTextItemView(context);
                }
            } else if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_GDT)) {
                if (TextUtils.equals(ad.getStyle(), STYLE_FEED_1)) {
                    adView = new GdtNativeListItem1(context);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_2)) {
                    adView = new GdtNativeListItem2(context);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_3)) {
                    adView = new GdtNativeListItem1(context);
                }
            } else if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_YOUHAO)) {
                if (TextUtils.equals(ad.getStyle(), STYLE_FEED_1)) {
                    adView = new com.app.wantoutiao.nativeads.NativeListItemView(context);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_3)) {
                    adView = new com.app.wantoutiao.nativeads.NativeListItemView(context);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_2)) {
                    adView = new AdItemView(context);
                }
            }
        }

        // bindAdView returns without binding for a null view, so an unmatched type or style yields
        // null.
        bindAdView(context, ad, adKey, adView,  baiduAdHashMap, gdtAdHashMap, youhaoAdHashMap);

        return adView;
    }

    /**
     * Selects, among orig's candidate beans, one whose network already holds preloaded stock,
     * copies it into orig and marks it done. If no candidate qualifies, orig is returned with its
     * fields unchanged. orig must not be null, because its bean list is read at once.
     */
    public static NativeAd resolveAd(NativeAd orig) {
        NativeAd resultAd = orig;
        List<AdIdBean> beans = orig.getAdIdBeanList();
        if (beans != null) {
            AdSelector selector = new AdSelector();
            AdIdBean adIdBean;
            String adType;
            String adId;
            // The loop runs once per candidate, but each pass asks the selector again for a pick
            // from the whole list. The loop's own bean supplies only the style used to find the
            // preloaded ad id.
            for (AdIdBean bean : beans) {
                // A null pick skips this pass and does not end the search.
                adIdBean = selector.pickAdByRate(beans);
                if (adIdBean == null) {
                    continue;
                }

                adType = adIdBean.getAdType();
                if (adType.equals(AdHelper.AD_TYPE_BAIDU)) {
                    adId = "";
                    // The last cached ad that matches both the style and the type wins, and its id
                    // names the loader holding the preloaded stock.
                    for (NativeAd cachedAd : cachedAds) {
                        if (cachedAd != null && TextUtils.equals(cachedAd.getStyle(), bean.getStyle()) && AdHelper.AD_TYPE_BAIDU.equals(cachedAd.getAdType())) {
                            adId = cachedAd.getAdId();
                        }
                    }
                    if (!TextUtils.isEmpty(adId)) {
                        // Stock is checked through the static loader registry. Only a loader that
                        // already exists and holds at least one ad makes this candidate usable.
                        NativeAdLoader loader = NativeAdLoader.loaders.get(adId);
                        if (loader != null && loader.adCount() > 0) {
                            orig.setAdType(adIdBean.getAdType());
                            orig.setAdId(adIdBean.getAdId());
                            orig.setSerialId(adIdBean.getSerialId());
                            orig.setStyle(adIdBean.getStyle());
                            // The result is written into orig itself, so every holder of this
                            // NativeAd sees the switch.
                            orig.setDone(true);
                            return orig;
                        }
                    }
                } else if (adType.equals(AdHelper.AD_TYPE_GDT)) {
                    adId = "";
                    for (NativeAd cachedAd : cachedAds) {
                        if (cachedAd != null && TextUtils.equals(cachedAd.getStyle(), bean.getStyle()) && AdHelper.AD_TYPE_GDT.equals(cachedAd.getAdType())) {
                            adId = cachedAd.getAdId();
                        }
                    }
                    if (!TextUtils.isEmpty(adId)) {
                        AdLoaderType13 loader = AdLoaderType13.loadersById.get(adId);
                        if (loader != null && loader.size() > 0) {
                            orig.setAdType(adIdBean.getAdType());
                            orig.setAdId(adIdBean.getAdId());
                            orig.setSerialId(adIdBean.getSerialId());
                            orig.setStyle(adIdBean.getStyle());
                            orig.setDone(true);
                            return orig;
                        }
                    }
                } else if (adType.equals(AdHelper.AD_TYPE_YOUHAO)) {
                    adId = "";
                    for (NativeAd cachedAd : cachedAds) {
                        if (cachedAd != null && TextUtils.equals(cachedAd.getStyle(), bean.getStyle()) && AdHelper.AD_TYPE_YOUHAO.equals(cachedAd.getAdType())) {
                            adId = cachedAd.getAdId();
                        }
                    }

                    if (!TextUtils.isEmpty(adId)) {
                        NativeAdCache adCache = NativeAdCache.instancesByAdSpaceId.get(adId);
                        if (adCache != null && adCache.queuedAdCount() > 0) {
                            orig.setAdType(adIdBean.getAdType());
                            orig.setAdId(adIdBean.getAdId());
                            orig.setSerialId(adIdBean.getSerialId());
                            orig.setStyle(adIdBean.getStyle());
                            orig.setDone(true);
                            return orig;
                        }
                    }
                }
            }
        }

        // resultAd is the same object as orig, so a failed search still returns the caller's
        // object.
        return resultAd;
    }

    /**
     * Simpler variant of obtainAdViewForStyle. A recycled view with a non-null plain tag is reused
     * without any class check. New views get fixed size arguments: 300 by 215 for the list items
     * and 590 by 250 for the text or large items. It also builds H5AdView for AD_TYPE_H5.
     */
    public static View obtainAdView(Context context,
                                    NativeAd ad, int adKey, View adView,
                                    HashMap<Integer, NativeResponse> baiduAdHashMap,
                                    HashMap<Integer, NativeADDataRef> gdtAdHashMap) {
        if (context == null || ad == null) {
            return null;
        }

        if (adView != null && adView.getTag() == null) {
            adView = null;
        }

        if (adView == null) {
            if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_BAIDU)) {
                if (TextUtils.equals(ad.getStyle(), STYLE_FEED_1)) {
                    adView = new NativeListItemView(context, true, 300, 215);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_3)) {
                    adView = new NativeListItemView(context, true, 300, 215);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_2)) {
                    adView = new NativeTextItemView(context, true, 590, 250);
                }
            } else if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_GDT)) {
                if (TextUtils.equals(ad.getStyle(), STYLE_FEED_1)) {
                    adView = new GdtNativeListItem1(context, true, 300, 215);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_2)) {
                    adView = new GdtNativeListItem2(context, true, 590, 250);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_3)) {
                    adView = new GdtNativeListItem1(context, true, 300, 215);
                }
            } else if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_H5)) {
                // H5 ads are created for any style, unlike the other types, which need a listed
                // style.
                adView = new H5AdView(context);
            } else if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_YOUHAO)) {
                if (TextUtils.equals(ad.getStyle(), STYLE_FEED_1)) {
                    adView = new com.app.wantoutiao.nativeads.NativeListItemView(context, true, 300, 215);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_3)) {
                    adView = new com.app.wantoutiao.nativeads.NativeListItemView(context, true, 300, 215);
                } else if (TextUtils.equals(ad.getStyle(), STYLE_FEED_2)) {
                    adView = new AdItemView(context, true, 590, 250);
                }
            }
        }

        // No per-key map is passed for the third network, so those views bind from the loader
        // queue or a fresh request without per-key caching.
        bindAdView(context, ad, adKey, adView, baiduAdHashMap, gdtAdHashMap, null);

        return adView;
    }

    /**
     * Fills adView from the first source that yields data: the per-key map, then the ad id's
     * loader queue, then the view's own loadAd or fetchAd request. Anything obtained from the
     * queue or from a request is stored in the map under the key, so a rebind of the same slot
     * shows the same creative. A null view matches no branch and is left untouched.
     */
    private static void bindAdView(Context context,
                                   NativeAd ad,
                                   int adKey,
                                   View adView,
                                   HashMap<Integer, NativeResponse> baiduAdHashMap,
                                   HashMap<Integer, NativeADDataRef> gdtAdHashMap,
                                   HashMap<Integer, OttoNativeAd> youhaoAdHashMap) {
        // A non-zero key set by the insert methods overrides the caller's key, which ties the
        // cached response to the list slot rather than to the adapter position.
        if (ad.getAdKey() != 0) {
            adKey = ad.getAdKey();
        }

        // Each instanceof branch handles one view class; the two NativeListItemView classes are in
        // different packages, so they take separate branches.
        if (adView instanceof NativeListItemView) {
            // A missing map disables per-key caching; in that case data always comes from the
            // loader or a new request.
            NativeResponse response = baiduAdHashMap != null ? baiduAdHashMap.get(adKey) : null;
            boolean bindAd = false;
            if (response == null) {
                // The static registry is keyed by ad id. When it has no loader for the id, a new
                // loader is constructed here.
                NativeAdLoader loader = NativeAdLoader.loaders.get(ad.getAdId());
                if (loader == null) {
                    loader = new NativeAdLoader(context, ad.getAdId());
                }
                // Only preloaded stock is polled; an empty queue falls through to a direct
                // request.
                if (loader.adCount() > 0) {
                    response = loader.pollAd();
                    if (response == null) {
                        bindAd = false;
                    } else {
                        if (baiduAdHashMap != null) {
                            baiduAdHashMap.put(adKey, response);
                        }
                        bindAd = true;
                        ((NativeListItemView) adView).bindAd(response);
                    }
                }
            } else {
                ((NativeListItemView) adView).bindAd(response);
                bindAd = true;
            }
            if (!bindAd) {
                // The view starts its own request, and a non-null returned response is also cached
                // under the key.
                response = ((NativeListItemView) adView).loadAd(ad.getAdId(), ad.getStyle());
                if (response != null && baiduAdHashMap != null) {
                    baiduAdHashMap.put(adKey, response);
                }
            }
        } else if (adView instanceof NativeTextItemView) {
            NativeResponse response = baiduAdHashMap != null ? baiduAdHashMap.get(adKey) : null;
            boolean bindAd = false;
            if (response == null) {
                NativeAdLoader loader = NativeAdLoader.loaders.get(ad.getAdId());
                if (loader == null) {
                    loader = new NativeAdLoader(context, ad.getAdId());
                }

                if (loader.adCount() > 0) {
                    response = loader.pollAd();
                    if (response != null) {
                        if (baiduAdHashMap != null) {
                            baiduAdHashMap.put(adKey, response);
                        }

                        bindAd = true;
                        ((NativeTextItemView) adView).bindAd(response);
                    }
                }
            } else {
                ((NativeTextItemView) adView).bindAd(response);
                bindAd = true;
            }
            if (!bindAd) {
                response = ((NativeTextItemView) adView).loadAd(ad.getAdId(), ad.getStyle());
                if (response != null && baiduAdHashMap != null) {
                    baiduAdHashMap.put(adKey, response);
                }
            }
        } else if (adView instanceof GdtNativeListItem1) {
            // Same three-step order for this network, with poll() and size() as the queue calls.
            NativeADDataRef data = null;
            if (gdtAdHashMap != null && gdtAdHashMap.get(adKey) != null) {
                data = gdtAdHashMap.get(adKey);
            }

            boolean bindData = false;
            if (data == null) {
                AdLoaderType13 loader = AdLoaderType13.loadersById.get(ad.getAdId());
                if (loader == null) {
                    loader = new AdLoaderType13(context, ad.getAdId());
                }

                if (loader.size() > 0) {
                    data = loader.poll();

                    if (data != null) {
                        if (gdtAdHashMap != null) {
                            gdtAdHashMap.put(adKey, data);
                        }

                        bindData = true;
                        ((GdtNativeListItem1) adView).bindData(data);
                    }
                }
            } else {
                ((GdtNativeListItem1) adView).bindData(data);
                bindData = true;
            }

            if (!bindData) {
                data = ((GdtNativeListItem1) adView).loadAd(ad.getAdId(), ad.getStyle());
                if (data != null && gdtAdHashMap != null) {
                    gdtAdHashMap.put(adKey, data);
                }
            }
        } else if (adView instanceof GdtNativeListItem2) {
            NativeADDataRef data = null;
            if (gdtAdHashMap != null && gdtAdHashMap.get(adKey) != null) {
                data = gdtAdHashMap.get(adKey);
            }

            boolean bindData = false;
            if (data == null) {
                AdLoaderType13 loader = AdLoaderType13.loadersById.get(ad.getAdId());
                if (loader == null) {
                    loader = new AdLoaderType13(context, ad.getAdId());
                }

                if (loader.size() > 0) {
                    data = loader.poll();

                    if (data != null) {
                        if (gdtAdHashMap != null) {
                            gdtAdHashMap.put(adKey, data);
                        }

                        bindData = true;
                        ((GdtNativeListItem2) adView).bindData(data);
                    }
                }
            } else {
                ((GdtNativeListItem2) adView).bindData(data);
                bindData = true;
            }

            if (!bindData) {
                data = ((GdtNativeListItem2) adView).loadAd(ad.getAdId(), ad.getStyle());
                if (data != null && gdtAdHashMap != null) {
                    gdtAdHashMap.put(adKey, data);
                }
            }
        } else if (adView instanceof com.app.wantoutiao.nativeads.NativeListItemView) {
            // This network's cache is keyed by ad space id and is created with the serial id as
            // well when missing.
            OttoNativeAd data = null;
            if (youhaoAdHashMap != null) {
                data = youhaoAdHashMap.get(adKey);
            }

            boolean bindData = false;
            if (data == null) {
                NativeAdCache loader = NativeAdCache.instancesByAdSpaceId.get(ad.getAdId());
                if (loader == null) {
                    loader = new NativeAdCache(context, ad.getAdId(), ad.getSerialId());
                }
                if (loader.queuedAdCount() > 0) {
                    data = loader.pollAd();
                    if (data != null) {
                        if (youhaoAdHashMap != null) {
                            youhaoAdHashMap.put(adKey, data);
                        }
                        bindData = true;
                        ((com.app.wantoutiao.nativeads.NativeListItemView) adView).bindAd(data);
                    }
                }
            } else {
                ((com.app.wantoutiao.nativeads.NativeListItemView) adView).bindAd(data);
                bindData = true;
            }

            if (!bindData) {
                data = ((com.app.wantoutiao.nativeads.NativeListItemView) adView).loadAd(ad.getAdId(), ad.getStyle());
                if (data != null && youhaoAdHashMap != null) {
                    youhaoAdHashMap.put(adKey, data);
                }
            }
        } else if (adView instanceof AdItemView) {
            OttoNativeAd data = null;
            if (youhaoAdHashMap != null) {
                data = youhaoAdHashMap.get(adKey);
            }

            boolean bindData = false;
            if (data == null) {
                NativeAdCache loader = NativeAdCache.instancesByAdSpaceId.get(ad.getAdId());
                if (loader == null) {
                    loader = new NativeAdCache(context, ad.getAdId(), ad.getSerialId());
                }
                if (loader.queuedAdCount() > 0) {
                    data = loader.pollAd();
                    if (data != null) {
                        if (youhaoAdHashMap != null) {
                            youhaoAdHashMap.put(adKey, data);
                        }
                        bindData = true;
                        ((AdItemView) adView).bindAd(data);
                    }
                }
            } else {
                ((AdItemView) adView).bindAd(data);
                bindData = true;
            }

            if (!bindData) {
                // For this view class the direct request method is fetchAd rather than loadAd.
                data = ((AdItemView) adView).fetchAd(ad.getAdId(), ad.getStyle());
                if (data != null && youhaoAdHashMap != null) {
                    youhaoAdHashMap.put(adKey, data);
                }
            }
        } else if (adView instanceof H5AdView) {
            ((H5AdView) adView).bindAd(ad);
        }

        // The serial id is stored under the keyed tag tag_first. The plain tag checked by the
        // obtain methods is a separate slot that this line does not set.
        if (adView != null) {
            adView.setTag(R.id.tag_first, ad.getSerialId());
        }
    }

    /**
     * Builds a full-width or banner view for activity-level placements. A view passed in is
     * returned as is, without rebinding, and only gets its tag refreshed. Returns null for a null
     * activity or ad and for type and style pairs not handled here.
     */
    public static View createActivityAdView(Activity activity, NativeAd ad, View adView) {
        View resultView = null;
        if (activity != null && ad != null) {
            boolean bindAd;
            if (adView == null) {
                if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_BAIDU)) {
                    // Style "5" for this type binds a preloaded response when the loader has one
                    // and otherwise asks the banner view to load.
                    if (TextUtils.equals(ad.getStyle(), AdHelper.STYLE_5)) {
                        adView = new NativeBannerView(activity);
                        bindAd = false;
                        NativeAdLoader loader = NativeAdLoader.loaders.get(ad.getAdId());
                        if (loader == null) {
                            loader = new NativeAdLoader(activity, ad.getAdId());
                        }
                        if (loader.adCount() > 0) {
                            NativeResponse response = loader.pollAd();
                            if (response != null) {
                                bindAd = true;
                                ((NativeBannerView) adView).bindAd(response);
                            }
                        }
                        if (!bindAd) {
                            ((NativeBannerView) adView).loadBannerAd(ad.getAdId(), ad.getStyle());
                        }
                        resultView = adView;
                    } else if (TextUtils.equals(ad.getStyle(), AdHelper.STYLE_6)) {
                        // Style "6" hands the whole NativeAd to a banner view that loads on its
                        // own.
                        adView = new BaiduBannerView(activity);
                        ((BaiduBannerView) adView).loadAd(ad);
                        resultView = adView;
                    }
                } else if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_GDT)) {
                    // The full view for AD_TYPE_GDT is built for any style.
                    adView = new GdtFullAdView(activity);
                    ((GdtFullAdView) adView).loadAd(ad);
                    resultView = adView;
                }  else if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_YOUHAO)) {
                    // Only style "5" is handled for this type; other styles return null.
                    if (TextUtils.equals(ad.getStyle(), AdHelper.STYLE_5)) {
                        adView = new com.app.wantoutiao.nativeads.NativeBannerView(activity);
                        bindAd = false;
                        NativeAdCache loader = NativeAdCache.instancesByAdSpaceId.get(ad.getAdId());
                        if (loader == null) {
                            loader = new NativeAdCache(activity, ad.getAdId(), ad.getSerialId());
                        }
                        if (loader.queuedAdCount() > 0) {
                            OttoNativeAd data = loader.pollAd();
                            if (data != null) {
                                bindAd = true;
                                ((com.app.wantoutiao.nativeads.NativeBannerView) adView).bindAd(data);
                            }
                        }
                        if (!bindAd) {
                            ((com.app.wantoutiao.nativeads.NativeBannerView) adView).loadBannerAd(ad.getAdId(), ad.getStyle());
                        }
                        resultView = adView;
                    }
                } else if (TextUtils.equals(ad.getAdType(), AdHelper.AD_TYPE_H5)) {
                    adView = new NativeBannerAdView(activity);
                    ((NativeBannerAdView) adView).bindAd(ad);
                    resultView = adView;
                }
            } else {
                // A caller-supplied view is trusted to match the ad; no type or style check is
                // made here.
                resultView = adView;
            }

            // The serial id is stored under tag_first, the same keyed tag bindAdView uses.
            if (resultView != null) {
                resultView.setTag(R.id.tag_first, ad.getSerialId());
            }
        }

        return resultView;
    }

    /**
     * Fills a video ad view from up to three slot ids: head, pause and tail. Preloaded responses
     * come from VideoAdLoader's registry. Only the head slot falls back to a live request. Returns
     * null, even for a passed view, when context or videoAd is null.
     */
    public static VideoAdView bindVideoAd(Context context, NativeAdVideo videoAd, VideoAdView adView) {
        if (context != null && videoAd != null) {
            // A new view is created only when none is passed; a passed view is rebound.
            if (adView == null) {
                adView = new VideoAdView(context);
            }

            String adId = null;
            boolean bindAd;
            // Pass 0 reads the head, pass 1 the pause and pass 2 the tail. The tail branch has no
            // index check, so on pass 0 or 1 a missing head or pause takes the tail's id, which is
            // then bound in that pass's role.
            for (int i = 0; i < 3; i++) {
                adId = null;
                if (i == 0 && videoAd.getHead() != null) {
                    adId = videoAd.getHead().getAdId();
                } else if (i == 1 && videoAd.getPause() != null) {
                    adId = videoAd.getPause().getAdId();
                } else if (videoAd.getTail() != null) {
                    adId = videoAd.getTail().getAdId();
                }

                if (!TextUtils.isEmpty(adId)) {
                    bindAd = false;
                    // Unlike the other loader registries, this method registers a newly
                    // constructed loader, so later calls for the same id reuse its queue.
                    VideoAdLoader loader = VideoAdLoader.loaders.get(adId);
                    if (loader == null) {
                        loader = new VideoAdLoader(context, adId);
                        VideoAdLoader.loaders.put(adId, loader);
                    }

                    if (loader.queueSize() > 0) {
                        BaiduVideoResponse bView = loader.pollResponse();
                        if (bView != null) {
                            // The pass decides the role: pass 0 starts playback with the insert
                            // time, pass 1 sets the backup response and pass 2 sets the fallback
                            // response.
                            if (i == 0) {
                                adView.bindAd(bView, videoAd.getInsertAdTime());
                            } else if (i == 1) {
                                adView.setBackupAd(bView);
                            } else {
                                adView.setFallbackAd(bView);
                            }
                            bindAd = true;
                        }
                    }
                    // With no preloaded head response, the view requests one itself. Pause and
                    // tail slots with no stock stay unset.
                    if (!bindAd && i == 0) {
                        adView.requestAd(adId, videoAd.getInsertAdTime());
                    }
                }
            }

            // The whole NativeAdVideo object is kept under tag_first, not a serial id as in the
            // other view methods.
            adView.setTag(R.id.tag_first, videoAd);
        } else {
            // Discarding the passed view means the caller gets null for missing input.
            adView = null;
        }

        return adView;
    }


    /**
     * Sends one ad event log request and ignores the response. Nothing is sent when serialId is
     * null or empty.
     */
    public static void logAdEvent(String serialId, String operationType, String adType) {
        if (!TextUtils.isEmpty(serialId)) {
            UrlEncodedParams urlEncodedParams = new UrlEncodedParams();
            urlEncodedParams.putEncoded("serialId", serialId);
            // Concatenating with "" turns a null operationType or adType into the text "null"
            // rather than failing.
            urlEncodedParams.putEncoded("type", operationType + "");
            urlEncodedParams.putEncoded("adType", adType + "");

            // Parameters are signed before sending. The response type comes from AdLogTypeToken,
            // and no callback is given.
            RequestHelper.signParams(urlEncodedParams);
            RequestHelper.sendRequest("http://api.newsfeed.example/sys/adLog", new AdLogTypeToken().getType(), "", urlEncodedParams, null);
        }
    }

    /**
     * Merges a list of ads into one: the first ad object itself becomes the result and gathers a
     * bean from every ad, including itself. AdSelector then picks one bean by rate and its id,
     * type, serial id and style overwrite the first ad's fields. Returns null for a null or empty
     * list or when nothing is picked.
     */
    public static NativeAd combineAds(List<NativeAd> ads) {
        NativeAd resultAd = null;
        if (ads != null && !ads.isEmpty()) {
            for (NativeAd ad : ads) {
                // The first element is taken by reference, so the caller's first ad is modified in
                // place.
                if (resultAd == null) {
                    resultAd = ad;
                }

                resultAd.addAdBean(new AdIdBean(ad.getAdType(), ad.getAdId(), ad.getSerialId(), ad.getRates(), ad.getStyle()));

                // Link and thumbnails come from H5 entries; with several, the last H5 entry in the
                // list wins.
                if (TextUtils.equals(ad.getAdType(), AD_TYPE_H5)) {
                    resultAd.setJumpUrl(ad.getJumpUrl());
                    resultAd.setThumbList(ad.getThumbList());
                }
            }
            if (resultAd == null) {
                resultAd = new NativeAd();
            }
            // The selection runs over every gathered bean. Example: beans with rates 20 and 80
            // give the selector both entries, and the chosen bean's fields replace the first ad's.
            AdSelector selector = new AdSelector();
            AdIdBean bean = selector.pickAdByRate(resultAd.getAdIdBeanList());
            if (bean != null) {
                resultAd.setAdId(bean.getAdId());
                resultAd.setAdType(bean.getAdType());
                resultAd.setSerialId(bean.getSerialId());
                resultAd.setStyle(bean.getStyle());
            } else {
                resultAd = null;
            }
        }
        return resultAd;
    }


}
