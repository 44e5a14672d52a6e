/*
 * Shows one article: it fetches the article by the id and source type from the launching intent,
 * renders it in the embedded WebView, then adds comments, sharing, reporting, ads and a timed read
 * reward around it. Network callbacks, WebView clients, the Timer thread and the JavaScript bridge
 * all post message codes to messageHandler, so UI changes happen on the main thread in one switch.
 * When the page finishes loading, a script is injected to probe the page height, and the answer
 * returns through the bridge's run method as message 1. The read reward needs two flags, one set
 * by the view's read listener and one by a per-second timer, and is requested at most once per
 * article id, recorded in a static map that outlives the activity.
 */
package com.app.wantoutiao.view.newsdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTradeResult;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.app.utils.util.LogUtil;
import com.app.utils.util.NumberUtil;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.ad.baidu.NativeAdLoader;
import com.app.wantoutiao.nativeads.NativeAdCache;
import com.app.wantoutiao.ad.nativelist.AdLoaderType13;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.bean.news.NewsContent;
import com.app.wantoutiao.callback.CommentCallback;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.SlideSelectView;
import com.app.wantoutiao.custom.view.dataview.DetailNewsView;
import com.app.wantoutiao.custom.view.dialog.ReportDialog;
import com.app.wantoutiao.custom.view.listivew.CommentListView;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.CacheCleaner;
import com.app.wantoutiao.share.CommentManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.share.ShareHelper;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.view.DetailScrollView;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("JavascriptInterface")
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final int MSG_JUMP_LOADING = 6;
	private static final int MSG_LOAD_BANNER_AD = 7;

	/**
	 * Article ids already rewarded in this process, shared by every instance; a present key blocks
	 * the read listener, the timer and the reward request.
	 */
	static HashMap<String, String> rewardedArticles = new HashMap<String, String>();
	private static final int MSG_TOAST_ERROR = 5;
	/**
	 * Set when the article view reports it has been read through; together with readTimeElapsed it
	 * gates message 3.
	 */
	boolean readRewardEnabled;
	boolean readTimeElapsed;
	/**
	 * True while a reward request is in flight or after it succeeds, so repeated message 3
	 * deliveries send only one request; failure paths reset it.
	 */
	boolean rewardRequested;
	/**
	 * Written by message 1: true when the reported page height is no taller than the screen.
	 */
	boolean contentFitsScreen;
	private NativeAd nativeAd;
	ProgressBar webProgressBar;

	/**
	 * 页面是否已加载完成
	 */
	private boolean pageLoaded;
	/**
	 * Seconds of foreground reading required before readTimeElapsed is set; taken from the
	 * article, defaulting to 30.
	 */
	public int readRewardSeconds;
	DetailScrollView detailScrollView;
	CommentListView commentListView;
	LoadView2 loadView;
	private View authorLayout;
	TextView commentCountView;
	private TextView shareCountView;
	DetailNewsView newsView;
	NewsContent newsContent;
	String articleId; // 新闻id
	private String sourceType;

	ShareHelper moreShareHelper;
	private ShareHelper shareHelper;
	private ReportDialog reportDialog;
	private CommentCallback commentCallback;
	/**
	 * Ticks counted by the reward timer; it is never reset, so time read before onPause still
	 * counts after onResume restarts the timer.
	 */
	int countdownSeconds;
	/**
	 * Null means no timer is running; onResume relies on this to decide whether to start one.
	 */
	Timer rewardTimer;

	/**
	 * Created on the main thread, so every message below runs there no matter which thread posted
	 * it.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				// 当前页面高度
				case 1: {
					// The boxed Integer placed here by JavascriptInterface.run.
					int height = (Integer) msg.obj;
					// Example: with a 1920 px screen, a 3000 px page clips the WebView to 1920 px,
					// shows showAllView and clears contentFitsScreen; a 1500 px page only sets
					// contentFitsScreen.
					if (height > ScreenUtils.getScreenHeight()) { // 应铺满全屏
						if (newsView.webView != null && newsView.webView.getLayoutParams() != null) {
							ViewGroup.LayoutParams p = newsView.webView.getLayoutParams();
							p.height = ScreenUtils.getScreenHeight();
							newsView.webView.setLayoutParams(p);
							newsView.webView.requestLayout();
							newsView.showAllView.setVisibility(View.VISIBLE);
							contentFitsScreen = false;
						}
					} else {
						contentFitsScreen = true;
					}
				}
					break;

				// 进度1.2秒后读取页面数据完成
				case 2: {
					// Posted 1200 ms after renderArticle, so the activity may already be finishing
					// by the time it arrives.
					if (!NewsDetailActivity.this.isFinishing()) {

						if (newsContent != null && TextUtils.equals(newsContent.getArticleType(), "1")) {
							commentListView.load(NewsDetailActivity.this, newsContent.getArticleId(), requestTag);
						} else if (newsContent != null && TextUtils.equals(newsContent.getArticleType(), "17")) {
							commentListView.load(NewsDetailActivity.this, newsContent.getArticleId(), requestTag);
						} else {
							// Other article types load no comment list; the scroll view gets
							// disallow-intercept set instead.
							detailScrollView.setDisallowIntercept(true);
						}
					}
				}
					break;
				case MSG_JUMP_LOADING:
					DialogManager.getInstance().showLoading(NewsDetailActivity.this, "正在跳转");
					break;
				// 准备好阅读奖励
				case 3:
					// Sent by both the read listener and the timer; whichever arrives second finds
					// both flags set and triggers the request.
					if (readTimeElapsed && readRewardEnabled && !rewardRequested) {
						requestReadReward();
					}
					break;
				// 插入广告
				case 4:
					newsView.insertAd();
					break;
				// 淘宝出现异常
				case MSG_TOAST_ERROR:
					ToastUtil.showText("商品异常,请重试");
					DialogManager.getInstance().dismissLoading();
					break;
				case MSG_LOAD_BANNER_AD:
					showBannerAd();
					break;
				// 网页加载进度
				case 556: {
					// Sent by MyChrome only for type "17" articles; the bar hides itself once
					// progress reaches 100.
					int progress = msg.arg1;
					if (webProgressBar != null && NewsDetailActivity.this != null && !NewsDetailActivity.this.isFinishing()) {
						webProgressBar.setProgress(progress);
						if (progress == 100) {
							webProgressBar.setVisibility(View.GONE);
						}
					}
				}
					break;
				default:
					break;
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These fields and parseIntent run before super.onCreate, so articleId and sourceType are
		// already filled when loadArticle runs.
		requestTag = "NewsDetailActivity";
		useBaseLayout = false;
		parseIntent();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newsdetail);
		initViews();
		loadArticle();
	}

	/**
	 * Forwards load progress as message 556 so the progress bar is updated on the main thread, and
	 * only for type "17" articles.
	 */
	private class MyChrome extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			if (TextUtils.equals(newsContent.getArticleType(), "17")) {
				Message msg = Message.obtain();
				msg.what = 556;
				msg.arg1 = newProgress;
				messageHandler.sendMessage(msg);
				LogUtil.debug("gzq", "progress   " + newProgress);
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
			// A certificate error cancels the load instead of proceeding.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// For type "1" articles every link opens in WebActivity, and returning true keeps this
			// WebView on the article.
			if (NewsDetailActivity.this.newsContent != null && TextUtils.equals(newsContent.getArticleType(), "1")) {
				Intent intent = new Intent(NewsDetailActivity.this, WebActivity.class);
				intent.putExtra("url", url);
				NewsDetailActivity.this.startActivity(intent);
				return true;
			}
			// Empty URLs and URLs shorter than 5 characters return false, leaving navigation to
			// the WebView.
			if (!TextUtils.isEmpty(url) && url.length() >= 5) {
				String preS = null;
				try {
					// The first four characters pick the branch: "http…" loads here, "about:blank"
					// gives "abou" and is swallowed, anything else such as "tel:123" gives "tel:"
					// and goes to an ACTION_VIEW intent.
					preS = url.substring(0, 4);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				if (!TextUtils.isEmpty(preS) && !preS.equals("http") && !preS.equals("https") && !preS.equals("abou")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					// With no app registered for the scheme, startActivity throws, and the
					// exception is caught so the link does nothing.
					try {
						NewsDetailActivity.this.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (!preS.equals("abou") && view != null) {
						view.loadUrl(url);
					}
				}
				// Returns true for every routed URL, because the decision about where to load it
				// has already been made above.
				return true;

			} else {
				return false;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// pageLoaded makes this block run once per load; reloadPage clears it so the rebuilt
			// page runs it again.
			if (!pageLoaded && !isFinishing()) { // 避免onPageFinished重复调用的问题
				pageLoaded = true;
				requestPageHeight(); // 当前页面高度
				if (loadView != null) {
					loadView.hide();
				}

				checkWebReady();

				// Ad insertion comes at 500 ms and the banner at 800 ms; loadAdByType uses the
				// nativeAd that loadPicAds stored during renderArticle.
				messageHandler.sendEmptyMessageDelayed(4, 500);
				messageHandler.sendEmptyMessageDelayed(MSG_LOAD_BANNER_AD, 800);
				loadAdByType();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			view.goBack();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Runs from onCreate and again from reloadPage after setContentView, so every view reference
	 * is looked up again from the new layout.
	 */
	private void initViews() {
		detailScrollView = (DetailScrollView) findViewById(R.id.psv_psrsolview);
		newsView = (DetailNewsView) findViewById(R.id.dnv_newsview);
		if (newsView != null) {
			newsView.init(this);
			newsView.requestTag = requestTag;
		}

		commentListView = (CommentListView) findViewById(R.id.prlv_listview);
		loadView = (LoadView2) findViewById(R.id.lv_loadview);
		loadView.setErrorClickListener(this);
		webProgressBar = (ProgressBar) findViewById(R.id.webProgressBar);

		View tvComment = (View) findViewById(R.id.tv_comment);
		commentCountView = (TextView) findViewById(R.id.tv_commentSum);
		shareCountView = (TextView) findViewById(R.id.tv_shareSum);
		View commentSumLayout = findViewById(R.id.newsDetail_comment_layout);
		// 评论布局
		tvComment.getLayoutParams().width = ScreenUtils.getScreenWidth() * 3 / 7;
		commentSumLayout.requestLayout();
		commentSumLayout.invalidate();

		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.iv_report).setOnClickListener(this);
		findViewById(R.id.report_container).setOnClickListener(this);
		tvComment.setOnClickListener(this);
		commentSumLayout.setOnClickListener(this);
		findViewById(R.id.page_head_function).setOnClickListener(this);

		initWebView();
	}

	/**
	 * webview相关初始化
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		if (newsView != null && newsView.webView != null) {
			// Clients are attached only while isPageReady is false.
			if (!newsView.webView.isPageReady()) {
				newsView.webView.setWebViewClient(new MyWebViewClient());
				newsView.webView.setWebChromeClient(new MyChrome());

			}

		}
	}

	/**
	 * 获取传递参数
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// Either extra may be missing and stay null.
			articleId = intent.getStringExtra("parameter1");
			sourceType = intent.getStringExtra("parameter2");
		}
	}

	private void loadArticle() {
		Map<String, String> params = new HashMap<String, String>();
		// String concatenation turns a null id or source type into the text "null" instead of
		// failing.
		params.put("articleId", "" + articleId);
		params.put("sourceType", "" + sourceType);
		// The uid is sent only when the user manager reports a task, the same check that gates the
		// reward.
		if (UserInforManager.getInstance().hasTask()) {
			params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
		}

		String url = "http://api.newsapp.example/news/newArcDetail";
		Type dataType = new TypeToken<DataBean<NewsContent>>() {
		}.getType();
		requestPost(url, dataType, params, new ResponseCallback<DataBean<NewsContent>>() {
			@Override
			public void onStart() {
				if (loadView != null) {
					loadView.showLoading("");
				}
			}

			@Override
			public void onError(com.android.volley.VolleyError error) {
				if (loadView != null) {
					loadView.showErrorWithMessage(AppApplication.getInstance().getString(R.string.neterror_click));
				}
			}

			@Override
			public void onSuccess(DataBean<NewsContent> responseData) {
				// A finishing activity also takes the else branch and shows the server message on
				// the load view.
				if (responseData.noError() && !NewsDetailActivity.this.isFinishing()) {// responseData
					newsContent = responseData.getData();
					renderArticle();

				} else {
					loadView.showErrorWithMessage(responseData.getMsg());
				}
			}
		});
	}

	/**
	 * 文章渲染通用
	 */
	final void renderArticle() {
		if (newsContent != null && newsView != null && newsView.webView != null) {
			// 注册js接口
			newsView.webView.addJavascriptInterface(new JavascriptInterface(activity), "imagelistner");
			newsView.setContent(newsContent);
			// 阅读奖励
			if (newsContent.getIsReward() && UserInforManager.getInstance().hasTask() && null == rewardedArticles.get(articleId)) {
				newsView.setReadListener(new DetailNewsView.ReadListener() {
					@Override
					public void onReadFinished() {
						readRewardEnabled = true;
						messageHandler.sendEmptyMessage(3);
					}
				});
			}

			if (TextUtils.equals(newsContent.getArticleType(), "1") || TextUtils.equals(newsContent.getArticleType(), "17")) { // 新闻类型文章
				authorLayout = findViewById(R.id.page_head_author_layout);
				authorLayout.setOnClickListener(this);
				TextView authorView = (TextView) authorLayout.findViewById(R.id.page_head_author);
				authorView.setText(newsContent.getAuthorName());
				// 作者头像显示
				CustomImageView headView = (CustomImageView) authorLayout.findViewById(R.id.page_head_usericon);
				ImageLoader.getInstance().loadThumbnail(headView, newsContent.getAuthorHeadPic());

				// Counts that are empty or "0" leave the view in its layout state.
				if (!TextUtils.isEmpty(newsContent.getCommentNum()) && !"0".equals(newsContent.getCommentNum())) {
					commentCountView.setText(newsContent.getCommentNum());

					commentCountView.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(newsContent.getShareNum()) && !"0".equals(newsContent.getShareNum())) {
					shareCountView.setText(newsContent.getShareNum());

					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shareCountView.getLayoutParams();
					if (lp != null) {
						lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
						lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
						shareCountView.setLayoutParams(lp);
					}
				}
			}

			if (newsContent != null && TextUtils.equals(newsContent.getArticleType(), "1")) {
				newsView.showRelated(newsContent.getAboutList(), newsContent.getAdList(), newsContent.getTopAdInfo(), this);
			}

			// Starts the 1200 ms message 2 that loads comments for types "1" and "17".
			messageHandler.sendEmptyMessageDelayed(2, 1200);// 次页面数据读取完成

			if (newsContent.getIsReward() && null == rewardedArticles.get(articleId) && UserInforManager.getInstance().hasTask()) {// 如果用户登录了，并且是阅读奖励的话
				// Example: "15" gives a 15 s requirement, while a missing or unparsable value
				// gives 30.
				readRewardSeconds = NumberUtil.parseIntOrDefault(newsContent.getReadRewardTime(), 30);
				startRewardTimer();
			}
			// 加载图片广告
			loadPicAds(newsContent.getPicAdList());
			// Type "17" hides the load view at once and shows the progress bar that message 556
			// drives; other types hide the bar.
			if (TextUtils.equals(newsContent.getArticleType(), "17")) {
				loadView.setVisibility(View.GONE);
				webProgressBar.setVisibility(View.VISIBLE);
			} else {
				webProgressBar.setVisibility(View.GONE);
			}
		} else {
			loadView.showErrorWithMessage(DataBean.getErrorMsg());
		}
	}

	private void startRewardTimer() {
		// Cancelling the old timer first leaves only one timer ticking into countdownSeconds.
		if (rewardTimer != null) {
			rewardTimer.cancel();
		}
		// The local reference lets the task cancel itself and clear the field only if it is still
		// the current timer, so a newer timer started by onResume is left alone.
		final Timer timer = new Timer();
		rewardTimer = timer;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer thread once per second after a 1 s delay; with
				// readRewardSeconds 30 the threshold is reached on the 30th tick and the result is
				// posted to the main thread as message 3.
				countdownSeconds++;
				// 达到阅读时长后无论是否有任务都取消计时, 只触发一次
				if (countdownSeconds >= readRewardSeconds) {
					if (UserInforManager.getInstance().hasTask()) {
						readTimeElapsed = true;
						messageHandler.sendEmptyMessage(3);
					}
					timer.cancel();
					if (rewardTimer == timer) {
						rewardTimer = null;
					}
				}
			}
		}, 1000, 1000);
	}

	private void loadPicAds(List<NativeAd> data) {
		// The combined ad is later passed to the image viewer as "last_pic" and drives
		// loadAdByType.
		nativeAd = AdHelper.combineAds((List<NativeAd>) data);
	}

	/* 展示Banner广告 */
	final void showBannerAd() {
		// Only when AppConstants.isShowGuide is set; a null ad view leaves the banner container
		// hidden.
		if (AppConstants.isShowGuide) {
			NativeAd nativeAd = AdHelper.combineAds(newsContent.getBannerAdInfo());
			FrameLayout fm = (FrameLayout) findViewById(R.id.ad_banner_layout);
			View view = AdHelper.createActivityAdView(this, nativeAd, null);
			if (view != null) {
				fm.addView(view);
				fm.setVisibility(View.VISIBLE);
			}
		}
	}

	/* 请求阅读奖励 */
	final synchronized void requestReadReward() {
		if (null != rewardedArticles.get(articleId))
			return;
		// Set before sending, so message 3 deliveries during the request do not send a second one.
		rewardRequested = true;
		UrlEncodedParams params = new UrlEncodedParams();
		if (UserInforManager.getInstance().hasTask()) {
			params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
		}
		params.putEncoded("type", "0");
		// Signed after every parameter is added, so the signature covers them all.
		RequestHelper.signParams(params);
		ResponseCallback<DataBean<GetTaskBean>> callback = new ResponseCallback<DataBean<GetTaskBean>>() {
			@Override
			public void onError(com.android.volley.VolleyError error) {
				// 清除标记, 允许再次请求
				rewardRequested = false;
			}

			@Override
			public void onSuccess(DataBean<GetTaskBean> response) {
				if (response.noErrorData()) {
					// 服务器确认已发放"阅读文章"任务时才更新余额
					if (UserInforManager.getInstance().hasTask() && response.getData().getIsGetTask("阅读文章")) {
						UserInforManager.getInstance().getUserInfor().getTask().setCash(response.getData().getCash());
						UserInforManager.getInstance().getUserInfor().getTask().setGold(response.getData().getGold());
						if (rewardedArticles != null) {
							rewardedArticles.put(articleId, articleId);
						}
					} else if (!UserInforManager.getInstance().hasTask()) {
						ToastUtil.showCenterText("账户异常已退出,请重新登录");
						rewardRequested = false;
					}
				} else {
					rewardRequested = false;
				}
			}
		};
		RequestHelper.sendRequest("http://api.newsapp.example/taskcenter/getReadReward", new TypeToken<DataBean<GetTaskBean>>() {
		}.getType(), requestTag, params, callback);
	}

	/**
	 * 根据广告类型进行网络请求
	 */
	private void loadAdByType() {
		// Types "13", "9" and "27" each look up a static map by ad id and construct a loader only
		// when none is found; any other type, or a null ad, does nothing.
		if(nativeAd != null){
			String adType = nativeAd.getAdType();
			String adId = nativeAd.getAdId();
			String serialId = nativeAd.getSerialId();
			switch (adType){
				case "13": {
					AdLoaderType13 loader13 = AdLoaderType13.loadersById.get(adId);
					if (loader13 == null) {
						new AdLoaderType13(this, adId);
					}
				}
				break;
				case "9": {
					NativeAdLoader loader = NativeAdLoader.loaders.get(adId);
					if (loader == null) {
						new NativeAdLoader(this, adId);
					}
				}
				break;
				case "27": {
					NativeAdCache nac = NativeAdCache.instancesByAdSpaceId.get(adId);
					if (nac == null) {
						new NativeAdCache(this, adId, serialId);
					}
				}
				break;
			}
		}

	}

	/**
	 * 获取页面高度
	 */
	private void requestPageHeight() {
		// The script reports document.documentElement.scrollHeight back through imagelistner.run,
		// which becomes message 1.
		if (newsContent == null || newsContent.getShowAll() || !newsView.webView.isPageReady()) {
			try {
				newsView.webView.loadUrl("javascript:window.imagelistner.run(document.documentElement.scrollHeight);");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查html是否准备完成
	 */
	private void checkWebReady() {
		if (newsView.webView.isPageReady()) {

		}
	}

	@Override
	public void onClick(View v) {
		// The error page retries the whole article load, and the empty page opens the comment
		// input.
		if (v != null) {
			switch (v.getId()) {
			// 分享
			case R.id.iv_share:
				showShareDialog();
				StatService.onEvent(this, "030", "新闻下方分享按钮", 1);
				break;
			case R.id.tv_comment: // 评论
			{
				showCommentInput();
				StatService.onEvent(this, "038", "新闻底部评论输入框", 1);
			}
			break;
			case R.id.newsDetail_comment_layout: // 总评论数
				toggleCommentLayout();
				StatService.onEvent(this, "039", "新闻底部评论总数按钮", 1);

				break;
			case R.id.report_container:
			case R.id.iv_report:// 举报
				showReportDialog();
				break;
			case R.id.page_head_author_layout: // 页头
				openAuthorPage();
				break;
			// 更多
			case R.id.page_head_function:
				showMoreMenu();
				StatService.onEvent(this, "030", "新闻右上角更多", 1);
				break;
			case R.id.load_empty_page:
				showCommentInput();
				break; // 自定义无数据显示页脚
			case R.id.error_page: // 自定义错误显示页脚
			{
				loadArticle();
			}
			break;
			}
		}
	}

	private void openAuthorPage() {
	}

	/**
	 * 举报对话框
	 */
	private void showReportDialog() {
		// Created lazily and kept until reloadPage clears it.
		if (reportDialog == null) {
			reportDialog = new ReportDialog(activity);
		}
		if (newsContent != null) {
			reportDialog.showReport(newsContent.getArticleId(), "1", "1");
		}
	}

	private void showShareDialog() {
		if (shareHelper == null) {
			shareHelper = new ShareHelper(this);
		}
		shareHelper.showShareDialog(newsContent, "12");
	}

	private void showMoreMenu() {
		if (moreShareHelper == null) {
			// This helper is built once with two extra listeners: one for the night-mode action
			// and one for font size.
			ShareHelper.ShareCallback callback = new ShareHelper.ShareCallback() {
				@Override
				public void onShareFinish() {
				}
			};
			moreShareHelper = new ShareHelper(this, callback);
			moreShareHelper.setActionListener(new ShareHelper.ActionListener() {
				@Override
				public void onAction() {
					// 先关闭分享面板再重刷页面
					moreShareHelper.dismissShareDialog();
					// reloadPage toggles night mode and rebuilds the screen; the EventBus post
					// then sends the two-item list "1", false to subscribers.
					reloadPage();
					// 经EventBus发出两项列表: "1", false
					ArrayList<Object> list = new ArrayList<Object>();
					list.add("1");
					list.add(false);
					EventBus.getDefault().post(list);
				}
			});
			// 更改文本大小
			moreShareHelper.setFontSizeListener(new SlideSelectView.FontSizeChangeListener() {
				@Override
				public void onSelect(int index) {
					// The chosen index is stored in AppConfig.launchCount and in preferences, then
					// the stored HTML is reloaded so the new size applies without another network
					// fetch.
					AppConfig.launchCount = index;
					PreferenceHelper.getInstance().putInt(PrefKeys.textSize, AppConfig.launchCount);
					if (newsContent != null && newsView != null && newsView.webView != null) {
						newsView.webView.loadDataWithBaseURL(null, newsContent.getArticleContent(), "text/html", "utf-8", null);
					}
				}
			});
		}
		moreShareHelper.showShareDialog(newsContent, "13");
	}

	private void showCommentInput() {
		// Type "15" articles never open the comment input.
		if (newsContent != null && !TextUtils.equals(newsContent.getArticleType(), "15")) {
			if (commentCallback == null) {
				commentCallback = new CommentCallback() {
					@Override
					public void commentStart() {
					}

					@Override
					public void commentFail(com.android.volley.VolleyError volleyError) {

					}

					@Override
					public void commentSuccess(NewsComment data) {
						if (commentListView != null) {
							commentListView.addComment(data);
						}

						if (commentCountView != null) {
							// Increments the displayed count: "12" becomes 13, and empty or
							// non-numeric text counts as 0 and becomes 1.
							int value = NumberUtil.parseIntOrDefault(NewsDetailActivity.this.commentCountView.getText().toString(), 0);
							commentCountView.setText(value + 1 + "");
							if (commentCountView.getVisibility() == View.GONE) {
								commentCountView.setVisibility(View.VISIBLE);
							}
						}

					}
				};
			}
			CommentManager.getInstance().show(this, requestTag, articleId, null, commentCallback);
		}
	}

	/**
	 * 处理日夜间模式，重刷页面
	 */
	public void reloadPage() {
		// Cached helpers are dropped because they were built for the old views, and pageLoaded is
		// reset so onPageFinished runs again for the reloaded page.
		new CacheCleaner(this, false).toggleNightMode();
		moreShareHelper = null;
		shareHelper = null;
		reportDialog = null;
		commentCallback = null;
		pageLoaded = false;
		setContentView(R.layout.activity_newsdetail);
		setStatusBarColor(R.color.app_theme);
		initViews();
		loadArticle();
	}

	private void toggleCommentLayout() {
		// 评论内容回到顶部
		if (detailScrollView != null && newsView != null && newsContent != null && pageLoaded) {
			if (!TextUtils.equals(newsContent.getArticleType(), "15")) {
				// scrollState 0 scrolls down to the comment list; any other state scrolls back to
				// the top.
				if (detailScrollView.scrollState == 0) {
					detailScrollView.scrollToList();
				} else {
					detailScrollView.scrollToTop();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// 分享回调
			try {
				// Passes results to the share SDK so share callbacks complete; any exception from
				// it is caught.
				UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Request code 1 returns a boolean in "parameter1" that the comment list adapter uses to
		// refresh.
		if (requestCode == 1 && resultCode == RESULT_OK && commentListView != null && data != null) {
			commentListView.notifyAdapter(data.getBooleanExtra("parameter1", false));
		}
	}

	@Override
	protected void onDestroy() {

		// 移除评论对话框数据
		CommentManager.getInstance().dismissDialog();
		if (newsView != null) {
			newsView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DialogManager.getInstance().dismissLoading();
		if (newsView != null) {
			newsView.resume();
		}
		// Together with onPause this counts only foreground time: the timer restarts only if none
		// is running, the threshold has not been reached and the article is still eligible.
		if (rewardTimer == null && !readTimeElapsed && newsContent != null && newsContent.getIsReward() && null == rewardedArticles.get(articleId)
				&& UserInforManager.getInstance().hasTask()) {
			startRewardTimer();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (newsView != null) {
			newsView.pause();
		}
		if (rewardTimer != null) {
			rewardTimer.cancel();
			rewardTimer = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// The back key first walks the WebView history; only a view with no history, or a repeated
		// key event, falls through to the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && (newsView != null) && (newsView.webView != null)
				&& newsView.webView.canGoBack()) {
			newsView.webView.goBack();
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	@Override
	public void onBackPressed() {
		// Opened with no MainActivity in the stack, back starts one and finishes the top activity
		// instead of leaving the app.
		if (ActivityStackManager.getInstance().hasActivity(MainActivity.class)) {
			super.onBackPressed();
		} else {
			// 如果没有主页面则跳转到主页面,并且把当前页面finish掉
			Intent intent = new Intent(NewsDetailActivity.this, MainActivity.class);
			startActivity(intent);
			ActivityStackManager.getInstance().finishTopActivity();
		}

	}

	/**
	 * 实现与js交互的接口
	 */
	public class JavascriptInterface {
		/**
		 * The Context handed in at registration is later used as the source for the image viewer
		 * intent.
		 */
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		// 图片点击事件
		@android.webkit.JavascriptInterface
		public void openImage(String name, String data) {

			Intent intent = new Intent();
			// Image names arrive joined by "。" and are split into a list; data is the clicked
			// index, and non-numeric text makes Integer.valueOf throw.
			String[] arrs = name.split("。");

			List<String> list = new ArrayList<String>();
			for (int i = 0; i < arrs.length; i++) {
				String s = arrs[i];
				list.add(s);
			}
			intent.putStringArrayListExtra("parameter1", (ArrayList<String>) list);
			intent.putExtra("parameter2", Integer.valueOf(data));
			intent.putExtra("last_pic", nativeAd);
			if (newsContent != null) {
				intent.putExtra("title", newsContent.getShareTitle());
			}
			intent.setClass(context, ImageShowActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			NewsDetailActivity.this.startActivity(intent);
			NewsDetailActivity.this.overridePendingTransition(R.anim.base_alpha_in, R.anim.base_slide_remain);

		}

		// 获取页面高度
		@android.webkit.JavascriptInterface
		public void run(int i) {
			// Bridge methods are called off the main thread, so the height is handed to
			// messageHandler as message 1.
			LogUtil.debug("gzq", "height = " + i);
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = i;
			messageHandler.sendMessage(msg);
		}

		@android.webkit.JavascriptInterface
		public void toTaobaoWithIdAndUrl(String itemId, String itemUrl) {
			// The loading dialog is posted first so it appears while the trade page opens.
			messageHandler.sendEmptyMessage(MSG_JUMP_LOADING);

			AlibcPage alibcPage = null;
			// A non-empty itemUrl takes priority over itemId.
			if (!TextUtils.isEmpty(itemUrl)) {
				alibcPage = new AlibcPage(itemUrl);
			} else if (!TextUtils.isEmpty(itemId)) {
				alibcPage = new AlibcDetailPage(itemId);
			}

			// Only when both arguments are empty is there no page, and message 5 shows the error
			// and closes the loading dialog.
			if (TextUtils.isEmpty(itemId) && TextUtils.isEmpty(itemUrl) && alibcPage == null) {
				messageHandler.sendEmptyMessage(MSG_TOAST_ERROR);
			} else {
				AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native, false);
				// Success closes the loading dialog directly, while failure posts message 5 to
				// show the error.
				AlibcTrade.show(NewsDetailActivity.this, alibcPage, alibcShowParams, null, null, new AlibcTradeCallback() {
					@Override
					public void onTradeSuccess(AlibcTradeResult result) {
						DialogManager.getInstance().dismissLoading();
					}

					@Override
					public void onFailure(int code, String msg) {
						messageHandler.sendEmptyMessage(MSG_TOAST_ERROR);
					}
				});

			}

		}

	}

	public boolean getContentFitsScreen() {
		return contentFitsScreen;
	}

	/**
	 * Despite its name, this only sets contentFitsScreen, the same flag that message 1 writes.
	 */
	public void setTranslucentStatus(boolean contentFitsScreen) {
		this.contentFitsScreen = contentFitsScreen;
	}
}
