/*
 * Queues promotional dialogs per page and shows them one after another. saveActivities sorts the
 * entries sent by the server, puts a synthetic login-prompt entry first, carries over stored show
 * dates and saves the list. initWithHost reads it back into static top (home) and bottom (other)
 * queues, keeping only entries that are due. showNextDialog picks the first eligible entry for a
 * page; the close, cancel and back-key handlers call it again, which chains the dialogs.
 */
package com.app.wantoutiao.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.StringUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.FragmentSwitcher;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.RequestHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromoDialogManager {
    /**
     * Position codes, compared with getPositionType and with the pageType given to showNextDialog:
     * "0" selects topQueue and "1" selects bottomQueue.
     */
    public static final String POSITION_HOME = "0";
    public static final String POSITION_OTHER = "1";
    /**
     * Frequency codes. ONCE stops once a boolean preference keyed by the activity ID is true,
     * DAILY depends on a stored date, and ALWAYS is queued on every initWithHost. Any other value,
     * such as the "-1" given to duplicates, is never queued.
     */
    public static final String FREQUENCY_ONCE = "0";
    public static final String FREQUENCY_DAILY = "1";
    public static final String TYPE_NORMAL = "0";
    public static final String TYPE_SPECIAL = "1";
    public static final String FREQUENCY_ALWAYS = "2";
    private static PromoDialogManager instance;
    /**
     * currentData is the entry chosen by the latest showNextDialog, or null if none qualified.
     * activity and pageType are saved by that same call and reused by the dialog listeners.
     */
    ServiceDeliveryData currentData = null;
    Activity activity;
    String pageType;
    /**
     * Static queues, filled and cleared only by initWithHost. Entries stay queued between
     * showNextDialog calls and are skipped after being flagged as shown this launch.
     */
    private static ArrayList<ServiceDeliveryData> topQueue = new ArrayList<>();
    private static ArrayList<ServiceDeliveryData> bottomQueue = new ArrayList<>();
    /**
     * Points at topQueue or bottomQueue itself, not at a copy; it keeps the previous queue when
     * pageType matches neither code.
     */
    private ArrayList<ServiceDeliveryData> pendingQueue = null;
    /**
     * List last parsed from the mainActivity preference; ShowDialogRunnable updates its matching
     * entry and writes the whole list back.
     */
    static ArrayList<ServiceDeliveryData> cachedActivities;
    DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

    static FragmentSwitcher currentHost;

    private PromoDialogManager() {

    }

    public static PromoDialogManager getInstance() {
        if (instance == null)
            synchronized (PromoDialogManager.class) {
                if (instance == null)
                    instance = new PromoDialogManager();
            }
        return instance;
    }

    //保存活动信息
    public void saveActivities(List<ServiceDeliveryData> activities) {
        // Each list stays null until something is added to it, so a null list means no entry of
        // that kind was received.
        ArrayList<ServiceDeliveryData> topList = null;
        ArrayList<ServiceDeliveryData> bottomList = null;
        if (activities != null && activities.size() > 0) {
            Gson gson = new Gson();
            for (ServiceDeliveryData data : activities) {
                if (data != null) {
                    String position = data.getPositionType();
                    String frequencyType = data.getDisplayType();
                    // Home entries are kept only when ONCE. Other-position entries go to topList
                    // when ONCE and to bottomList when DAILY. All other entries are dropped.
                    // topList is saved under mainActivity, and initWithHost later splits it by
                    // position again.
                    if (POSITION_HOME.equals(position)) {
                        if (FREQUENCY_ONCE.equals(frequencyType)) {
                            if (topList == null) {
                                topList = new ArrayList<>();
                            }
                            topList.add(data);
                        }
                    } else if (POSITION_OTHER.equals(position)) {
                        if (FREQUENCY_ONCE.equals(frequencyType)) {
                            if (topList == null) {
                                topList = new ArrayList<>();
                            }
                            topList.add(data);
                        }
                        if (FREQUENCY_DAILY.equals(frequencyType)) {
                            if (bottomList == null) {
                                bottomList = new ArrayList<>();
                            }
                            bottomList.add(data);
                        }
                    }
                }
            }
            //保存用户登录任务首页弹窗到本地
            if (topList == null) {
                topList = new ArrayList<>();
            }
            //用定位的活动来区分用户登录任务
            ServiceDeliveryData userActivity = new ServiceDeliveryData();
            userActivity.setShowFrequency(FREQUENCY_ALWAYS);
            userActivity.setPositionType("0");
            userActivity.setExtraData(1);
            userActivity.setActivityId("-1");
            topList.add(0, userActivity);

            if (topList != null && topList.size() >= 1) {
                // Copies each previously stored date onto the new entry with the same activity ID,
                // so a DAILY entry shown today keeps its date when the server list is refreshed.
                // For example, a new entry with ID "7" takes the date stored for "7". An empty
                // stored string parses to null, and then this step is skipped.
                ArrayList<ServiceDeliveryData> updateActivities = gson.fromJson
                        (PreferenceHelper.getInstance()
                                .getString(PrefKeys
                                        .mainActivity, ""), new ServiceDataListToken(this)
                                .getType());
                if (updateActivities != null && updateActivities.size() > 0) {

                    for (int i = 0; i < topList.size(); i++) {
                        for (int j = 0; j < updateActivities.size(); j++) {
                            if (TextUtils.equals(topList.get(i).getActivityId(), updateActivities
                                    .get(j).getActivityId())) {
                                topList.get(i).setDate(updateActivities.get(j).getDate());
                            }
                        }
                    }
                }
                String dialogContent = gson.toJson(topList);
                if (!TextUtils.isEmpty(dialogContent)) {
                    PreferenceHelper.getInstance().putString(PrefKeys.mainActivity, dialogContent);
                }
            } else {
                PreferenceHelper.getInstance().putString(PrefKeys.mainActivity, "");
            }
            // The bottom list is saved under userBanner, or an empty string is saved when there is
            // no bottom list; initWithHost reads only mainActivity.
            if (bottomList != null && bottomList.size() > 0) {
                String dialogContent = gson.toJson(bottomList);
                PreferenceHelper.getInstance().putString(PrefKeys.userBanner, dialogContent);
            } else {
                PreferenceHelper.getInstance().putString(PrefKeys.userBanner, "");
            }
        } else {
            PreferenceHelper.getInstance().putString(PrefKeys.userBanner, "");
            PreferenceHelper.getInstance().putString(PrefKeys.mainActivity, "");
        }
    }

    /**
     * Returns the registered host's current index, or -1 before any host is set.
     */
    public int getHostCount() {
        if (currentHost != null) {
            return currentHost.getCurrentIndex();
        }
        return -1;
    }

    /**
     * A null switcher is ignored. The queues are cleared only when a different host object
     * arrives; with the same host they keep their entries, and the ID check below stops them from
     * being added twice.
     */
    public void initWithHost(FragmentSwitcher switcher){
        if(switcher != null){
            if(currentHost == null || currentHost != switcher ){
                currentHost = switcher;
                //切换宿主时清空队列
                topQueue.clear();
                bottomQueue.clear();

            }
            //首页的活动数据
            String cachedData = PreferenceHelper.getInstance().getString(PrefKeys.mainActivity, "");
            if (!TextUtils.isEmpty(cachedData)) {
                Gson gson = new Gson();
                cachedActivities = gson.fromJson(cachedData, new ServiceDataListTypeToken(this).getType());
                if (cachedActivities != null && cachedActivities.size() > 0) {

                    // For each cached entry, an ID that is already queued is set to "-1" so that
                    // no branch matches it. A ONCE entry is queued unless its preference flag is
                    // true; a DAILY entry is queued when it has no date or its date is earlier
                    // than today. Position "0" goes to topQueue and "1" goes to bottomQueue; any
                    // other position is dropped.
                    for (ServiceDeliveryData data : cachedActivities) {
                        //已在队列中的活动不再重复加入
                        for (ServiceDeliveryData topDate : topQueue) {
                            if (topDate.getActivityId().equals(data.getActivityId())) {
                                data.setShowFrequency("-1");
                            }
                        }
                        for (ServiceDeliveryData bottomData : bottomQueue) {
                            if (bottomData.getActivityId().equals(data.getActivityId())) {
                                data.setShowFrequency("-1");
                            }
                        }
                        String frequencyType = data.getShowFrequency();
                        if (FREQUENCY_ONCE.equals(frequencyType)) {
                            if (!PreferenceHelper.getInstance().getBoolean(data.getActivityId(), false)) {
                                if (POSITION_HOME.equals(data.getPositionType())) {
                                    topQueue.add(data);
                                } else if (POSITION_OTHER.equals(data.getPositionType())) {
                                    bottomQueue.add(data);
                                }
                            }
                        } else if (FREQUENCY_DAILY.equals(frequencyType)) {
                            if (TextUtils.isEmpty(data.getDate())) {
                                if (POSITION_HOME.equals(data.getPositionType())) {
                                    topQueue.add(data);
                                } else if (POSITION_OTHER.equals(data.getPositionType())) {
                                    bottomQueue.add(data);
                                }
                            } else {
                                String nowDate = StringUtil.formatNow("yyyy-MM-dd");
                                // Dates are zero-padded yyyy-MM-dd strings, so string order
                                // matches day order: any earlier day sorts below today, while
                                // today's date compares as equal and stays excluded.
                                if (data.getDate().compareTo(nowDate) < 0) {
                                    if (POSITION_HOME.equals(data.getPositionType())) {
                                        topQueue.add(data);
                                    } else if (POSITION_OTHER.equals(data.getPositionType())) {
                                        bottomQueue.add(data);
                                    }
                                }
                            }
                        } else if (FREQUENCY_ALWAYS.equals(frequencyType)) {
                            if (POSITION_HOME.equals(data.getPositionType())) {
                                topQueue.add(data);
                            } else if (POSITION_OTHER.equals(data.getPositionType())) {
                                bottomQueue.add(data);
                            }
                        }
                    }
                }
            }
        }
    }


    //弹出当前页面队列中下一个可显示的活动弹窗
    public synchronized void showNextDialog(Activity activity, String pageType) {
        // The activity and page are saved before the checks, so later listener calls use them even
        // when this call shows nothing.
        this.activity = activity;
        this.pageType = pageType;
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (POSITION_OTHER.equals(pageType)) {
            pendingQueue = bottomQueue;
        } else if (POSITION_HOME.equals(pageType)) {
            pendingQueue = topQueue;
        }
        if (pendingQueue == null || pendingQueue.size() <= 0) {
            return;
        }
        boolean hasTasks = UserInforManager.getInstance().hasTask();
        // Entries are checked in queue order, and any entry already shown this launch is skipped.
        // The login entry (extraData 1) qualifies only if the user has no task. Any other entry
        // qualifies when the user has a task, or when it does not need login. For example, with no
        // task and the queue [login entry, entry needing login, open entry], the first call picks
        // the login entry; the next call picks the open entry.
        for (ServiceDeliveryData data : pendingQueue) {
            currentData = null;
            if (data.isShowInThisLaunch()) continue;
            if (data.getExtraData() == 1) {
                if (!hasTasks) {
                    currentData = data;//显示未登录弹窗
                    break;
                }
            } else {
                if (!hasTasks) {
                    if (!data.getIsLogin()) {
                        currentData = data;
                        break;
                    }
                } else {
                    currentData = data;
                    break;
                }
            }
        }
        // The login prompt shows at once; any other entry builds an image dialog that appears only
        // after its image has been prefetched.
        if (currentData != null) {
            if (currentData.getExtraData() == 1) {
                showDialog(null, keyListener);
            } else {
                buildActivityDialog();
            }
        }

    }

    /**
     * Inflates the layout and sets up its click handlers now; ShowDialogRunnable shows the dialog
     * later, once ImageLoader reports the thumbnail as loaded.
     */
    private void buildActivityDialog() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_activity, null);
        View bottomCancelView = rootView.findViewById(R.id.iv_cancle);
        CustomImageView backgroundView = (CustomImageView) rootView.findViewById(R.id.thumb);
        String url = currentData.getThumb();
        ImageLoader.getInstance()
                .prefetchImage(url, new ImageLoadCallback(this, backgroundView, url, rootView));
        // The router needs only the article ID, type and jump URL, so these are copied into a new
        // NewsEntity.
        final NewsEntity entity = new NewsEntity();
        entity.setArticleId(currentData.getArticleId());
        entity.setArticleType(currentData.getArticleType());
        entity.setJumpUrl(currentData.getJumpUrl());
        backgroundView.setOnClickListener(new OpenActivityClickListener(this, entity));
        bottomCancelView.setOnClickListener(new CloseDialogClickListener(this));
    }

    /**
     * 登录提示框
     */
    public void showDialog(Activity context, DialogInterface.OnKeyListener keyListener) {
        // A null context falls back to the saved activity; if that activity is null or finishing,
        // nothing is shown.
        if (context == null) {
            context = this.activity;
        }
        if (context == null || context.isFinishing()) return;
        View mGuestDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_newhongbao,
                null);
        View cancel = mGuestDialogView.findViewById(R.id.iv_cancel);
        TextView tv = (TextView) mGuestDialogView.findViewById(R.id.tv_bounds);
        // The stored amount defaults to "1.0" and is shown as ¥ plus its float value, with 1.0
        // when it fails to parse; for example, "2.5" shows ¥2.5. An empty stored string hides the
        // label.
        String stringDialog = PreferenceHelper.getInstance().getString(
                PrefKeys.registerMoney, "1.0");
        if (!TextUtils.isEmpty(stringDialog)) {
            tv.setText("¥" + NumberUtil.parseFloatOrDefault(stringDialog, (float) 1.0));
        } else {
            tv.setVisibility(View.GONE);
        }

        TextView login = (TextView) mGuestDialogView.findViewById(R.id.tv_register);
        login.setOnClickListener(new LoginClickListener(this, context));
        cancel.setOnClickListener(new CancelDialogClickListener(this));
        HashMap<String, Object> args = new HashMap<>();
        args.put("width", 280);
        args.put("touchOutside", false);
        args.put("anim", R.style.dialogWindowAnim2);
        DialogManager.getInstance().showCustomDialog(mGuestDialogView,
                context, args, keyListener);
        // Flagging the entry makes the next showNextDialog skip it; unlike image dialogs, nothing
        // about the prompt is saved to preferences.
        if (currentData != null) currentData.setShowInThisLaunch(true);
    }

    //登陆->请求活动数据
    public void fetchUserActivities() {
        // When there is no user, uid is sent empty; the response goes to ServiceDataCallback,
        // which holds this manager.
        HashMap<String, String> param = new HashMap<>();
        if (UserInforManager.getInstance().getUserInfor() != null) {
            param.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        } else {
            param.put("uid", "");
        }
        ServiceDataCallback callback = new ServiceDataCallback(this);
        RequestHelper.sendRequest("http://api.newsapp.example/user/userActivity", new ServiceDataTypeToken()
                .getType(), "", param, callback);
    }
}
