/*
 * Runs one shared comment-entry dialog per activity. show() builds or reuses the dialog, restores
 * any unsent draft for the article or reply target, and records that target. Typing updates
 * content and the send button, and submit() validates, signs and posts the comment, with
 * PublishCallback feeding the server result back into handleResult. Drafts live in a static map
 * keyed by comment id or article id and are saved whenever the dialog hides or is dismissed,
 * except right after a successful post. The same instance also confirms and sends comment
 * deletions through DialogManager and DeleteCallback.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.utils.util.KeyboardUtils;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.view.expression.view.BiaoQinEditView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.comment.CommentResult;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.callback.CommentCallback;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.utils.util.view.expression.view.ExpressionPanel;
import com.app.wantoutiao.manager.UserInforManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论工具类
 */
@SuppressWarnings("rawtypes")
public class CommentManager implements TextWatcher, View.OnClickListener, DialogManager.DialogListener {
    /**
     * Unsent text per draft key; static, so it outlives the dialog and any activity switch.
     */
    private static Map<String, String> drafts;
    /**
     * Article id and server-returned content of the last successful post; together with
     * lastCommentTime they block an identical repost within 60 seconds.
     */
    private static String lastArticleId;
    private static String lastContent;
    private static CommentManager instance;
    private String tag;
    /**
     * Activity that owns the current dialog; package-visible because PublishCallback reads it to
     * show the loading dialog.
     */
    Activity activity;
    /**
     * Listener for the current target, read by PublishCallback and by the delete paths.
     */
    CommentCallback callback;
    private BiaoQinEditView editView;
    private TextView sendView;
    private Dialog dialog;
    private View rootView;
    /**
     * Latest text of the edit view, refreshed on every change; this is what submit sends and
     * saveDraft stores.
     */
    private String content;
    private HashMap<String, Object> extras;
    private String articleId;
    /**
     * Emoji panel, hidden at first and hidden again on dismiss or when a finger is lifted on the
     * edit view.
     */
    ExpressionPanel expressView;
    /**
     * Comment id when replying, article id otherwise; chosen in show().
     */
    private String draftKey;
    /**
     * Cleared after a successful post so that the following hide does not store the sent text back
     * as a draft; any new typing sets it again.
     */
    boolean draftEnabled = true;
    /**
     * Set in PublishCallback.onStart, when a publish request starts, not when it succeeds.
     */
    static long lastCommentTime;
    /**
     * Reply target or the comment pending deletion; null for a top-level comment.
     */
    private NewsComment comment;
    private View anchorView;

    /**
     * 构造方法
     */
    private CommentManager() {
        // drafts is static but reset here; this runs only once, when the singleton is first
        // created.
        drafts = new HashMap<>();
    }

    /**
     * 获取评论工具类实例
     */
    public static CommentManager getInstance() {
        if (instance == null) {
            instance = new CommentManager();
        }
        return instance;
    }

    /**
     * 显示评论对话框
     */
    public void show(Activity activity, String tag, String articleId, NewsComment comment, CommentCallback callback) {

        // The same activity keeps its dialog, views and listeners across calls; a different
        // activity has the old dialog dismissed and a new one inflated with its own layout
        // inflater.
        if (this.activity == activity) {
            if (this.dialog == null) {
                initDialog();
            }
        } else {
            dismissDialog();
            this.activity = activity;
            initDialog();
        }
        if (dialog != null) {

            if (drafts == null) {
                drafts = new HashMap<>();
            }

            // Replies use the parent comment id as the draft key, which keeps a reply draft apart
            // from the top-level draft for the same article.
            if (comment != null) {
                this.draftKey = comment.getId();
                editView.setHint("回复" + comment.getNickName() + "的评论");
            } else {
                this.draftKey = articleId;
                editView.setHint("优秀评论将会被优先展示");
            }

            // Empty or missing drafts go through setText, so a new target starts blank; stored
            // drafts go through setExpressionText instead, and the cursor is then placed at the
            // end.
            String draft = drafts.get(draftKey);
            if (TextUtils.isEmpty(draft)) {
                editView.setText(draft);
            } else {
                editView.setExpressionText(draft);
            }
            editView.setSelection(editView.getText().length());

            // The dialog is shown only for a live activity with a window; the target fields are
            // assigned only in this branch, so for a finishing activity they keep the previous
            // target.
            if (this.activity != null && !this.activity.isFinishing() && dialog.getWindow() != null) {
                try {
                    // setLayout runs after show() to give the dialog the full screen width; an
                    // exception from either call is logged and the keyboard is still requested.
                    dialog.show();
                    dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KeyboardUtils.showSoftInput(editView);
                this.comment = comment;
                this.callback = callback;
                this.articleId = articleId;
                this.tag = tag;
            }
        }
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        // With a null activity nothing is built and dialog is left unchanged, so show() will not
        // display anything.
        if (activity != null ) {
            dialog = new Dialog(activity, R.style.CustomDialogStyle);
            rootView = activity.getLayoutInflater().inflate(R.layout.dialog_comment_edit, null);

            editView = (BiaoQinEditView) rootView.findViewById(R.id.et_comment_msg);
            sendView = (TextView) rootView.findViewById(R.id.tv_comment_send);

            // This local expressView is the emoji toggle button, distinct from the expressView
            // field set below.
            View expressView = rootView.findViewById(R.id.iv_expression);
            expressView.setOnClickListener(this);

            editView.addTextChangedListener(this);
            sendView.setOnClickListener(this);

            View bottomView = rootView.findViewById(R.id.rl_comment_bottom);
            this.expressView = (ExpressionPanel) rootView.findViewById(R.id.comment_biaoqing);
            // Wires the panel to the edit view and the bottom bar; 5 and the dot drawable are
            // passed straight to ExpressionPanel.
            this.expressView.setupWithDots(editView, bottomView, 5, R.drawable.expression_yuandian, activity);
            this.expressView.setVisibility(View.GONE);

            editView.setOnTouchListener(new ExpressionTouchListener(this));

            dialog.setCanceledOnTouchOutside(true);
            // Dismissing by an outside touch or back still saves the draft, through
            // ExpressionDismissListener.
            dialog.setOnDismissListener(new ExpressionDismissListener(this));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setContentView(rootView);
            }
        }
    }

