/*
 * Keeps the user's favorite articles in the local news_save table and mirrors changes to the
 * server. addCollect posts ids and relies on CollectAddCallback to store the returned article
 * locally. removeCollect deletes the local row first and then asks the server to delete it too,
 * but only when UserInforManager.hasTask() is true. syncCollects uploads every locally saved id,
 * while getCollects and isCollected only read the database. Every request is built as
 * UrlEncodedParams, signed by RequestHelper.signParams after all params are added, and sent with a
 * type token for the expected DataBean reply.
 */
package com.app.wantoutiao.share;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.database.NewsDbManager;
import com.app.wantoutiao.manager.UserInforManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏工具类
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CollectManager {
    // Holds no state of its own, so all callers share this one object.
    private static CollectManager instance;

    /**
     * 构造方法
     */
    private CollectManager() {
    }

    /**
     * 获取收藏工具类实例
     */
    public static CollectManager getInstance() {
        // Lazy creation with no locking; the first call creates the instance and later calls
        // return it.
        if (instance == null) {
            instance = new CollectManager();
        }
        return instance;
    }

    /**
     * 添加一条或多条收藏记录
     *
     * @param ids 收藏的文章id
     */
    public boolean addCollect(String ids) {
        // Null or empty ids return false and send nothing; true means only that a request was
        // sent, not that the server accepted it.
        if (TextUtils.isEmpty(ids)) {
            return false;
        }

        UrlEncodedParams params = new UrlEncodedParams();
        // When hasTask() is false the request still goes out, with an empty uid.
        if (UserInforManager.getInstance().hasTask()) {
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        } else {
            params.putEncoded("uid", "");
        }
        params.put("ids", ids);

        RequestHelper.signParams(params);

        ResponseCallback callback = new CollectAddCallback(this);

        // The reply is parsed as DataBean<NewsEntity> and handed to CollectAddCallback, which
        // writes the article to news_save on success.
        RequestHelper.sendRequest("http://api.newsapp.example/my/addFavorite", new CollectAddTypeToken(this).getType(), null, params, callback);

        return true;
    }

    /**
     * 同步收藏记录到服务器
     */
    public void syncCollects() {
        // Null when news_save has no rows, so the empty check below covers both a null and an
        // empty query result.
        String ids = getSavedIds();

        if (TextUtils.isEmpty(ids)) {
            return;
        }

        // Unlike addCollect, sync is skipped entirely when hasTask() is false.
        if (!UserInforManager.getInstance().hasTask()) {
            return;
        }

        UrlEncodedParams params = new UrlEncodedParams();
        params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        params.putEncoded("ids", ids);

        RequestHelper.signParams(params);

        // No callback is given, and nothing here changes the local rows after the upload.
        RequestHelper.sendRequest("http://api.newsapp.example/my/addFavorite", new CollectSyncTypeToken(this).getType(), null, params, null);
    }

    /**
     * 获取本地保存的文章id
     *
     * @return 返回id列表，文章之间用逗号分隔
     */
    private String getSavedIds() {
        // Each id is followed by a comma, so ids a and b give "a,b," with a trailing comma; a null
        // or empty query result returns null rather than "".
        String ids = null;
        List<String> savedIds = NewsDbManager.getInstance().queryIds("select * from news_save");
        if (savedIds != null && savedIds.size() > 0) {
            ids = "";
            for (int m = 0; m < savedIds.size(); m++) {
                ids += savedIds.get(m) + ",";
            }
        }
        return ids;
    }

    /**
     * 获取收藏记录
     *
     * @param offset 偏移量
     * @param size   一次获取的记录数
     * @return 返回收藏的文章列表
     */
    public List<NewsEntity> getCollects(int offset, int size) {
        List<NewsEntity> newses = null;

        // Rows come back newest first by saveTime; the limit string is offset then count, e.g.
        // offset 20 and size 10 give "20,10", the 21st to 30th rows.
        List<Map<String, String>> lists = NewsDbManager.getInstance().queryRecords(null, null, "saveTime desc",
                NewsDbManager.getInstance().getNewsSaveTable(), offset + "," + size);

        if (lists != null && !lists.isEmpty()) {

            int len = lists.size();
            newses = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                NewsEntity entity = new NewsEntity();
                // The article id comes from the _id column, the same key that removeCollect and
                // isCollected match on.
                entity.setArticleId(lists.get(i).get("_id"));
                entity.setArticleAttr(lists.get(i).get("articleAttr"));
                entity.setArticleMark(lists.get(i).get("articleMark"));
                entity.setArticleTime(lists.get(i).get("articleTime"));
                entity.setArticleTitle(lists.get(i).get("articleTitle"));
                entity.setArticleType(lists.get(i).get("articleType"));
                entity.setCategoryId(lists.get(i).get("categoryId"));
                entity.setCommentNum(lists.get(i).get("commentNum"));
                entity.setPicNum(lists.get(i).get("picNum"));
                entity.setUiType(lists.get(i).get("uiType"));
                entity.setPraiseNum(lists.get(i).get("praiseNum"));

                // Thumbnails are stored as one string joined by '~', so "a.jpg~b.jpg" becomes two
                // entries; an empty value leaves the thumb unset.
                String imgs = lists.get(i).get("articleThumb");
                if (!TextUtils.isEmpty(imgs)) {
                    String[] imgArr = imgs.split("~");
                    entity.setArticleThumb(imgArr);
                }
                newses.add(entity);
            }

            // Each row adds one entity, so a non-empty query yields a non-empty list; callers get
            // null, never an empty list.
            if (newses.isEmpty()) {
                newses = null;
            }
        }

        return newses;
    }

    /**
     * 移除一条收藏
     *
     * @param id 收藏的文章
     */
    public boolean removeCollect(String id) {

        if (TextUtils.isEmpty(id)) {
            return false;
        }

        // The local row is removed first, whatever the login state or server outcome;
        // sqlEscapeString quotes the id so it is compared as a string literal.
        String sql = "delete from news_save where _id=" + DatabaseUtils.sqlEscapeString(id);
        NewsDbManager.getInstance().executeSql(sql);

        // The server delete is attempted only when hasTask() is true; otherwise the favorite is
        // removed only locally.
        if (UserInforManager.getInstance().hasTask()) {

            UrlEncodedParams params = new UrlEncodedParams();
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            params.putEncoded("ids", id);
            RequestHelper.signParams(params);
            RequestHelper.sendRequest("http://api.newsapp.example/my/delFavorites", new CollectRemoveTypeToken(this).getType(),
                    null, params, new CollectRemoveCallback(this));
        }
        return true;
    }

    /**
     * 某文章是否已收藏
     *
     * @param id 文章id
     */
    public boolean isCollected(String id) {
        // String.valueOf turns a null id into the text "null", so a null argument queries for that
        // text instead of throwing.
        String sql = "select _id from news_save where _id=" + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        return NewsDbManager.getInstance().hasRows(sql);
    }
}
