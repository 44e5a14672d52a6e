/*
 * Runs one app-wide bottom comment editor, and also handles comment deletion. show() ties the
 * dialog to an Activity, rebuilding it when the Activity changes, fills the input from a saved
 * draft for that target and opens the keyboard. Typing updates inputText and the send button.
 * submitComment() checks the input, builds signed form parameters and posts them;
 * PublishDialogCallback then reports back through onPublishSuccess(). Drafts, the last posted
 * target and content, and the last submit time are static, so they outlive the instance fields
 * that show() and showDeleteConfirm() overwrite.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.utils.util.KeyboardUtils;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.view.expression.view.BiaoQinEditView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.speak.ICommentEntity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.utils.util.view.expression.view.ExpressionPanel;
import com.app.wantoutiao.custom.view.dialog.StyledDialog;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.comment.CommentCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章或者话题传入ID
 *                        0为文章或者问答，1为评论的评论，2为楼中楼回复
 */
public class CommentDialogManager implements TextWatcher,View.OnClickListener,
        StyledDialog.OnDismissListener,DialogManager.DialogListener {
    /**
     * Built by createDialog() and set to null by dismissDialog(); a null value makes show() build
     * a new one even for the same Activity.
     */
    private StyledDialog dialog;
    private BiaoQinEditView editView;
    private TextView sendButton;
    /**
     * Package-visible so the listener and callback classes here can reach it;
     * PublishDialogCallback hosts its loading dialog on it.
     */
    Activity activity;
    /**
     * Set by show() only once the dialog is really shown, and by showDeleteConfirm();
     * PublishDialogCallback reads it when the response arrives, not when the request is sent.
     */
    CommentCallback callback;
    private String targetId;
    private ICommentEntity replyTarget;
    /**
     * Mirrors the edit text and is refreshed in afterTextChanged(); it is what gets checked, sent
     * and saved as a draft.
     */
    private String inputText;
    ExpressionPanel expressView;

    private static CommentDialogManager dialogManager;
    /**
     * Set by the seven-argument show() and reset to false by onDismiss(); only used to pick the
     * reply type for type-1 topic targets on the secondary comment page.
     */
    private boolean isSecondary;
    /**
     * True selects the article endpoint and the articleId parameter; false selects the topic
     * endpoint with topicId plus empty files and title.
     */
    private boolean isArticle;
    /**
     * Key of the current draft: the reply target's comment id, or targetId for a new top-level
     * comment.
     */
    private String draftKey;
    /** 草稿集 */
    private static Map<String, String> drafts;
    /** 上一次评论的文章或话题ID */
    private static String lastCommentId;
    /** 上一次评论的内容 */
    private static String lastCommentContent;
    /** 最后一次提交评论的时间 */
    static long lastSubmitTime;
    private String requestTag;

    /**
     * The private constructor means instances come only from getInstance(); it also starts the
     * static, shared draft map empty.
     */
    private CommentDialogManager(){
        drafts = new HashMap<>();
    }

    public static CommentDialogManager getInstance(){
        if (null == dialogManager){
            dialogManager = new CommentDialogManager();
        }
        return dialogManager;
    }
    /**
     * Stores isSecondary before delegating, because the six-argument show() keeps whatever value
     * the field already holds.
     */
    public void show(Activity activity, String requestTag, String targetId, ICommentEntity replyTarget,
                     CommentCallback callback, boolean isArticle, boolean isSecondary) {
        this.isSecondary = isSecondary;

        show(activity, requestTag, targetId, replyTarget, callback, isArticle);
    }
    /** 0为文章或者问答，1为评论的评论，2为楼中楼回复 */
    public void show(Activity activity, String requestTag, String targetId, ICommentEntity replyTarget, CommentCallback callback, boolean isArticle){
        this.isArticle = isArticle;
        if (this.activity == activity){
            if (dialog == null) {
                createDialog();
            }
        }else{
            // onDismiss() clears isSecondary, so the value is saved across dismissDialog() and put
            // back afterwards.
            boolean secondary = this.isSecondary;
            dismissDialog();
            this.isSecondary = secondary;
            this.activity = activity;
            createDialog();
        }
        if (dialog != null) {
            if (drafts == null) {
                drafts = new HashMap<>();
            }
            if (replyTarget != null) {
                CharSequence hint = replyTarget.getINickName();
                // Replies keep their draft under the target comment's id, so a reply draft and a
                // new-comment draft for the same article do not overwrite each other.
                draftKey = replyTarget.getICommentId();
                editView.setHint(AppApplication.getInstance().getString(R.string.speak_dialog_replayhint,hint));
            } else {
                draftKey = targetId;
                // 发布新评论到文章或者问答
                editView.setHint(AppApplication.getInstance().getString(R.string.speak_dialog_hint));
            }
            String draftText = drafts.get(draftKey);
            // An empty draft is set as plain text; a non-empty one goes through
            // setExpressionText() so saved expression text is rendered again.
            if (TextUtils.isEmpty(draftText)) {
                editView.setText(draftText);
            } else {
                editView.setExpressionText(draftText);
            }
            // Places the cursor after the restored draft.
            editView.setSelection(editView.getText().length());
            if (!(this.activity == null || this.activity.isFinishing())) {
                if (dialog.getWindow() != null) {
                    // Errors from showing or sizing the window are printed and ignored; the layout
                    // call stretches the dialog to the full screen width after show().
                    try {
                        dialog.show();
                        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    KeyboardUtils.showSoftInput(editView);

                    this.replyTarget = replyTarget;
                    this.callback = callback;
                    this.targetId = targetId;
                    this.requestTag = requestTag;
                }
            }
        }
    }


    /**
     * Inflates the comment layout into a bottom-aligned window and wires the expression button,
     * the send button and the text watcher to this manager. It also attaches the expression panel
     * with its dots. It does nothing while no Activity is set.
     */
    private void createDialog() {
        if (this.activity != null) {
            this.dialog = new StyledDialog(this.activity, R.style.CustomDialogStyle);
            View contentView = this.activity.getLayoutInflater().inflate(R.layout.dialog_comment_edit, null);
            this.editView = ((BiaoQinEditView) contentView.findViewById(R.id.et_comment_msg));
            this.sendButton = ((TextView) contentView.findViewById(R.id.tv_comment_send));
            contentView.findViewById(R.id.iv_expression).setOnClickListener(this);
            this.editView.addTextChangedListener(this);
            this.sendButton.setOnClickListener(this);

            View rl_commen_bottom = contentView.findViewById(R.id.rl_comment_bottom);
            this.expressView = (ExpressionPanel) contentView.findViewById(R.id.comment_biaoqing);
            this.expressView.setupWithDots(this.editView, rl_commen_bottom, 5, R.drawable.expression_yuandian, this.activity);
            // The panel starts hidden; touching the input or dismissing the dialog hides it again.
            this.expressView.setVisibility(View.GONE);
            this.editView.setOnTouchListener(new ExpressionHideTouchListener(this));
            // A tap outside dismisses the dialog, which runs CommentDismissListener and so saves
            // the draft.
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setOnDismissListener(new CommentDismissListener(this));
            if (this.dialog.getWindow() != null) {
                this.dialog.getWindow().setGravity(Gravity.BOTTOM);
                this.dialog.getWindow().setContentView(contentView);
                // Registers for StyledDialog's own dismiss hook, whose onDismiss() resets
                // isSecondary.
                this.dialog.setDismissListener(this);
            }
        }
    }

    /**隐藏dialog*/
    public void hideDialog() {
        // Hides rather than dismisses, so the dialog object is kept for the next show() from the
        // same Activity; the draft is saved afterwards.
        KeyboardUtils.hideSoftInput(this.activity, (View) this.editView);
        if (dialog != null) {
            try {
                dialog.hide();
            } catch (Exception ignored) {
            }
        }
        saveDraft();
    }

    /** 为 true 时保存当前输入为草稿 */
    boolean draftEnabled = true;
    /**
     * Stores inputText under draftKey unless draftEnabled is false. onPublishSuccess() clears the
     * flag before hiding and dismissing, so the sent text is not saved back as a draft; the next
     * keystroke sets the flag again.
     */
    final void saveDraft() {
        if (drafts == null) {
            drafts = new HashMap<>();
        }
        if (this.draftEnabled) {
            drafts.put(this.draftKey, this.inputText);
        }
    }

    /**
     * The reference is cleared only when dismiss() does not throw; if it throws, the old dialog
     * stays in place.
     */
    public void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception ignored) {
            }
        }
    }

    public EditText getEditView() {
        return this.editView;
    }

    /**
     * Checks in this order: non-empty text, the user check (opening login when it fails), a
     * non-empty targetId, and the duplicate rule; only then does it build and send. Resending the
     * last posted content to the same target is refused until isEditExpired() is true. For
     * example, the same text 30 seconds after lastSubmitTime shows the duplicate toast, while at
     * 60 seconds it goes through.
     */
    private void submitComment() {
        if (this.activity != null ) {
            if (TextUtils.isEmpty(this.inputText)) {
                ToastUtil.showText(AppApplication.getInstance().getString(R.string.speak_erro_empty));
            } else if (!UserInforManager.getInstance().hasTask()){
                UserInforManager.getInstance().openLogin(activity);//打开登录
            } else if(TextUtils.isEmpty(this.targetId)){
                ToastUtil.showText(AppApplication.getInstance().getString(R.string.speak_erro_fail));
            }else if ((TextUtils.equals(lastCommentId, targetId)) && TextUtils.equals(inputText, lastCommentContent) && !isEditExpired()){
                ToastUtil.showText(AppApplication.getInstance().getString(R.string.speak_erro_same));
            } else {
                UserInfor user = UserInforManager.getInstance().getUserInfor();
                UrlEncodedParams params = new UrlEncodedParams();
                if (isArticle) {
                    params.putEncoded("articleId", targetId);
                } else {
                    params.putEncoded("topicId", targetId);
                    params.putEncoded("files", "");
                    params.putEncoded("title", "");
                }
                params.putEncoded("uid",user.getUid());
                params.putEncoded("content", inputText);
                // type encodes the relation: 0 for a new comment, and 1 or 2 for replies, chosen
                // from the target's own type. For articles, a target of type 1 or 2 gives 2 and
                // any other type gives 1.
                if (replyTarget != null) {
                    params.putEncoded("commentId",replyTarget.getICommentId());
                    params.putEncoded("toUid",replyTarget.getIToUid());
                    if (isArticle) {
                        // 文章或者问答
                        if (TextUtils.equals(replyTarget.getIType(), "1") || TextUtils.equals(replyTarget.getIType(), "2")){
                            params.putEncoded("type","2");
                        } else {
                            params.putEncoded("type","1");
                        }
                    } else {
                        // 话题
                        if (TextUtils.equals(replyTarget.getIType(), "2")) {
                            // replyTarget 是楼中楼
                            params.putEncoded("type","2");
                        } else if (TextUtils.equals(replyTarget.getIType(), "1")) {
                            // replyTarget 是评论的评论
                            boolean isInSecondaryPage = TextUtils.equals(ActivityStackManager.getInstance().getTopActivity().getLocalClassName(),
                                    "view.comment.SecondaryCommentDetailActivity");
                            // For a type-1 topic target the result depends on the top Activity. On
                            // the secondary comment detail page, isSecondary true gives 1 and
                            // false gives 2; on any other page it is 1.
                            if (isInSecondaryPage) {
                                if (this.isSecondary) {
                                    // 楼中楼点击楼中楼
                                    params.putEncoded("type","1");
                                } else {
                                    // 评论或者楼中楼列表的评论点击
                                    params.putEncoded("type","2");
                                }
                            } else {
                                // 评论列表中点击评论
                                params.putEncoded("type","1");
                            }
                        } else {
                            // 评论
                            params.putEncoded("type","1");
                        }
                    }
                } else {
                    // New comments send an empty commentId and toUid with type 0.
                    params.putEncoded("commentId","");
                    params.putEncoded("toUid","");
                    params.putEncoded("type","0");
                }

                RequestHelper.signParams(params);
                // The callback holds this manager and drives the loading dialog, lastSubmitTime
                // and onPublishSuccess(); the TypeToken subclasses supply the response type to
                // parse.
                final PublishDialogCallback callback = new PublishDialogCallback(this);
                if (isArticle){
                    RequestHelper.sendRequest("https://api.news-app.example/comment/publishComment",new PublishCommentType(this).getType(), requestTag, params, callback);
                }else{
                    RequestHelper.sendRequest("https://api.news-app.example/topic/leaveWords",new LeaveWordsType(this).getType(), requestTag, params, callback);
                }
            }
        }
    }



    /**
     * Called by PublishDialogCallback with the parsed comment. A null comment only shows the
     * failure toast and leaves the dialog and draft as they are. On success the draft is removed
     * and saving is turned off before hideDialog() and dismissDialog(), the target and content are
     * kept for the duplicate check, and the caller is told before the task refresh.
     */
    final void onPublishSuccess(NormalComment comment, CommentCallback callback) {
        if (comment == null) {
            ToastUtil.showIconText(R.drawable.handle_fail,AppApplication.getInstance().getString(R.string.speak_error));
        } else {
            this.draftEnabled = false;
            drafts.remove(this.draftKey);
            lastCommentId = this.targetId;
            // Later input is compared with this server-returned content, not with inputText.
            lastCommentContent = comment.getContent();

            ToastUtil.showIconText(R.drawable.handle_success,AppApplication.getInstance().getString(R.string.speak_sucess));
            hideDialog();
            dismissDialog();
            if (callback != null) {
                callback.onSuccess(comment);
            }

            if (comment.getIsGetTask(AppApplication.getInstance().getString(R.string.speak_sucess_taost))){
                UserInforManager.getInstance().refreshTask(activity,false);
            }
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Any edit turns draft saving back on; the send button is enabled for any non-empty text,
     * whitespace included.
     */
    public void afterTextChanged(Editable s) {
        this.draftEnabled = true;
        this.inputText = this.editView.getText().toString();
        if ("".equals(this.inputText)) {
            this.sendButton.setEnabled(false);
        } else {
            this.sendButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_expression:
                    // 表情
                    toggleExpression();                       //展示或者关闭表情
                    break;
                case R.id.tv_comment_send:
                    // 提交评论
                    submitComment();
                    break;
                // These ids belong to DialogManager's custom dialog buttons. The positive one
                // deletes the current replyTarget with an empty request tag, as onPositive() does
                // for the normal dialog.
                case R.id.btn_negative:
                    // 取消
                    DialogManager.getInstance().dismissCustomDialog();
                    break;
                case R.id.btn_positive:
                    // 确认删除
                    DialogManager.getInstance().dismissCustomDialog();
                    deleteComment(replyTarget.getNewsId(),replyTarget.getICommentId(),replyTarget.getIType(),callback,"");
                    break;
                default:
                    break;
            }
        }
    }

    // 超过1分钟，上一次相同内容的评论过期
    private boolean isEditExpired() {
        // Counts whole seconds since lastSubmitTime, truncated: 59,999 ms gives 59 and is not
        // expired, while 60,000 ms gives 60 and is. While lastSubmitTime is still 0, the
        // difference is the whole epoch time, so it counts as expired.
        return (System.currentTimeMillis() - lastSubmitTime) / 1000 >= 60;
    }

    private void toggleExpression() {
        if (this.expressView != null) {
            this.expressView.toggle();
        }
    }

    /**delete comment OR secondary comment
     *
     * @param articleId 文章ID
     * @param commentId 评论ID
     * @param type 评论类型
     * @param callback 结果回调
     * @param requestCode 请求标记
     */
    public void deleteComment(String articleId,String commentId,String type,CommentCallback callback,String requestCode){
        // Sends nothing when the user check fails, the same check that makes submitComment() open
        // login. Results reach the given callback through DeleteCommentCallback.
        if (UserInforManager.getInstance().hasTask()){
            UrlEncodedParams params = new UrlEncodedParams();
            UserInfor user = UserInforManager.getInstance().getUserInfor();
            params.putEncoded("uid", user.getUid());
            params.putEncoded("articleId", articleId);
            params.putEncoded("commentId", commentId);
            params.putEncoded("type", type);
            RequestHelper.signParams(params);
            DeleteCommentCallback callback1 = new DeleteCommentCallback(this, callback);
            RequestHelper.sendRequest("https://api.news-app.example/my/delComment",new DeleteCommentType(this).getType(), requestCode, params, callback1);
        }

    }

    /**删除确认弹出框
     *
     * @param activity 当前页面
     * @param replyTarget 要删除的评论
     * @param callback 结果回调
     * @param isPost true 帖子 false 评论
     */
    public void showDeleteConfirm(Activity activity, ICommentEntity replyTarget, CommentCallback callback, boolean isPost) {
        // Overwrites the activity, replyTarget and callback fields that the comment dialog also
        // uses, so the later delete acts on this target. isPost only picks the title and message
        // strings.
        this.activity = activity;
        this.replyTarget = replyTarget;
        this.callback = callback;
        HashMap<String,String> map = new HashMap<>();
        if (isPost) {
            map.put("title",this.activity.getResources().getString(R.string.post_del_title));
            map.put("desc",this.activity.getResources().getString(R.string.post_del_msg));
        } else {
            map.put("title",this.activity.getResources().getString(R.string.comment_del_title));
            map.put("desc",this.activity.getResources().getString(R.string.comment_del_msg));
        }

        map.put("btnPosi",this.activity.getResources().getString(R.string.common_confirm));
        map.put("btnNega",this.activity.getResources().getString(R.string.common_cancel));

        // Makes this manager the listener, so onPositive() or onNegative() handles the answer.
        DialogManager.getInstance().setDialogListener(this);
        DialogManager.getInstance().showNormalDialog(activity, map);

    }

    @Override
    public void onPositive() {
        DialogManager.getInstance().dismissNormalDialog();
        // Deletes replyTarget as stored by the latest showDeleteConfirm() or show() call.
        deleteComment(replyTarget.getNewsId(),replyTarget.getICommentId(),replyTarget.getIType(),callback,"");
    }

    @Override
    public void onNegative() {
        DialogManager.getInstance().dismissNormalDialog();
    }

    @Override
    public void onDismiss() {
        // Clearing the flag here means a later six-argument show() treats the reply as not
        // secondary.
        isSecondary = false;
    }
}