    /**
     * 隐藏对话框
     */
    public void hideDialog() {
        // hide() keeps the dialog and its views for reuse by show(); the draft is saved after
        // hiding, subject to draftEnabled.
        KeyboardUtils.hideSoftInput(activity, editView);
        if (dialog != null) {
            try {
                dialog.hide();
            } catch (Exception e) {
            }
        }
        saveDraft();
    }

    /**
     * 保存草稿
     */
    final void saveDraft() {
        if (drafts == null) {
            drafts = new HashMap<>();
        }
        // After a successful post the entry has already been removed and nothing is stored here,
        // so the next show() opens empty.
        if (draftEnabled) {
            drafts.put(this.draftKey, content);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // dialog is cleared only if dismiss() did not throw, which makes show() rebuild it next
        // time; the dismiss listener also runs and saves the draft.
        if (dialog != null) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取输入框
     *
     * @return 返回设置的输入框
     */
    public EditText getEditText() {
        return editView;
    }

    /**
     * 提交评论
     */
    private void submit() {
        // Checks run in order: empty text, then hasTask() (otherwise the login screen opens), then
        // a missing article id, then the repeat guard; each failure shows a toast or opens login
        // and sends nothing.
        if (activity != null) {

            if (content == null || "".equals(content)) {
                ToastUtil.showText("评论内容不能为空");
                return;
            }

            if (!UserInforManager.getInstance().hasTask()) {
                UserInforManager.getInstance().openLogin(activity);
                return;
            }

            if (TextUtils.isEmpty(articleId)) {
                ToastUtil.showText("评论失败 , 请稍后再试");
                return;
            }

            // Blocks only an exact repeat on the same article, e.g. the same text 30 seconds after
            // the last publish started is refused, while different text, or the same text 60
            // seconds later, is allowed.
            if (TextUtils.equals(lastArticleId, articleId) && TextUtils.equals(content, lastContent) && !isCooldownOver()) {
                ToastUtil.showText("短时间内不能发表重复的评论");
                return;
            }

            UserInfor userInfor = UserInforManager.getInstance().getUserInfor();
            UrlEncodedParams params = new UrlEncodedParams();
            params.putEncoded("uid", userInfor.getUid());
            params.putEncoded("articleId", articleId);
            params.putEncoded("content", content);

            // Reply type: a parent of type "1" or "2" is sent as "2", any other parent as "1"; a
            // top-level comment is "0" with an empty commentId and toUid.
            if (comment != null) {
                params.putEncoded("commentId", comment.getId());
                params.putEncoded("toUid", comment.getUid());
                if (TextUtils.equals(comment.getType(), "1") || TextUtils.equals(comment.getType(), "2")) {
                    params.putEncoded("type", "2");
                } else {
                    params.putEncoded("type", "1");
                }
            } else {
                params.putEncoded("commentId", "");
                params.putEncoded("toUid", "");
                params.putEncoded("type", "0");
            }

            RequestHelper.signParams(params);

            ResponseCallback callback = new PublishCallback(this);

            // The tag from show() goes with the request; PublishCallback shows the loading dialog
            // at start and calls handleResult on success.
            RequestHelper.sendRequest("http://api.newsapp.example/comment/publishComment",
                    new PublishTypeToken(this).getType(), tag, params, callback);
        }
    }

    /**
     * 发表评论结果
     *
     * @param commentResult 评论对象
     */
    final void handleResult(CommentResult commentResult, CommentCallback callback) {
        // A null result, i.e. a successful reply without data, only shows a failure toast and
        // leaves the dialog and the draft as they are.
        if (commentResult == null) {
            ToastUtil.showIconText(R.drawable.handle_fail, "评论失败");
        } else {

            // Order matters: disabling drafts and removing the entry before hideDialog() keeps
            // saveDraft from storing the sent text again.
            draftEnabled = false;
            drafts.remove(this.draftKey);

            lastArticleId = articleId;
            // lastContent comes from the server reply, so the repeat check in submit matches only
            // when the server returns the text unchanged.
            lastContent = commentResult.getContent();

            ToastUtil.showIconText(R.drawable.handle_success, "评论成功");
            hideDialog();

            if (callback != null) {
                callback.commentSuccess(commentResult.toComment());
            }

            // If the result reports the task with this label, UserInforManager refreshes the
            // user's tasks for the current activity.
            if (commentResult.getIsGetTask("评论文章")) {
                UserInforManager.getInstance().refreshTask(activity, false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit re-enables drafts, undoing the reset from a successful post.
        draftEnabled = true;

        content = editView.getText().toString();
        // Send is disabled only for empty text; whitespace alone still enables it, and submit's
        // own empty check also lets it through.
        if ("".equals(content)) {
            sendView.setEnabled(false);
        } else {
            sendView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.tv_comment_send:
                    submit();
                    break;
                case R.id.iv_expression:
                    toggleExpression();
                    break;
                // These button ids come from DialogManager's custom dialog; the positive button
                // deletes the comment held in the comment field, which must be non-null at that
                // point.
                case R.id.btn_negative:
                    // 关闭自定义对话框
                    DialogManager.getInstance().dismissCustomDialog();
                    break;
                case R.id.btn_positive:
                    // 关闭自定义对话框
                    DialogManager.getInstance().dismissCustomDialog();
                    deleteComment(comment.getArticleId(), comment.getId(), comment.getType(), callback, "");
                    break;
            }
        }
    }

    /**
     * 冷却时间是否过去了
     */
    private boolean isCooldownOver() {
        // Whole seconds by integer division: 59,999 ms elapsed gives 59 and is still cooling down,
        // 60,000 ms gives 60 and is over; with lastCommentTime still 0 it is always over.
        return (System.currentTimeMillis() - lastCommentTime) / 1000 >= 60;
    }

    /**
     * 打开关闭表情面板
     */
    private void toggleExpression() {
        // expressView is null until a dialog has been built.
        if (expressView != null) {
            expressView.toggle();
        }
    }

    /**
     * 删除评论
     */
    public void deleteComment(String articleId, String commentId, String type, CommentCallback callback, String tag) {
        // When hasTask() is false nothing is sent and the callback is never notified.
        if (UserInforManager.getInstance().hasTask()) {

            UrlEncodedParams params = new UrlEncodedParams();
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            params.putEncoded("articleId", articleId);
            params.putEncoded("commentId", commentId);
            params.putEncoded("type", type);

            RequestHelper.signParams(params);

            ResponseCallback callback2 = new DeleteCallback(this, callback);
            
            RequestHelper.sendRequest("http://api.newsapp.example/my/delComment", new DeleteTypeToken(this).getType(), tag, params, callback2);
        }
    }

    /**
     * 显示删除确认对话框
     */
    public void showDeleteConfirm(Activity context, NewsComment comment, CommentCallback callback, boolean isPost) {
        // These are the same fields show() and submit() use, so the values of whichever method ran
        // last are the ones in effect.
        this.activity = context;
        this.comment = comment;
        this.callback = callback;

        HashMap<String, String> params = new HashMap<>();
        if (isPost) {
            params.put("title", context.getResources().getString(R.string.post_del_title));
            params.put("desc", context.getResources().getString(R.string.post_del_msg));
        } else {
            params.put("title", context.getResources().getString(R.string.comment_del_title));
            params.put("desc", context.getResources().getString(R.string.comment_del_msg));
        }

        params.put("btnPosi", context.getResources().getString(R.string.common_confirm));
        params.put("btnNega", context.getResources().getString(R.string.common_cancel));

        // Registers this instance as DialogManager's listener, so onPositive and onNegative below
        // receive the button clicks.
        DialogManager.getInstance().setDialogListener(this);
        DialogManager.getInstance().showNormalDialog(context, params);
    }

    @Override
    public void onPositive() {
        DialogManager.getInstance().dismissNormalDialog();
        // Deletes the comment stored by showDeleteConfirm, with an empty request tag.
        deleteComment(this.comment.getArticleId(), this.comment.getId(), this.comment.getType(), callback, "");
    }

    @Override
    public void onNegative() {
        DialogManager.getInstance().dismissNormalDialog();
    }
}
