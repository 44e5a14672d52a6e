/*
 * Singleton for user actions on content: likes, the comment popup menu with copy, report and
 * delete entries, following users and blocking them. Requests go through RequestHelper and are
 * finished by separate callback classes. These callbacks write back into this object's
 * package-visible fields, such as context, laudInProgress, plusOneView and laudDirty. Liked ids
 * live in a static list that is saved to and loaded from a per-user binary file. Blocked uids live
 * in a static list filled from the server and kept in step by updateBlacklist. Several methods
 * depend on context having been set by an earlier call.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.interactive.IDefriend;
import com.app.wantoutiao.bean.speak.IAttUser;
import com.app.wantoutiao.bean.speak.ICommentEntity;
import com.app.wantoutiao.bean.speak.ILaud;
import com.app.wantoutiao.callback.LaudCallback;
import com.app.wantoutiao.callback.ListStateCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.AttentionView;
import com.app.wantoutiao.custom.view.animation.FloatTextAnim;
import com.app.wantoutiao.custom.view.dialog.ReportDialog;
import com.app.wantoutiao.database.NewsDbManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.user.userinfo.DefriendView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户行为管理
 */
public class InteractionManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static InteractionManager instance;
    private CustomPopup commentMenu;
    private Context reportContext;
    private ReportDialog reportDialog;
    /**
     * Last context seen by showCommentMenu, followUser, toggleBlacklist or a successful like;
     * copyComment, the callbacks and the popup and animation reuse checks all read it.
     */
    Context context;
    /**
     * True from a like request's onStart until its result or error arrives; praise ignores taps
     * while it is set.
     */
    boolean laudInProgress;
    FloatTextAnim plusOneView;
    /**
     * Set after a successful like and cleared by saveLauds, so the file is only rewritten when
     * something new was recorded.
     */
    boolean laudDirty;
    /**
     * Static, so loadLauds refills this same list in place for whichever user is logged in; ids
     * are negated for operate type "2".
     */
    private static ArrayList<Long> laudIds;
    private File laudFile;
    private RandomAccessFile laudFileHandle;
    /**
     * Null means not loaded yet, which makes isBlacklisted start a load.
     */
    static ArrayList<String> blacklistUids;

    private InteractionManager() {
    }

    public static InteractionManager getInstance() {
        if (instance == null) {
            instance = new InteractionManager();
        }
        return instance;
    }

    public void praise(final @android.support.annotation.NonNull ViewGroup laudView, final LaudCallback listener) {
        // A null tag or a like already in flight makes the tap do nothing.
        if (laudView.getTag() == null || laudInProgress) {
            return;
        }
        // The tag is either the ILaud to like or Boolean true after a successful like; only text
        // equal to "true" parses as true, so an ILaud normally passes.
        if (Boolean.valueOf(laudView.getTag().toString())) {
            ToastUtil.showCenterText(laudView.getContext().getResources().getString(R.string.common_already_zan_normal));
            return;
        }
        if (laudView.getTag() instanceof ILaud) {
            final ILaud laud = (ILaud) laudView.getTag();
            // The listener is told before the request is sent; LaudRequestCallback calls
            // removeLaud only on success.
            if (listener != null) {
                listener.addLaud(laud);
            }
            UrlEncodedParams params = new UrlEncodedParams();
            if (UserInforManager.getInstance().hasTask()) {
                params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            } else {
                params.putEncoded("uid", "0");
            }
            params.putEncoded("type", laud.getILaudType());
            params.putEncoded("articleId", laud.getNewsId());
            params.putEncoded("toUid", laud.getIToUid());
            params.putEncoded("commentId", laud.getICommentId());
            params.putEncoded("operateType", laud.getILaudOperateType());
            params.putEncoded("parentCmtId", laud.getIParentCmtId());
            RequestHelper.signParams(params);
            LaudRequestCallback callback = new LaudRequestCallback(this, laudView, laud, listener);
            RequestHelper.sendRequest("http://api.newsapp.example/comment/praise", new LaudResultType(this).getType(), null, params, callback);
        }

    }

    public void showCommentMenu(View view, View.OnClickListener clickListener) {
        // Only a view whose tag_first tag is an ICommentEntity gets a menu.
        if (!(view.getTag(R.id.tag_first) instanceof ICommentEntity) || view.getTag(R.id.tag_first) == null) {
            return;
        }
        ICommentEntity comment = (ICommentEntity) view.getTag(R.id.tag_first);
        // The popup is rebuilt when the view's context differs from the stored one, so a popup
        // built for an earlier Activity is not reused.
        if (commentMenu == null || context != view.getContext()) {
            View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.popwin_comment_menu, null);
            commentMenu = new CustomPopup.Builder(view.getContext()).setContentView(contentView).setFocusable(true).setOutsideTouchable(true).build();
        }
        // Stored so copyComment can reach the clipboard service after the menu closes.
        context = view.getContext();

        View reply = commentMenu.getContentView().findViewById(R.id.reply);
        View jubao = commentMenu.getContentView().findViewById(R.id.jubao);
        View fuzhi = commentMenu.getContentView().findViewById(R.id.fuzhi);
        View delete = commentMenu.getContentView().findViewById(R.id.delete);
        View deleteLine = commentMenu.getContentView().findViewById(R.id.delete_line);
        View up = commentMenu.getContentView().findViewById(R.id.jiantou_up);
        View down = commentMenu.getContentView().findViewById(R.id.jiantou_down);

        reply.setOnClickListener(clickListener);
        jubao.setOnClickListener(clickListener);
        fuzhi.setOnClickListener(clickListener);
        delete.setOnClickListener(clickListener);

        int width = ScreenUtils.measureWidth(commentMenu.getContentView());
        int height = ScreenUtils.measureHeight(commentMenu.getContentView());
        int[] location =new int[2];
        view.getLocationOnScreen(location);
        // Centers the menu horizontally: on a 1080-pixel-wide screen, a 600-pixel menu gets an x
        // offset of 240.
        int xOffset = (ScreenUtils.getScreenWidth() - width) / 2;
        int yOffset;
        // On a 1920-pixel screen the limit is 640: a view at y 500 gets the menu below it with the
        // up arrow, while a lower view gets it above, shifted by its own height and adjusted by
        // the arrow's height.
        if (location[1] <= ScreenUtils.getScreenHeight() / 3) {
            yOffset = -height / 2;
            up.setVisibility(View.VISIBLE);
            down.setVisibility(View.GONE);
        } else {
            yOffset = -(height / 2 + view.getHeight()) + ScreenUtils.measureHeight(up);
            up.setVisibility(View.GONE);
            down.setVisibility(View.VISIBLE);
        }
        // Delete is offered only when a user is logged in and their uid equals the comment's
        // IToUid.
        if (UserInforManager.getInstance().hasTask() && TextUtils.equals(UserInforManager.getInstance().getUserInfor().getUid(), comment.getIToUid()) && delete != null) {
            delete.setVisibility(View.VISIBLE);
            deleteLine.setVisibility(View.VISIBLE);
        } else if (delete != null) {
            delete.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
        }
        try {
            // The cast requires an Activity; a finishing Activity gets no popup, and any failure
            // while showing is printed and swallowed.
            if (!((Activity)view.getContext()).isFinishing()) {
                commentMenu.showDropDown(view, xOffset, yOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissCommentMenu() {
        try {
            if (commentMenu != null) {
                commentMenu.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void copyComment(ICommentEntity comment) {
        if (comment == null) {
            return;
        }
        String content = comment.getIContent();
        // An empty comment or no stored context shows the copy-failure toast.
        if (TextUtils.isEmpty(content) || context == null) {
            ToastUtil.showCenterText(AppApplication.getInstance().getString(R.string.common_copy_fail));
        } else {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(content.trim());
            ToastUtil.showCenterText(AppApplication.getInstance().getString(R.string.common_copy_complete));
        }
    }

    public void reportComment(final @android.support.annotation.NonNull View view, ICommentEntity comment, boolean first) {
        if (comment == null) {
            ToastUtil.showCenterText(AppApplication.getInstance().getString(R.string.common_report_fail));
            return;
        }
        // A row with this comment id in the local comment_report table means the comment was
        // already reported; the id is escaped as an SQL string literal before it is joined into
        // the query.
        String sql = "select * from comment_report where _id=" + DatabaseUtils.sqlEscapeString(String.valueOf(comment.getICommentId()));
        if (NewsDbManager.getInstance().hasRows(sql)) {
            ToastUtil.showCenterText(AppApplication.getInstance().getString(R.string.common_report_already));
            return;
        }
        // The dialog is reused for the same context and rebuilt when it changes; the view's
        // context must be an Activity.
        if (reportDialog == null || reportContext != view.getContext()) {
            reportDialog = new ReportDialog((Activity) view.getContext());
        }
        reportContext = view.getContext();
        String actionId = null;
        if (comment != null) {
            actionId = comment.getICommentId();
        }
        String type = "";
        String reportSource = "";
        String commentLevel = comment.getIType();
        // Level "0" gives type and source "2"/"2" when first and "3"/"3" otherwise; levels "1" and
        // "2" give "10"/"4" or "11"/"5"; any other level sends both as empty strings.
        if (TextUtils.equals(commentLevel, "0")) {
            if (first) {
                type = "2";
                reportSource = "2";
            } else {
                type = "3";
                reportSource = "3";
            }
        } else if (TextUtils.equals(commentLevel, "1") || TextUtils.equals(commentLevel, "2")) {
            if (first) {
                type = "10";
                reportSource = "4";
            } else {
                type = "11";
                reportSource = "5";
            }
        }
        reportDialog.showReport(actionId, type, reportSource);
    }

    public void followUser(final AttentionView view, ListStateCallback listener) {
        // Set before the tag check, so even an ignored tap updates the stored context.
        context = view.getContext();
        if (view.getTag() == null || !(view.getTag() instanceof IAttUser)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (UserInforManager.getInstance().hasTask()) {
            params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        } else {
            params.put("uid", "0");
        }
        params.put("toUid", ((IAttUser) view.getTag()).getIToUid());
        // The current attention type picks the request: "0" or any unknown value sends type "1",
        // while "1" or "2" send type "2".
        switch (((IAttUser) view.getTag()).getIAttType()) {
            case "0":
            default:
                params.put("type", "1");
                break;
            case "1":
            case "2":
                params.put("type", "2");
                break;
        }
        FollowCallback followCallback = new FollowCallback(this, listener, view);
        RequestHelper.sendRequest("http://api.newsapp.example/my/follow", new FollowResultType(this).getType(), "", params, followCallback);
    }

    public void toggleBlacklist(Context context, IDefriend defriend, DefriendView defriendView) {
        this.context = context;
        // A logged-out user gets no request and no feedback.
        if (UserInforManager.getInstance().hasTask()) {
            UrlEncodedParams params = new UrlEncodedParams();
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            params.putEncoded("toUid", defriend.getIToUid());
            params.putEncoded("type", defriend.getIDefriendType());
            RequestHelper.signParams(params);
            BlacklistCallback blacklistCallback = new BlacklistCallback(this, defriend, defriendView);
            RequestHelper.sendRequest("http://api.newsapp.example/my/operateBlack", new BlacklistResultType(this).getType(), null, params, blacklistCallback);
        }
    }

    /**
     * Writes the ids as consecutive 8-byte longs from the start of the file, so 3 ids fill 24
     * bytes; does nothing unless the list is non-empty and laudDirty is set. Synchronized with
     * loadLauds on this instance.
     */
    public synchronized void saveLauds() {
        if (laudIds == null) {
            laudIds = new ArrayList<Long>();
        }
        if (laudIds.size() > 0 && laudDirty) {
            if (UserInforManager.getInstance().hasTask()) {
                // Each logged-in user has a file named with their uid followed by "_laud.txt";
                // logged-out likes go to "_laud.txt" alone.
                laudFile = new File(AppApplication.getInstance().getFilesDir().getAbsolutePath(), UserInforManager.getInstance().getUserInfor().getUid() + "_laud.txt");
            } else {
                laudFile = new File(AppApplication.getInstance().getFilesDir().getAbsolutePath(), "_laud.txt");
            }
            try {
                laudFileHandle = new RandomAccessFile(laudFile, "rw");
                laudFileHandle.seek(0);
                for (Long laud : laudIds) {
                    laudFileHandle.writeLong(laud);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared even when the write failed, so a failed save is only retried after the
                // next successful like.
                laudDirty = false;
                if (laudFileHandle != null) {
                    try {
                        laudFileHandle.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Clears the shared list and refills it from the current user's file, then returns that same
     * static list; mode "rw" creates an empty file when none exists.
     */
    public synchronized ArrayList<Long> loadLauds() {
        if (laudIds == null) {
            laudIds = new ArrayList<Long>();
        }
        laudIds.clear();
        if (UserInforManager.getInstance().hasTask()) {
            laudFile = new File(AppApplication.getInstance().getFilesDir().getAbsolutePath(), UserInforManager.getInstance().getUserInfor().getUid() + "_laud.txt");
        } else {
            laudFile = new File(AppApplication.getInstance().getFilesDir().getAbsolutePath(), "_laud.txt");
        }
        try {
            laudFileHandle = new RandomAccessFile(laudFile, "rw");
            if (laudFileHandle.length() > 0) {
                laudFileHandle.seek(0);
                // each id is stored as an 8-byte long
                for (int i = 0; i < laudFileHandle.length() / 8; i++) {
                    // A 20-byte file yields two ids; the trailing 4 bytes are never read.
                    laudIds.add(laudFileHandle.readLong());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (laudFileHandle != null) {
                try {
                    laudFileHandle.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return laudIds;
    }

    /**
     * Adds one liked id to memory after LaudRequestCallback sees a successful like; it reaches the
     * file only when saveLauds runs.
     */
    void recordLaud(ILaud laud) {
        if (laud == null) {
            return;
        }
        if (laudIds == null) {
            laudIds = new ArrayList<Long>();
        }
        // Drops the oldest ids from the front until at most 1000 remain, so after the add the list
        // holds at most 1001.
        while (laudIds.size() > 1000) {
            laudIds.remove(0);
        }
        Long id = 0l;
        // Type "0" uses the news id and any other type uses the comment id; an unparsable id
        // becomes 0. Comment id "57" with operate type "2" is stored as -57.
        if (TextUtils.equals(laud.getILaudType(), "0")) {
            id = NumberUtil.parseLongOrDefault(laud.getNewsId(), 0l);
        } else {
            id = NumberUtil.parseLongOrDefault(laud.getICommentId(), 0l);
        }
        // operate type "2" is stored as a negative id
        if (TextUtils.equals("2", laud.getILaudOperateType())) {
            id = -id;
        }
        if (!laudIds.contains(id)) {
            laudIds.add(id);
        }
    }

    /**
     * Loads from the file on first use and afterwards returns the cached list.
     */
    public ArrayList<Long> getLaudIds() {
        if (laudIds == null) {
            laudIds = loadLauds();
            getLaudIds();
        }
        return laudIds;
    }

    /**
     * stuff true looks for the positive id and false for the negated one: after recording comment
     * "57" with operate type "2", isLauded("57", false) is true and isLauded("57", true) is false.
     * An empty id or no stored ids gives false.
     */
    public boolean isLauded(String commentId, boolean stuff) {
        if (!TextUtils.isEmpty(commentId)) {
            if (laudIds == null) {
                laudIds = loadLauds();
            }
            if (laudIds != null && !laudIds.isEmpty()) {
                if (laudIds != null && stuff && laudIds.contains(NumberUtil.parseLongOrDefault(commentId, 0l))) {
                    return true;
                } else if (laudIds != null && !stuff && laudIds.contains(-NumberUtil.parseLongOrDefault(commentId, 0l))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A logged-out user gets an empty list at once. Otherwise every page is requested
     * asynchronously, and blacklistUids stays null until BlacklistLoadCallback fills it.
     */
    public void loadBlacklist() {
        if (!UserInforManager.getInstance().hasTask()) {
            blacklistUids = new ArrayList<String>();
        } else {
            UrlEncodedParams params = new UrlEncodedParams();
            params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
            params.put("page", "1");
            params.put("getAll", "1");
            RequestHelper.signParams(params);
            BlacklistLoadCallback loadCallback = new BlacklistLoadCallback(this);
            RequestHelper.sendRequest("http://api.newsapp.example/my/blackList", new BlacklistLoadResultType(this).getType(), "", params, loadCallback);
        }
    }

    /**
     * delete true removes the uid and false adds it once, keeping the list free of duplicates; an
     * empty id is ignored.
     */
    public void updateBlacklist(final String id, boolean delete) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (blacklistUids == null) {
            blacklistUids = new ArrayList<String>();
        }
        if (delete) {
            if (blacklistUids.contains(id)) {
                blacklistUids.remove(id);
            }
        } else {
            if (!blacklistUids.contains(id)) {
                blacklistUids.add(id);
            }
        }
    }

    /**
     * The load started here is asynchronous, so for a logged-in user the first call returns false,
     * and later calls see the loaded uids.
     */
    public boolean isBlacklisted(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (blacklistUids == null) {
            loadBlacklist();
        }
        if (blacklistUids != null && !blacklistUids.isEmpty()) {
            if (blacklistUids != null && blacklistUids.contains(uid)) {
                return true;
            }
        }
        return false;
    }
}
