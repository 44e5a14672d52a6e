/*
 * Shows a paged list of playable videos for one video id and set number. initViews reads both
 * values from the fragment arguments. loadData posts them, with the current page, and a
 * VideoListCallback that filters entries through filterInvalid and fills items and the adapter. On
 * a tap, onItemClick maps the list position to an index in items. It then either sends the article
 * id to a handler set through setCallbackHandler, or opens VideoDetailActivity.
 */
package com.app.wantoutiao.view.newsdetail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.wantoutiao.base.BaseListFragment;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.view.newsdetail.VideoDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频展示列表Fragment继承BaseListFragment
 */

public class VideoListFragment extends BaseListFragment<NewsEntity> {

    /**
     * Sent as the "id" request parameter; empty when the fragment has no arguments.
     */
    private String videoId;

    /**
     * Sent as the "setNum" request parameter; empty when the fragment has no arguments.
     */
    private String setNum;

    /**
     * When set, taps are delivered as Messages instead of starting an activity.
     */
    private Handler    callbackHandler;

    @Override
    protected void initViews() {
        tag="VideoShowListFragment";
        // The "" default covers both missing arguments and a missing key, so the request
        // parameters never carry null.
        videoId= getArguments() != null ? getArguments().getString("parameter1", "") : "";
        setNum= getArguments() != null ? getArguments().getString("parameter2", "") : "";
    }

    @Override
    protected void loadData(boolean showLoad) {
        Map<String, String> params = new HashMap<String, String>();
        // page comes from the base class and is sent as a decimal string.
        params.put("page", page + "");
        params.put("id", videoId);
        params.put("setNum", setNum);
        // showLoad is passed through so that the callback knows whether to replace the list or
        // append to it.
        VideoListCallback callback = new VideoListCallback(this,showLoad);
        // The token carries the generic type DataBean<List<NewsEntity>>, which
        // VideoListCallback.onSuccess casts to.
        requestPost("http://api.newsapp.example/video/videoList", new VideoListTypeToken(this).getType(), params, callback);
    }

    /**
     * 剔除不能播放的视频
     */
    void filterInvalid(List<NewsEntity> videoList) {
        // Null or empty lists are left untouched.
        if (videoList == null || videoList.size() == 0) {
            return;
        }

        for (int i = 0; i < videoList.size() && i < videoList.size(); i++) {
            NewsEntity video = videoList.get(i);
            // Null entries are kept, not removed.
            if (video == null) {
                continue;
            }
            if (!ArticleRouter.hasPlayableVideo(video)) {
                videoList.remove(i);
                // Stepping back re-checks the element that the removal shifted into index i.
                // Example: with [A, B, C] and A unplayable, i=0 removes A, i becomes -1 and then
                // 0, and B is checked next.
                i--;
            }
        }
    }

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // AdapterView positions count header rows. Example: with 1 header, a tap at position 3
        // maps to items index 2.
        if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() > 0) {
            position -= ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
        }
        // 判断是否越界
        if (items.size() == 0) {
            // With no items there is nothing to open, and indexing would fail.
            return;
        }
        // Out-of-range positions, such as footer rows, clamp to the last item; negative positions
        // clamp to the first.
        if (position >= items.size()) {
            position = items.size() - 1;
        } else if (position < 0) {
            position = 0;
        }

        NewsEntity video = items.get(position);
        if (video == null) {
            return;
        }
        if (callbackHandler != null) {
            Message message = new Message();
            // The receiver gets only the article id in obj; what keeps its default of 0.
            message.obj = video.getArticleId();
            callbackHandler.sendMessage(message);
        } else {
            // 启动视频播放
            Intent intent = new Intent(activity, VideoDetailActivity.class);
            // The same "parameter1" key carries the article id into the detail activity.
            intent.putExtra("parameter1", video.getArticleId());
            intent.putExtra("parameter2","1");
            startActivity(intent);
        }
    }
}
