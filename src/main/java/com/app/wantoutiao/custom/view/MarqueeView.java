/*
 * Shows a list of strings in a ViewFlipper, one TextView per string, sliding each item in and out
 * with animations loaded from resources. init reads the style attributes: flip interval, animation
 * duration, text size, colour, single-line mode and gravity. refresh applies them whenever it
 * rebuilds the children. Text comes either as a ready list through start, or as one long string
 * that marquee cuts into pieces sized to the width and appends. Each item view carries its list
 * index as a tag, and getCurrentPosition reads that tag back.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播显示多条文字的ViewFlipper
 */
public class MarqueeView extends ViewFlipper {
    /**
     * These are values of the gravity attribute read in init. 1 centres the text, 2 right-aligns
     * it, and 0 or any other value keeps the default left gravity, centred vertically.
     */
    private final static int MODE_NONE = 0;
    private final static int MODE_FIRST = 1;
    private final static int MODE_SECOND = 2;


    private Context context;
    // 文字内容
    private List<String> texts;
    // animation parameter
    // 开发者可以自定义动画时长
    private boolean customDuration = false;
    /**
     * Both values are in milliseconds. animDuration only takes effect when customDuration is set;
     * otherwise the durations from the animation resources stand.
     */
    private int flipInterval = 2000;
    private int animDuration = 500;

    // item parameter
    private int textSize = 14; // sp
    private int textColor = 0xffffffff;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    /**
     * This listener is attached only to the out animation, so it fires as each item leaves. It
     * must be set before refresh runs for it to be attached.
     */
    private AnimationListener animationListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * 初始化View
     *
     * @param context      上下文context
     * @param attrs        属性值集合
     * @param defStyleAttr 默认样式
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        if (texts == null) {
            texts = new ArrayList<String>();
        }

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.R,
                defStyleAttr, 0);

        // Attributes are read by index. customDuration is true only when index 1 is present in the
        // layout, even if that value equals the default.
        flipInterval = ta.getInteger(0, flipInterval);
        customDuration = ta.hasValue(1);
        singleLine = ta.getBoolean(4, false);
        animDuration = ta.getInteger(1, animDuration);

        if (ta.hasValue(2)) {
            // The dimension comes back in pixels and is converted back to whole sp, because
            // createItemView passes textSize to setTextSize, which treats a plain number as sp.
            textSize = (int) ta.getDimension(2, textSize);
            textSize = ScreenUtils.pxToSp(this.context, textSize);
        }

        textColor = ta.getColor(3, textColor);

        int gravityMode = ta.getInt(5, MODE_NONE);
        switch (gravityMode) {
            case MODE_FIRST:
                gravity = Gravity.CENTER;
                break;
            case MODE_SECOND:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        ta.recycle();
        setFlipInterval(flipInterval);
    }

    /**
     * 等MarqueeView布局完成后，按控件宽度拆分并添加文字
     */
    public void setTextWhenLaidOut(String text) {
        // Null or empty text registers nothing. Otherwise the listener receives this view and the
        // text to use once layout has run.
        if (!TextUtils.isEmpty(text)) {
            getViewTreeObserver().addOnGlobalLayoutListener(new MarqueeLayoutListener(this, text));
        }
    }

    /**
     * 设置文字内容
     */
    public void start(List<String> texts, AnimationListener animationListener) {
        // The listener is stored first because refresh, through applyAnimations, attaches it to
        // the newly loaded out animation.
        this.animationListener = animationListener;
        setTexts(texts);
        refresh();
    }

    /**
     * 按控件宽度把文字拆成多行加入列表，并刷新轮播。
     */
    void marquee(String text, int measuredWidth) {
        // 计算item textview所能拥有的字符数
        int count = (int) ScreenUtils.pxToDp(this.context, measuredWidth);
        int textLength = text.length();
        // This is a rough per-line capacity, assuming each character takes about textSize dp of
        // width. Integer division drops the remainder.
        int charCount = count / textSize;
        if (count == 0) {
            throw new RuntimeException("Please set MarqueeView width !");
        }
        List<String> list = new ArrayList<String>();
        if (textLength <= charCount) {
            list.add(text);
        } else {
            // 分割的行数
            int lineNum = textLength / charCount + (textLength % charCount != 0 ? 1 : 0);
            for (int i = 0; i < lineNum; i++) {
                list.add(text.substring(i * charCount, (i + 1) * charCount >= textLength ? textLength : (i + 1) * charCount));
            }
        }
        // Pieces are appended to whatever texts already holds, so repeated calls add lines rather
        // than replacing them.
        texts.addAll(list);
        refresh();
    }

    /**
     * 刷新Marqueeview，重新开启轮播
     * reStart MarqueeView to show in-out animation.
     */
    public boolean refresh() {
        // 数据为空不做处理
        if (texts == null || texts.size() == 0) {
            return false;
        }
        // An empty or null list has already returned false above, leaving the current children in
        // place. Otherwise every old child is discarded and new TextViews are built, so item views
        // are never reused.
        removeAllViews();
        applyAnimations();
        for (int i = 0; i < texts.size(); i++) {
            final TextView v = createItemView(texts.get(i), i);
            v.setOnClickListener(new MarqueeClickListener(this, i, v));
            addView(v);
        }
        // 多条轮播时开启并设置动画效果
        if (texts.size() > 1) {
            startFlipping();
        } else {
            stopFlipping();
        }
        return true;
    }

    /**
     * add animation
     */
    private void applyAnimations() {
        clearAnimation();
        // set marquee in animation
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        // Animations are reloaded on each refresh, so a new listener or duration applies from the
        // next refresh onward.
        if (customDuration) {
            anim.setDuration(animDuration);
        }
        setInAnimation(anim);

        // set marquee out animation
        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (animationListener != null)
            animOut.setAnimationListener(animationListener);
        if (customDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }


    /**
     * create item view, one TextView as an item view.
     * <p>new item view instance will be create every time</p>
     *
     * @param text     text content
     * @param position text index in the data source
     * @return item view
     */
    private TextView createItemView(CharSequence text, int position) {
        // 每次返回一个新的textview实例
        TextView textView;
        textView = new TextView(context);
        textView.setGravity(gravity);
        textView.setText(text);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setSingleLine(singleLine);
        textView.setTag(position);
        return textView;
    }

    // ---------------------------------------------------------------------------------------------
    // region Click listener

    OnItemClickListener itemClickListener;

    public int getCurrentPosition() {
        // This needs at least one child, i.e. a refresh that returned true. The cast matches the
        // Integer tag set in createItemView.
        return (Integer) getCurrentView().getTag();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }


    /**
     * Returns the live list, not a copy, so changes to it show up on the next refresh or marquee
     * call.
     */
    public List<String> getTexts() {
        return texts;
    }

    public void setTexts(List<String> texts) {
        this.texts = texts;
    }


    /**
     * Only stores the listener in the package-visible field; no code in this class calls it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    // endregion

}
