package com.app.wantoutiao.share.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.app.AppApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayManager {

    private static PayManager instance;
    private PayManager()
    {
    }
    /**
     * Double-checked locking creates the instance on the first call. That call also builds
     * payHandler, which binds to the calling thread's Looper, so that thread needs a Looper.
     */
    public static PayManager getInstance()
    {
        if(instance ==null)
        {
            synchronized (PayManager.class)
            {
                if(instance ==null)
                {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }


    private static final String PAY_SCHEME = "wantt://pay";
    public static final String WX_APP_ID = "YOUR_WX_PAY_APP_ID";
    public static final String PAY_TYPE_WECHAT = "1";
    public static final String PAY_TYPE_ALIPAY = "2";
    public boolean interceptPayUrl(Activity activity, WebView webView, final String u) {
        if (u.startsWith(PAY_SCHEME)) {
            Uri uri = Uri.parse(u);

            final String payType = uri.getQueryParameter("paytype");

            if (!PAY_TYPE_ALIPAY.equals(payType) && PAY_TYPE_WECHAT.equals(payType)) {
                String orderId = uri.getQueryParameter("orderid");
                String prepayid = uri.getQueryParameter("prepayid");
                String timestamp = uri.getQueryParameter("timestamp");
                String noncestr = uri.getQueryParameter("noncestr");
                String sign = uri.getQueryParameter("sign");
                String partner = uri.getQueryParameter("partnerid");
                sendWxPay(partner, prepayid, noncestr, timestamp, sign);
            }
        }
        // Returns false in every case, even after a WeChat Pay request was sent.
        return false;
    }

    private void sendWxPay(String partnerId, String prepayId, String nonceStr,
                           String timeStamp, String sing) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(AppApplication.getInstance(), WX_APP_ID);
        boolean appInstalled = wxapi.isWXAppInstalled();
        if (!appInstalled) {
            ToastUtil.showCenterText("请先安装微信客户端");
            return;
        }

        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        // A client reporting an API level below this constant gets an upgrade toast instead of a
        // payment request.
        if (wxSdkVersion < 0x22000001) {
            ToastUtil.showCenterText("当前微信版本不支持支付,请升级微信版本");
            return;
        }

        // The app id is registered with WeChat before the request is sent.
        wxapi.registerApp(WX_APP_ID);
        try {
            PayReq payReq = new PayReq();
            payReq.appId = WX_APP_ID;
            payReq.partnerId = partnerId;
            payReq.prepayId = prepayId;
            payReq.nonceStr = nonceStr;
            payReq.timeStamp = timeStamp;
            // packageValue is the fixed "Sign=WXPay" string, not a value taken from the URL.
            payReq.packageValue = "Sign=WXPay";
            payReq.sign = sing;
            wxapi.sendReq(payReq);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_RESERVED = 2;

    @SuppressLint("HandlerLeak")
    Handler payHandler = new PayResultHandler(this);
    public void payAlipay(Activity activity, String payInfo)
    {
        AlipayPayRunnable payRunnable = new AlipayPayRunnable(this,activity,payInfo);

        Thread payThread = new Thread(payRunnable);
        // payV2 blocks until the payment finishes, so it runs on this separate thread rather than
        // the caller's.
        payThread.start();
    }

    public boolean h5PayIntercept(Activity activity, WebView webView, final String u) {

        PayTask task = new PayTask(activity);
        // Returns true when the SDK takes over the URL; the outcome then arrives later in
        // H5PayResultCallback.
        boolean isIntercepted = task.payInterceptorWithUrl(u, true, new H5PayResultCallback(this,activity,webView));
        if (isIntercepted) {
            return true;
        }
        else {
            return false;
        }
    }


}
