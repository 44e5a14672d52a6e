/*
 * A follow button for one user. It inflates a layout of background, icon, text and progress bar,
 * and styles them once from two boolean attributes into a solid, green or stroke look. Setting an
 * IAttUser as the tag binds that user, makes the view clickable and renders the user's follow
 * state through updateState. updateState maps the states "0", "1" and "2" to icon drawable levels,
 * labels and enabled flags. A click either starts a follow request through InteractionManager with
 * one shared callback, or opens the login screen. Several fields are package-private so that
 * ApplyResultRunnable and HideProgressRunnable can reach updateState, the icon and the loading
 * bar.
 */
package com.app.wantoutiao.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.speak.IAttUser;
import com.app.wantoutiao.callback.ListStateCallback;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.InteractionManager;

/**
 * 关注用户按钮
 */
public class AttentionView extends FrameLayout implements View.OnClickListener {

    private TextView textView;
    private LinearLayout container;
    /**
     * Hidden elsewhere while a request runs; ApplyResultRunnable and HideProgressRunnable make it
     * visible again when the request finishes.
     */
    ImageView iconView;
    /**
     * isSolid wins over isGreen both here in styling and in updateState; isGreen only matters when
     * isSolid is false.
     */
    private boolean isGreen;
    private boolean isSolid;
    /**
     * Bound only through setTag with an IAttUser, and updateState writes into it, so a user tag
     * must be set before updateState is called.
     */
    IAttUser user;
    /**
     * Shown in place of the icon while a follow request is pending; the result runnables set it
     * back to GONE.
     */
    ProgressBar loadingBar;
    long requestStartTime;
    long requestEndTime;
    long remainingDelay;
    AttUserListener listener;

    public AttentionView(Context context) {
        this(context, null);
    }

    public AttentionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttentionView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflates into this FrameLayout itself, so the child lookups below search the layout just
        // added.
        inflate(context, R.layout.view_attention, this);
        textView = (TextView) findViewById(R.id.text);
        loadingBar = (ProgressBar) findViewById(R.id.load);
        iconView = (ImageView) findViewById(R.id.img);
        container = (LinearLayout) findViewById(R.id.background);
        // Attribute index 0 selects the solid look and index 1 the green look; both default to
        // false when absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.q);
        if(typedArray!=null){
            isSolid=typedArray.getBoolean(0,false);
            isGreen=typedArray.getBoolean(1,false);
            typedArray.recycle();
        }
        // getDimension already returns pixels, so the size is applied in px units to avoid scaling
        // by density a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_font_size11));
        if(isSolid){
            container.setBackgroundResource(R.drawable.attention_solid);
            textView.setTextColor(getResources().getColorStateList(R.color.white_to_gay_enable));
        }else{
            if(isGreen){
                container.setBackgroundResource(R.drawable.common_text_green_round_bg);
                textView.setTextColor(getResources().getColor(R.color.common_font_color_6));
            }else{
                container.setBackgroundResource(R.drawable.attention_stroke);
                textView.setTextColor(getResources().getColorStateList(R.color.gray_to_green_enable));
            }
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag != null && tag instanceof IAttUser) {
            user = (IAttUser) tag;
            this.setOnClickListener(this);
        }
        if (user != null) {
            updateState(user.getIAttType());
        }
    }

    /**
     * 设置用户关注状态改变监听
     *
     * @param listener listener
     */
    public void setListener(AttUserListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty state is treated as "0" and stored back into the user. The view is hidden
     * (GONE) when UserInforManager.hasTask() holds and the user's target uid equals the current
     * user's uid. Otherwise the style branch picks the icon level, label and enabled flags. For
     * example, the solid style with "1" gives level 5, a disabled container and the followed
     * label. Any state other than the three known ones makes the view INVISIBLE, so it still keeps
     * its space.
     */
    public void updateState(String state) {
        if (TextUtils.isEmpty(state)) {
            state = "0";
        }
        // Writing the normalized state back keeps the bean in step with what the button shows, for
        // example null becomes "0".
        user.setIAttType(state);
        if (UserInforManager.getInstance().hasTask()
                && TextUtils.equals(user.getIToUid(), UserInforManager.getInstance().getUserInfor().getUid())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if(isSolid) {
                switch (state) {
                    case "0":
                        // The drawable level selects the icon variant; each style uses its own set
                        // of levels for the same state.
                        iconView.getDrawable().setLevel(3);
                        container.setEnabled(true);
                        textView.setEnabled(true);
                        textView.setText(getResources().getString(R.string.homepage_attention));
                        break;
                    case "1":
                        iconView.getDrawable().setLevel(5);
                        container.setEnabled(false);
                        textView.setEnabled(false);
                        textView.setText(getResources().getString(R.string.homepage_attentioned));
                        break;
                    case "2":
                        iconView.getDrawable().setLevel(1);
                        container.setEnabled(false);
                        textView.setEnabled(false);
                        textView.setText(getResources().getString(R.string.homepage_attention_eachother));
                        break;
                    default:
                        setVisibility(INVISIBLE);
                        break;
                }
            }else{
                // The green style changes only the icon level and the text; the enabled flags of
                // container and text are left as they were.
                if(isGreen){
                    switch (state) {
                        case "0":
                            iconView.getDrawable().setLevel(3);
                            textView.setText(getResources().getString(R.string.homepage_attention));
                            break;
                        case "1":
                            iconView.getDrawable().setLevel(6);
                            textView.setText(getResources().getString(R.string.homepage_attentioned));
                            break;
                        case "2":
                            iconView.getDrawable().setLevel(2);
                            textView.setText(getResources().getString(R.string.homepage_attention_eachother));
                            break;
                        default:
                            setVisibility(INVISIBLE);
                            break;
                    }
                }else {
                    switch (state) {
                        case "0":
                            iconView.getDrawable().setLevel(4);
                            container.setEnabled(true);
                            textView.setEnabled(true);
                            textView.setText(getResources().getString(R.string.homepage_attention));
                            break;
                        case "1":
                            iconView.getDrawable().setLevel(5);
                            container.setEnabled(false);
                            textView.setEnabled(false);
                            textView.setText(getResources().getString(R.string.homepage_attentioned));
                            break;
                        case "2":
                            iconView.getDrawable().setLevel(1);
                            container.setEnabled(false);
                            textView.setEnabled(false);
                            textView.setText(getResources().getString(R.string.homepage_attention_eachother));
                            break;
                        default:
                            setVisibility(INVISIBLE);
                            break;
                    }
                }
            }
        }
    }

    /**
     * One callback instance per view, passed along with every follow request this view starts.
     */
    private ListStateCallback requestCallback = new AttentionRequestCallback(this);

    /**
     * 发起关注请求
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // The click listener is registered only on this view in setTag, so the cast view is this
        // button; its context must be an Activity for the login branch.
        if (UserInforManager.getInstance().hasTask()) {
            InteractionManager.getInstance().followUser((AttentionView) view, requestCallback);
        } else {
            UserInforManager.getInstance().openLogin((Activity) view.getContext());
        }
    }

    /**
     * Callback for code that wants to hear when the bound user's follow state changes.
     */
    public interface AttUserListener {
        /***
         * 当用户关注或者取消关注用户之后调用
         * @param user   当前用户
         */
        void onAttUserChanged(IAttUser user);
    }

}
