/*
 * Base class for anything that can be shared. Its getters for title, summary, URL, image and
 * WeChat URL substitute a default when the value is empty and store that default back into the
 * field, so later reads return it without recomputing. articleId and shareType are protected, so
 * subclasses can write them directly.
 */
package com.app.wantoutiao.bean.news;

import android.text.TextUtils;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.infor.GetTaskBean;

public class ShareBean extends GetTaskBean {

    private String shareTitle;
    private String shareUrl;
    private String shareImg;
    private String shareWxurl;
    private String shareSummary;
    /**
     * Protected so subclasses can assign it without the setter; NewsEntity.nativeToNews does this.
     */
    protected String articleId;
    /**
     * Has no default here; VideoContent sets it in its constructor.
     */
    protected String shareType;
    private String authorHeadPic;
    private String authorId;
    private String authorName;

    /**
     * An empty title is replaced with the app name string resource and kept, so it needs the
     * application instance to be available.
     */
    public String getShareTitle() {
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = AppApplication.getInstance().getString(R.string.app_name);
        }
        return shareTitle;
    }

    /**
     * Order of precedence: an existing shareTitle, then defaultTitle, then the app name. The
     * chosen value is stored. For example, with no title set, getShareTitle("A") returns "A", and
     * a later getShareTitle("B") still returns "A".
     */
    public String getShareTitle(String defaultTitle) {
        if (TextUtils.isEmpty(shareTitle)) {
            if (TextUtils.isEmpty(defaultTitle)) {
                defaultTitle = AppApplication.getInstance().getString(R.string.app_name);
            }
            shareTitle = defaultTitle;
        }
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        if (TextUtils.isEmpty(shareSummary)) {
            shareSummary = AppApplication.getInstance().getString(R.string.app_name);
        }
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareUrl() {
        // Falls back to a fixed promotion page address and keeps it.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://wapp.sharehost.example/promote/index.html";
        }
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImg() {
        // Falls back to a fixed icon image address and keeps it.
        if (TextUtils.isEmpty(shareImg)) {
            shareImg = "http://statics.sharehost.example/web/wtt/icon.png";
        }
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    /**
     * Falls back to getShareUrl, which may store its own default first. This getter therefore
     * never returns empty, and reading it can also fill shareUrl.
     */
    public String getShareWxurl() {
        if (TextUtils.isEmpty(shareWxurl)) {
            shareWxurl = getShareUrl();
        }
        return shareWxurl;
    }

    public void setShareWxurl(String shareWxurl) {
        this.shareWxurl = shareWxurl;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getAuthorHeadPic() {
        return authorHeadPic;
    }

    public void setAuthorHeadPic(String authorHeadPic) {
        this.authorHeadPic = authorHeadPic;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }
}
