package com.app.wantoutiao.view.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop: the coupon page from the home task icon and an article's product link; and pay in a web page. */
@RunWith(RobolectricTestRunner.class)
public class ShengqianbangTest {
    static final String COUPON = "https://h5.newsapp.example/apps/coupon";

    static Shengqianbang open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Shengqianbang.class).putExtra("url", url);
        return Robolectric.buildActivity(Shengqianbang.class, intent).setup().get();
    }

    static WebView webView(Shengqianbang shop) {
        return (WebView) ((ViewGroup) shop.findViewById(R.id.webView_container)).getChildAt(0);
    }

    static Shengqianbang.JavascriptInterface page(Shengqianbang shop) {
        return (Shengqianbang.JavascriptInterface) shadowOf(webView(shop)).getJavascriptInterface("weblistner");
    }

    /** The trade SDK came up and the start-up config sets the coupon page: the home task icon opens it; a product link goes to the trade SDK. */
    @Test
    public void homeTaskIconOpensTheCouponPage() {
        MainActivity main = Screen.launch();
        assertEquals(COUPON, PreferenceHelper.getInstance().getString(PrefKeys.couponUrl, ""));
        main.findViewById(R.id.iv_main_task).performClick();
        Shengqianbang shop = Screen.startNext(Shengqianbang.class);
        WebView web = webView(shop);
        assertEquals(COUPON, shadowOf(web).getLastLoadedUrl());
        assertTrue(shop.findViewById(R.id.loadview).isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, COUPON);
        assertEquals(View.GONE, shop.findViewById(R.id.loadview).getVisibility());

        page(shop).toTaobaoUrl("https://item.shop.example/9001");
        Screen.await(() -> false, 300);
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在跳转"));
    }

    @Test
    public void articleProductLinkShowsTheTradeFailure() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("parameter1", "105").putExtra("parameter2", "1");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        Screen.await(() -> Screen.texts(detail.getWindow().getDecorView()).contains("相关新闻"), 10000);
        // A product link in the article hands its id and address to the app, as its script does.
        ((NewsDetailActivity.JavascriptInterface) bridge(detail.getWindow().getDecorView(), "imagelistner"))
                .toTaobaoWithIdAndUrl("9001", "https://item.shop.example/9001");
        assertTrue(Screen.await(() -> "商品异常,请重试".equals(Screen.toast()), 5000));
    }

    /** No address: the page says so, also on a retry; a product link without an address or id: the code's toast. */
    @Test
    public void emptyAddressAndEmptyProductAreTold() {
        Shengqianbang empty = open(null);
        assertTrue(Screen.texts(empty.getWindow().getDecorView()).contains("加载的网址为空"));
        empty.findViewById(R.id.error_page).performClick();
        assertEquals("加载的网址为空", Screen.toast());

        Shengqianbang shop = open(COUPON);
        page(shop).toTaobaoId("");
        Screen.await(() -> false, 300);
        assertEquals("商品异常,无法打开", Screen.toast());
    }

    /** Every address a web page goes to passes the Alipay SDK first; it takes none here (nothing paid) and the page goes on. */
    @Test
    public void payLinkInAWebPageLoadsOnUnpaid() {
        Shengqianbang shop = open(COUPON);
        WebView web = webView(shop);
        String pay = "https://mclient.alipay.com/cashier/mobilepay.htm?alipay_exterface_invoke_assigned_eviroment=1&out_trade_no=1001";
        ShadowToast.reset();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));
        assertEquals(pay, shadowOf(web).getLastLoadedUrl());
        Screen.await(() -> false, 300);
        assertNull(Screen.toast());
    }

    /** The script bridge of this name that a web view of the screen carries. */
    static Object bridge(View view, String name) {
        if (view instanceof WebView && shadowOf((WebView) view).getJavascriptInterface(name) != null) {
            return shadowOf((WebView) view).getJavascriptInterface(name);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Object found = bridge(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
