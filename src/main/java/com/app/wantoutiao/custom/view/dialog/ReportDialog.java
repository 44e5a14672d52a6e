/*
 * Builds a bottom-anchored dialog that lets a signed-in user report a post, news item, comment or
 * profile page. showReport records the target and a statistics label, then builds the view on the
 * first call and only re-shows it afterwards. Tapping a reason stores that reason's text and tag,
 * closes the dialog and submits them. submitReport sends signed parameters after a login check and
 * hands the reply to ReportCallback, which calls showSuccess back for a confirmation dialog or a
 * toast.
 */
package com.app.wantoutiao.custom.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.RequestHelper;
import com.baidu.mobstat.StatService;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ReportDialog extends Dialog implements View.OnClickListener{

    /**
     * Sent as the "type" request parameter; set by each showReport call.
     */
    private String type;
    /**
     * Text and tag of the chosen reason, seeded from the report_gg view and overwritten on each
     * reason tap.
     */
    private String reportText;
    private String reportTag;
    private String operatorId;
    /**
     * Set after the first initDialogView, so later showReport calls re-show the existing window
     * instead of inflating again.
     */
    private boolean initialized;
    /**
     * Label derived from reportType, used only to name the statistics event.
     */
    private String sourceLabel;
    /**
     * Package-private so ReportCallback can show the loading indicator over this activity.
     */
    Activity activity;

    public ReportDialog(Activity activity) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
    }
    public ReportDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    /**
     * Inflates the layout, wires every reason view and the cancel view to onClick, then shows the
     * dialog; gravity, animation and full-width layout are set on the window after super.show()
     * and before setContentView.
     */
    private void initDialogView(){
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_report, null);
        TextView gg = (TextView) view.findViewById(R.id.report_gg);
        reportText = gg.getText().toString();
        reportTag = gg.getTag().toString();
        gg.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.report_cbz)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.report_gs)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.report_sq)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.report_mm)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.report_gdcw)).setOnClickListener(this);
        view.findViewById(R.id.report_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // A failed show is only logged, so window setup still continues.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(view);
    }

    public void showReport(String operatorId, String reportType, String type) {
        this.operatorId = operatorId;
        this.type = type;
        // reportType must be non-null, since switching on a null String throws
        // NullPointerException. Example: "4" gives 帖子 and "2" gives 评论, while an unlisted value
        // such as "7" falls back to 新闻.
        switch (reportType) {
            case "3":
            case "4":
                sourceLabel = "帖子";
                break;
            case "1":
            case "5":
            case "6":
                sourceLabel = "新闻";
                break;
            case "2":
                sourceLabel = "评论";
                break;
            case "8":
                sourceLabel = "个人主页";
                break;
            default:
                sourceLabel = "新闻";
                break;
        }
        // When the activity is missing or finishing nothing is shown, though the target fields
        // above are already updated.
        if ((activity != null) && (!activity.isFinishing()))
            if (initialized) {
                try {
                    super.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                initDialogView();
                initialized = true;
            }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.report_gg:
            case R.id.report_gs:
            case R.id.report_sq:
            case R.id.report_cbz:
            case R.id.report_mm:
            case R.id.report_gdcw:
                // Each reason view needs a tag, or toString throws here.
                reportText = ((TextView) v).getText().toString();
                reportTag = v.getTag().toString();
                //举报请求
               try {
                    // A failed dismiss is only logged, so the report is still submitted.
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                submitReport();
                break;
            case R.id.report_cancel:
               try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void submitReport(){
        // When hasTask is false the login screen opens instead and no request is sent.
        if (!UserInforManager.getInstance().hasTask()) {
            UserInforManager.getInstance().openLogin(activity);
            return;
        }
        // Dismisses again, but only while the activity is still alive.
        if(activity != null && !activity.isFinishing()){
            dismiss();
        }
        UrlEncodedParams params = new UrlEncodedParams();
        params.putEncoded("uid",UserInforManager.getInstance().getUserInfor().getUid());
        params.putEncoded("type",type);
        params.putEncoded("reportType",reportTag);
        params.putEncoded("content",reportText);
        params.putEncoded("operatorId",operatorId);
        // Signing runs after every parameter has been put.
        RequestHelper.signParams(params);

        ReportCallback reportCallback=new ReportCallback(this);
        // The TypeToken subclass captures DataBean as the type the response is parsed into.
        Type scoreUpType = new ReportTypeToken(this).getType();
        RequestHelper.sendRequest("http://api.reports.example/comment/report", scoreUpType, null, params, reportCallback);
        //统计
        StatService.onEvent(activity, "048",this.sourceLabel+"举报", 1);
    }

    /**
     * Called by ReportCallback on a successful reply. It shows a confirmation dialog whose button
     * listener closes it, or falls back to a success toast when the activity is gone.
     */
    final void showSuccess() {
        if ((activity != null) && (!activity.isFinishing())) {
            HashMap<String, String> dtos = new HashMap<String, String>();
            dtos.put("title", "举报提交成功");
            dtos.put("desc", "感谢您的反馈,小编将擦亮眼睛重新审核!");
            dtos.put("btnPosi", "我知道了");
            DialogManager.getInstance().setDialogListener(new ReportDialogCallback(this));
            DialogManager.getInstance().showNormalDialog(activity, dtos);
        } else {
            ToastUtil.showIconText(R.drawable.handle_success, "举报成功");
        }
     }

}
