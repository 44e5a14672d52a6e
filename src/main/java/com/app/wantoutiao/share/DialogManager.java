/*
 * Keeps a single process-wide set of three dialog kinds: a loading spinner, a normal prompt with
 * title, text and up to two buttons, and a custom dialog that shows a caller-supplied view. Each
 * kind caches its dialog, and the normal and custom kinds also cache the Context they were built
 * for, rebuilding when a different Context arrives. Show calls do nothing if the dialog is already
 * showing, and every public call prints and swallows exceptions. Button taps on the normal dialog
 * close it first and then notify the one shared DialogListener.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹出框管理类
 * <p/><p/>
 */
public class DialogManager implements View.OnClickListener {

    /**
     * Created lazily by initLoadingDialog and cleared by dismissLoading, so each dismiss forces a
     * fresh dialog for the next caller.
     */
    private Dialog loadingDialog;

    private View loadingView;

    private TextView loadingText;

    private Dialog normalDialog;

    /**
     * Context the normal dialog and its inflated view belong to; compared by reference to decide
     * whether both must be rebuilt.
     */
    private Context normalContext;

    private View normalView;

    private TextView titleView;

    private TextView descView;

    private TextView positiveButton;

    private TextView negativeButton;

    /**
     * Divider between the two buttons; hidden whenever either button is hidden.
     */
    private View driverView;

    private StyledDialog customDialog;

    /**
     * Context the custom dialog was built for; a different reference makes showCustomDialog build
     * a new StyledDialog.
     */
    private Context customContext;

    private static DialogManager instance;

    /**
     * Single shared listener used by every normal dialog until it is replaced; it is not cleared
     * after a click.
     */
    private DialogListener dialogListener;

    private DialogManager() {
    }

    /**
     * Lazily creates the shared instance on first call and returns the same object afterwards.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 置空对象
     */
    public void reset() {
        // Only these four fields are cleared; normalDialog, the cached contexts and the text views
        // keep their values.
        customDialog = null;
        loadingDialog = null;
        loadingView = null;
        normalView = null;
    }

