/*
 * An emoji picker laid out vertically: a ViewPager with one GridView page per group, plus an
 * optional row of radio-button dots. Callers first call a setup method with the target
 * BiaoQinEditView, an anchor view and the Activity, and add groups. Pages are built later, either
 * 500 ms after the panel gains window focus or on the first toggle that shows it. toggle switches
 * between the panel and the soft keyboard. Tapping a grid cell inserts that emoji into the edit
 * text through ExpressionRegistry, and page changes keep the checked dot in step.
 */
package com.app.utils.util.view.expression.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.view.expression.ExpressionRegistry;
import com.app.utils.util.view.expression.adapter.ExpressionGridAdapter;
import com.app.utils.util.view.expression.span.ExpressionItem;
import com.app.utils.util.view.expression.span.ExpressionList;
import com.app.wantoutiao.adapter2.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpressionPanel extends LinearLayout implements
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    private BiaoQinEditView editText;

    private View anchorView;

    private ViewPager viewPager;

    /**
     * Each non-null group with items becomes one page.
     */
    protected List<ExpressionList> groups = new ArrayList<ExpressionList>();

    private List<View> pageViews;

    private RadioGroup radioGroup;

    private int columns = 5;

    /**
     * -1 means no dot row. Any other value creates the RadioGroup and is also used as each dot's
     * button drawable, so it must be set before pages are built.
     */
    private int dotResource = -1;

    private InputMethodManager inputMethodManager;

    private Activity activity;

    /**
     * 供同包的延迟任务创建页面
     */
    static void initPages(ExpressionPanel panel) {
        panel.populatePages();
    }

    public ExpressionPanel(Context context) {
        super(context);
    }

    public ExpressionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews(Context context) {
        // Clears earlier children so a rebuild does not stack a second pager or dot row.
        removeAllViews();
        setOrientation(VERTICAL);

        viewPager = new ViewPager(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(params);
        viewPager.setOnPageChangeListener(this);
        addView(viewPager);

        if (dotResource != -1) {
            radioGroup = new RadioGroup(context);
            radioGroup.setOrientation(HORIZONTAL);
            radioGroup.setGravity(Gravity.CENTER);
            addView(radioGroup);
        }
    }

    /**
     * 传入表情设置项
     *
     * @param editText   输入框，最后要插入的位置
     * @param anchorView 软键盘的参照view，传入你整个布局，或者输入框都可以
     */
    public void setup(BiaoQinEditView editText, View anchorView, Activity activity) {
        // toggle calls activity.getWindow() and uses editText, so one of the setup methods must
        // run before toggle.
        this.editText = editText;
        this.anchorView = anchorView;
        this.activity = activity;
    }

    public void setupWithColumns(BiaoQinEditView editText, View anchorView, int columns, Activity activity) {
        this.editText = editText;
        this.anchorView = anchorView;
        this.columns = columns;
        this.activity = activity;
    }

    /**
     * setup表情数据，可选columns行数(默认五列)
     *
     * @param editText   输入框，最后要插入的位置
     * @param anchorView 软键盘的参照view，传入你整个布局，或者输入框都可以
     * @param columns    表情列数，默认五列
     * @param dotResource 页数索引资源ID
     */
    public void setupWithDots(BiaoQinEditView editText, View anchorView, int columns, int dotResource, Activity activity) {
        this.editText = editText;
        this.anchorView = anchorView;
        this.columns = columns;
        this.dotResource = dotResource;
        this.activity = activity;
    }

    /**
     * 添加一组表情
     *
     * @param emojiMap  表情名称及资源ID
     * @param emojiPath 表情名称/全拼及资源路径
     */
    public void addGroup(Map<String, Integer> emojiMap, Map<String, String> emojiPath) {
        // populatePages runs only while pageViews is null, so a group added after the pages are
        // built does not show up.
        ExpressionList group = new ExpressionList(emojiMap, emojiPath);
        if (groups != null) {
            groups.add(group);
        } else {
            groups = new ArrayList<ExpressionList>();
            groups.add(group);
        }
    }

    public void toggle() {
        // When visible, the panel is hidden after 30 ms and the keyboard is shown. Otherwise,
        // pages are built if needed, the panel is shown after 5 ms and the keyboard is hidden.
        if (getVisibility() == View.VISIBLE) {
            //隐藏表情框
            Handler handler1 = new Handler();
            handler1.postDelayed(new HideRunnable(this), 30);
            //同时弹出输入法
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Switches the window to resize mode for the keyboard, writing the attributes back
            // only when the mode actually changes.
            if (params.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                activity.getWindow().setAttributes(params);
            }
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.showSoftInput(editText, 0);
           }
        } else {
            // Builds the pages synchronously so the panel has content the first time it appears.
            if (pageViews == null) {
                populatePages();
            }
            //显示表情框
            Handler handler = new Handler();
            handler.postDelayed(new ShowRunnable(this), 5);
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    public void setEditText(BiaoQinEditView editText) {
        this.editText = editText;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setDotResource(int dotResource) {
        this.dotResource = dotResource;
    }

    /**
     * 创建表情组的页面
     */
    private void populatePages() {
        if (groups == null) {
            return;
        }

        // When dotResource is -1, radioGroup stays null, so initViews runs on every call and
        // replaces the pager with a fresh one.
        if (viewPager == null || radioGroup == null) {
            initViews(getContext());
        }

        pageViews = new ArrayList<View>();

        int verticalSpac = (int) ScreenUtils.scaleHeight1000(40);

        for (int i = 0; i < groups.size(); i++) {
            ExpressionList group = groups.get(i);

            if (group == null || group.getItems() == null)
                continue;

            GridView gridView = new GridView(getContext());
            gridView.setNumColumns(columns);
            gridView.setVerticalSpacing(verticalSpac);
            gridView.setAdapter(new ExpressionGridAdapter(group.getItems(),
                    getContext()));
            gridView.setOnItemClickListener(this);

            pageViews.add(gridView);
        }

        // The cast works because pageViews was created as an ArrayList just above.
        ViewListAdapter pagerAdapter = new ViewListAdapter((ArrayList<View>) pageViews);
        viewPager.setAdapter(pagerAdapter);

        // Dots are added only when there is more than one page. Each dot's id equals its page
        // index, so onPageSelected can check the dot directly.
        if (pageViews.size() > 1 && dotResource != -1) {
            for (int i = 0; i < pageViews.size(); i++) {
                RadioButton rb = new RadioButton(getContext());
                rb.setId(i);
                rb.setButtonDrawable(dotResource);
                rb.setPadding(5, 5, 5, 5);
                radioGroup.addView(rb);
                if (i == 0) {
                    radioGroup.check(i);
                }
            }
        }
        // radioGroup exists only when dotResource was not -1 at build time.
        if (radioGroup != null) {
            radioGroup.setVisibility(VISIBLE);
        }
        int screenHeight = ScreenUtils.getScreenHeight();
        // The panel takes a third of the screen height, and the pager gets that minus
        // scaleHeight1000(40), leaving room for the dots. For example, a 1920 px screen gives a
        // 640 px panel. The panel's layout params must already exist here.
        getLayoutParams().height = screenHeight / 3;

        int ww = (int) ScreenUtils.scaleHeight1000(40);
        viewPager.getLayoutParams().height = (int) screenHeight / 3 - ww;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

        super.onWindowFocusChanged(hasWindowFocus);
        // The pageViews check stops a rebuild each time focus returns once the pages exist.
        if (hasWindowFocus && pageViews == null) {

            Handler handler = new Handler();

            handler.postDelayed(new DelayedInitRunnable(this), 500);

        }

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast relies on the grid adapter returning ExpressionItem objects.
        ExpressionItem item = (ExpressionItem) parent.getItemAtPosition(position);
        ExpressionRegistry.insertExpression(getContext(), item.getText(), item.getPosition(),
                editText);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The index can be passed to check directly because dot ids were set to page indices.
        if (radioGroup != null) {
            radioGroup.check(arg0);
        }
    }
}