    /**
     * 显示提示框
     */
    public void showLoading(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            try {
                Context context = activity;
                // On the first call initLoadingDialog already shows the new dialog, so the check
                // below skips a second show.
                initLoadingDialog(context);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示提示框
     */
    public void showLoading(Activity activity, String msg) {
        if (activity != null && !activity.isFinishing()) {
            try {
                Context context = activity;
                initLoadingDialog(context);
                // An empty or null message leaves whatever text the cached layout already shows.
                if (!TextUtils.isEmpty(msg)) {
                    loadingText.setText(msg);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消提示框
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Also dropped when the user has already closed it with the back key, so the next
            // showLoading builds a dialog for its own activity.
            loadingDialog = null;
            loadingText = null;
            loadingView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化对话框
     */
    public void initLoadingDialog(Context context) {
        // The layout is inflated again if either the view or its text field was dropped, keeping
        // the two in step.
        if (loadingView == null || loadingText == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_load, null);
            loadingText = (TextView) loadingView.findViewById(R.id.text_show);
        }
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(context, R.style.CustomDialogStyle).create();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.requestWindowFeature(10);
            // The dialog is shown here before its content is set, which is why a freshly built
            // loading dialog appears even if the caller never calls show.
            loadingDialog.show();

            WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();//获取对话框当前的参值
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            loadingDialog.setContentView(loadingView);
        }
    }

    /**
     * 普通对话框（标题+内容+2按钮）
     *
     * @param params 标题+内容 --> title | desc,按钮文本 --> btnPosi | btnNega
     */
    public void showNormalDialog(Context context, Map<String, String> params) {
        try {
            // A dialog built for another Context is replaced rather than shown over that Context's
            // window.
            if (normalDialog == null || normalContext != context) {
                normalDialog = new AlertDialog.Builder(context, R.style.CustomDialogStyle).create();
                normalDialog.setCanceledOnTouchOutside(false);
                normalDialog.requestWindowFeature(10);
            }
            // When the dialog is already showing, the new params are ignored and the current
            // content stays.
            if (!normalDialog.isShowing()) {
                normalDialog.show();
                normalDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                // The layout is inflated again only for a new Context, so texts and visibility
                // from the previous call carry over otherwise.
                if (normalView == null || normalContext != context) {
                    normalView = null;
                    normalView = LayoutInflater.from(context).inflate(R.layout.view_normal_dialog, null);
                    titleView = (TextView) normalView.findViewById(R.id.tv_title);
                    descView = (TextView) normalView.findViewById(R.id.tv_desc);
                    positiveButton = (TextView) normalView.findViewById(R.id.btn_positive);
                    negativeButton = (TextView) normalView.findViewById(R.id.btn_negative);
                    driverView = normalView.findViewById(R.id.btn_driver);
                }
                // Null or empty params leave the cached views unchanged. Example:
                // {"title":"Tip","btnPosi":"OK"} shows the title and positive button and hides the
                // description, the negative button and the divider.
                if (params != null && !params.isEmpty()) {
                    if (TextUtils.isEmpty(params.get("title"))) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(params.get("title"));
                    }
                    if (TextUtils.isEmpty(params.get("desc"))) {
                        descView.setVisibility(View.GONE);
                    } else {
                        descView.setVisibility(View.VISIBLE);
                        descView.setText(params.get("desc"));
                    }
                    if (TextUtils.isEmpty(params.get("btnPosi"))) {
                        positiveButton.setVisibility(View.GONE);
                        driverView.setVisibility(View.GONE);
                    } else {
                        positiveButton.setVisibility(View.VISIBLE);
                        positiveButton.setText(params.get("btnPosi"));
                        positiveButton.setOnClickListener(this);
                    }
                    if (TextUtils.isEmpty(params.get("btnNega"))) {
                        negativeButton.setVisibility(View.GONE);
                        driverView.setVisibility(View.GONE);
                    } else {
                        negativeButton.setVisibility(View.VISIBLE);
                        negativeButton.setText(params.get("btnNega"));
                        negativeButton.setOnClickListener(this);
                    }
                }
                // Content and width are set after show; the window is fixed at 280 dp converted to
                // pixels for this Context.
                normalDialog.setContentView(normalView);
                WindowManager.LayoutParams lp = normalDialog.getWindow().getAttributes();
                lp.width =ScreenUtils.dpToPx(context,280);
                normalDialog.getWindow().setAttributes(lp);
                // Stored last, so a call that throws before this point leaves the older context
                // recorded.
                normalContext = context;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * 取消对话框
     */
    public void dismissNormalDialog() {
        try {
            // The reference is cleared only if the dialog was showing; an already-hidden dialog
            // stays cached and isNormalDialogReleased keeps returning false.
            if (normalDialog != null && normalDialog.isShowing()) {
                normalDialog.dismiss();
                normalDialog.setContentView(null);
                normalDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断dialog是否已被释放
     */
    public boolean isNormalDialogReleased() {
        return (normalDialog == null);
    }

    /**
     * 判断自定义dialog是否正显示
     */
    public boolean isCustomDialogShowing(){
        return (customDialog != null && customDialog.isShowing());
    }

    /**
     * 获取自定义dialog对象
     */
    public Dialog getCustomDialog(){
        // Returns the cached dialog even after dismissCustomDialog, since dismissing does not
        // clear it.
        return customDialog;
    }

    /**
     * 显示自定义对话框（传参）
     */
    public void showCustomDialog(View contentView, Context context, Map<String, Object> params, DialogInterface.OnKeyListener onKeyListener) {
        // Defaults used for any key missing from params: no animation, centred, screen-derived
        // width, unchanged height, cancelable by back key and by touching outside.
        int anim = 0;//进入退出动画
        int local = Gravity.CENTER;//对话框位置
        int width = 0;
        int height = 0;
        boolean cancelable = true;
        boolean touchOutside = true;
        if (params != null && !params.isEmpty()) {
            // Keys are read in order cancel, anim, local, touchOutside, width, height; a
            // wrong-typed value throws here, so it and every later key keep their defaults while
            // earlier keys keep their parsed values.
            try {
                if (params.get("cancel") != null) {
                    cancelable = (boolean) params.get("cancel");
                }
                if (params.get("anim") != null) {
                    anim = (int) params.get("anim");
                }
                if (params.get("local") != null) {
                    local = (int) params.get("local");
                }
                if (params.get("touchOutside") != null) {
                    touchOutside = (boolean) params.get("touchOutside");
                }
                if (params.get("width") != null) {
                    // Positive sizes are dp and become pixels; zero or negative values are kept as
                    // they are. Example: width 300 on a 3.0 density screen becomes 900 px.
                    if ((int) params.get("width") > 0) {
                        width = ScreenUtils.dpToPx(context,(int) params.get("width"));
                    } else {
                        width = (int) params.get("width");
                    }
                }
                if (params.get("height") != null) {
                    if ((int) params.get("height") > 0) {
                        height = ScreenUtils.dpToPx(context, (int) params.get("height"));
                    } else {
                        height = (int) params.get("height");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // touchOutside is applied only when a dialog is built, so a reused dialog keeps the
            // setting from the call that created it.
            if (customDialog == null || customContext != context) {
                customContext = context;
                customDialog = new StyledDialog(context, R.style.CustomDialogStyle);
                customDialog.setCanceledOnTouchOutside(touchOutside);
                customDialog.requestWindowFeature(10);
            }
            // A null listener leaves any listener set by an earlier call in place.
            if (onKeyListener != null) {
                customDialog.setOnKeyListener(onKeyListener);
            }
            // Every window setting below is applied only when the dialog is not already showing.
            if (!customDialog.isShowing()) {
                customDialog.show();
                if (customDialog.getWindow() != null) {
                    customDialog.getWindow().getAttributes().gravity = local;
                    customDialog.getWindow().setWindowAnimations(anim);
                    // Only a positive width is used; otherwise the window takes 80% of the screen
                    // width, for example 864 px on a 1080 px wide screen.
                    if (width > 0) {
                        WindowManager.LayoutParams params1 = customDialog.getWindow().getAttributes();
                        params1.width = width;
                        customDialog.getWindow().setAttributes(params1);
                    }else{
                        int defaultWidth = (int) (ScreenUtils.getScreenWidth() * 0.8F);
                        WindowManager.LayoutParams params1 = customDialog.getWindow().getAttributes();
                        params1.width = defaultWidth;
                        customDialog.getWindow().setAttributes(params1);
                    }
                    // Any non-zero height is applied, so a raw negative value such as the
                    // WindowManager wrap or match constants passes straight through.
                    if (height != 0) {
                        WindowManager.LayoutParams params1 = customDialog.getWindow().getAttributes();
                        params1.height = height;
                        customDialog.getWindow().setAttributes(params1);
                    }
                    // Cancelability is set only when the window exists, next to the other window
                    // settings.
                    customDialog.setCancelable(cancelable);
                }
                customDialog.setContentView(contentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消自定对话框
     */
    public void dismissCustomDialog() {
        try {
            if (customDialog != null && customDialog.isShowing()) {
                // The dialog object is kept after dismiss so a later showCustomDialog with the
                // same Context reuses it.
                customDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                //pos
                case R.id.btn_positive:
                    // The dialog is closed before the callback runs, so a listener that opens a
                    // new normal dialog finds none showing.
                    DialogManager.getInstance().dismissNormalDialog();
                    if(dialogListener != null){
                        dialogListener.onPositive();
                    }
                    break;
                //neg
                case R.id.btn_negative:
                    DialogManager.getInstance().dismissNormalDialog();
                    if(dialogListener != null){
                        dialogListener.onNegative();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks for the two buttons of the normal dialog, each called once per tap after the
     * dialog is dismissed.
     */
    public interface DialogListener{
        void onPositive();
        void onNegative();
    }

}
