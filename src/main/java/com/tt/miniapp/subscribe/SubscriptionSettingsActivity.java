/*
 * Shows a settings page where the user turns subscribe messages for the current mini app on or
 * off, with one main switch and one switch per message template. onCreate styles the title and
 * status bar, then looks up SubscribeMsgService; if that service is missing it returns before the
 * switches and list get any state or listeners. Otherwise SubscriptionLoadTask fills the list
 * through TaskScheduler, while the switch interceptors and listeners record edits in the
 * activity's fields via the static accessors. When the page stops, onStop sends the recorded state
 * in one update call and then takes it as the new baseline.
 */
package com.tt.miniapp.subscribe;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.R;
import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.AppbrandContext.AppInfo;

import app.bridge.ThreadPools;
import app.bridge.SubscriptionItem;
import app.bridge.TemplateMsgInfo;
import app.bridge.TaskScheduler;
import app.ui.page.PageActivity;
import app.sdk.runtime.ImmersiveStatusBarConfig;
import app.sdk.runtime.subscribe.CloseClickListener;
import app.sdk.runtime.subscribe.MainSwitchInterceptor;
import app.sdk.runtime.subscribe.MainSwitchListener;
import app.sdk.runtime.subscribe.SubscriptionLoadTask;
import app.sdk.runtime.subscribe.TemplateSwitchInterceptor;
import app.sdk.runtime.subscribe.TemplateSwitchListener;
import app.sdk.host.util.ViewUtils;

import java.util.LinkedList;
import java.util.List;

public class SubscriptionSettingsActivity extends PageActivity {

  /**
   * Null when the app context has no SubscribeMsgService; onCreate then stops early and onStop
   * sends nothing.
   */
  public SubscribeMsgService msgService;
  /**
   * Template items changed since the last send; onStop replaces it with an empty list after
   * sending.
   */
  public List<SubscriptionItem> pendingSubscriptions = new LinkedList<>();
  public boolean mainSwitchOn;
  /**
   * Compared with mainSwitchOn in onStop to detect a main-switch change; both fields start false.
   */
  public boolean originalMainSwitchOn;
  public boolean hasChanges;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.microapp_m_activity_subscription_settings);

    Window window = getWindow();
    //取消半透明状态栏
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    //允许绘制系统栏背景
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // setStatusBarColor exists only from API 21, so older devices keep the default colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //设置状态栏背景色
      window.setStatusBarColor(getResources().getColor(R.color.microapp_m_status_bar_color));
    }

    // 初始化标题栏
    ImageView mClosePage = (ImageView) findViewById(R.id.microapp_m_page_close);
    mClosePage.setImageResource(R.drawable.microapp_m_lefterbackicon_titlebar_light_support_rtl);
    ViewUtils.fitStatusBar(this, findViewById(R.id.microapp_m_titleBar_content));
    findViewById(R.id.microapp_m_titlebar_capsule).setVisibility(View.GONE);
    findViewById(R.id.microapp_m_titleBar_content).setBackgroundColor(Color.WHITE);
    findViewById(R.id.microapp_m_page_close)
      .setOnClickListener(new CloseClickListener(this));

    // The generic title bar layout is hidden, and the page title is set to the subscribe-message
    // manager text in black.
    ViewUtils.setVisibility(findViewById(R.id.microapp_m_titlebar_layout), View.GONE);
    TextView titleView = (TextView) findViewById(R.id.microapp_m_page_title);
    titleView.setTextColor(getResources().getColor(R.color.microapp_m_text_black));
    titleView.setText(getString(R.string.microapp_m_subscribe_message_manager));

    // Builds a transparent status bar with dark (light-mode) icons so it matches the white title
    // bar set above.
    ImmersiveStatusBarConfig.ImmersiveStatusBarConfigBuilder statusBarConfigBuilder
      = new ImmersiveStatusBarConfig.ImmersiveStatusBarConfigBuilder();
    statusBarConfigBuilder.setTransparent(true);
    ImmersiveStatusBarConfig statusBarConfig = new ImmersiveStatusBarConfig(this, statusBarConfigBuilder);
    statusBarConfig.setLightStatusBar(true);
    statusBarConfig.setEnabled(true);


    msgService = AppbrandContext.getInst().getService(SubscribeMsgService.class);
    // Without the service nothing below runs, so the main switch and list keep their layout
    // defaults and get no listeners.
    if (msgService == null) {
      return;
    }
    final AppbrandSwitch mainSwitch = (AppbrandSwitch) findViewById(R.id.microapp_m_subscription_main_switch);
    final RecyclerView subscriptionsView = (RecyclerView) findViewById(R.id.microapp_m_rv_subscriptions);
    final AppInfo appInfo = AppbrandContext.getInst().getAppInfo();
    final TextView acceptText = (TextView) findViewById(R.id.microapp_m_subscription_accept_text);
    // The "accept messages" line is filled in with the current app's name through String.format.
    acceptText.setText(String.format(getString(R.string.microapp_m_accept_send_message), appInfo.appName));
    // 处理主开关状态
    mainSwitch.setChecked(msgService.isLocalMainSwitchOn());
    mainSwitch.setToggleInterceptor(new MainSwitchInterceptor(this));
    mainSwitch.setOnCheckedChangeListener(new MainSwitchListener(this, subscriptionsView, acceptText));
    // Loading the subscription list is handed to TaskScheduler on the shared executor, and the
    // task gets the views it needs to fill.
    TaskScheduler.execute(new SubscriptionLoadTask(this, mainSwitch, acceptText, subscriptionsView), ThreadPools.getExecutor(),
      true);
  }

  public static class SubscriptionViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public AppbrandSwitch switchView;

    public SubscriptionViewHolder(View v) {
      super(v);
      nameView = (TextView) v.findViewById(R.id.microapp_m_tv_subscription_name);
      switchView = (AppbrandSwitch) v.findViewById(R.id.microapp_m_subscription_switch);
    }
  }

  /**
   * Declared as an inner class so binding code can reach the enclosing activity and its service
   * through SubscriptionSettingsActivity.this.
   */
  public class SubscriptionAdapter extends RecyclerView.Adapter {

    public SubscriptionItem[] subscriptions;

    public SubscriptionAdapter(SubscriptionItem[] subscriptions) {
      this.subscriptions = subscriptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.microapp_m_item_subscrioptions, parent, false);
      return new SubscriptionViewHolder(v);
    }

    @Override
    public int getItemCount() {
      // The array passed to the constructor fixes the row count; the adapter never changes it.
      return subscriptions.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      SubscriptionViewHolder h = (SubscriptionViewHolder) holder;
      // The item is looked up in the array by the position it is bound at.
      final SubscriptionItem item = subscriptions[position];

      final String templateId = item.getTemplateId();
      // 如果Cell中返回了name，使用Cell中的name，否则使用本地数据的name。
      String name = item.getName();
      // When the item has no name, the title of the local template info is used; if that lookup
      // returns null, the name stays empty.
      if (TextUtils.isEmpty(name)) {
        TemplateMsgInfo msgInfo = getMsgService(SubscriptionSettingsActivity.this).getTemplateMsgInfo(templateId);
        if (msgInfo != null) {
          name = msgInfo.getTitle();
        }
      }
      h.nameView.setText(name);
      // The interceptor and listener are set again on every bind because RecyclerView reuses
      // holders across positions, and each listener carries this row's template id, item and name.
      h.switchView.setChecked(item.isSubscribed());
      h.switchView.setToggleInterceptor(new TemplateSwitchInterceptor(this));
      h.switchView.setOnCheckedChangeListener(new TemplateSwitchListener(this, templateId, item, name));
    }
  }

  public static SubscribeMsgService getMsgService(SubscriptionSettingsActivity subscriptionSettingsActivity) {
    return subscriptionSettingsActivity.msgService;
  }

  /**
   * Each setter returns the value it stored, so a call can be used like an assignment expression.
   */
  public static boolean setMainSwitchOn(SubscriptionSettingsActivity subscriptionSettingsActivity, boolean mainSwitchOn) {
    subscriptionSettingsActivity.mainSwitchOn = mainSwitchOn;
    return mainSwitchOn;
  }

  public static boolean setOriginalMainSwitchOn(SubscriptionSettingsActivity subscriptionSettingsActivity, boolean originalMainSwitchOn) {
    subscriptionSettingsActivity.originalMainSwitchOn = originalMainSwitchOn;
    return originalMainSwitchOn;
  }

  public static boolean setHasChanges(SubscriptionSettingsActivity subscriptionSettingsActivity, boolean hasChanges) {
    subscriptionSettingsActivity.hasChanges = hasChanges;
    return hasChanges;
  }

  /**
   * Returns the live list, not a copy, so callers add straight to what onStop will send.
   */
  public static List getPendingSubscriptions(SubscriptionSettingsActivity subscriptionSettingsActivity) {
    return subscriptionSettingsActivity.pendingSubscriptions;
  }

  public static boolean getHasChanges(SubscriptionSettingsActivity subscriptionSettingsActivity) {
    return subscriptionSettingsActivity.hasChanges;
  }

  public static boolean isMainSwitchOn(SubscriptionSettingsActivity subscriptionSettingsActivity) {
    return subscriptionSettingsActivity.mainSwitchOn;
  }

  public static boolean isOriginalMainSwitchOn(SubscriptionSettingsActivity subscriptionSettingsActivity) {
    return subscriptionSettingsActivity.originalMainSwitchOn;
  }

  @Override
  public void onStop() {
    super.onStop();
    // Sends only when something changed; for example, a baseline of true with the switch now false
    // sends an update even with no pending items, while true/true and an empty list sends nothing.
    if (mainSwitchOn != originalMainSwitchOn || !pendingSubscriptions.isEmpty()) {
      if (msgService != null) {
        /*更新状态*/
        msgService.updateSubscriptions(mainSwitchOn, pendingSubscriptions,
          new SubscribeMsgService.UpdateCallback() {
            @Override
            public void onFail(int code, String errMsg) {
              // A failure is only logged; the baseline below has already been reset, so the same
              // changes are not sent again on the next stop.
              AppBrandLogger.i("SubscriptionSettingsActivity",
                "update subscription fail ," + "errCode = " + code + " errMsg = " + errMsg);
            }
          });
        // Sent once: what was sent is the new baseline.
        originalMainSwitchOn = mainSwitchOn;
        pendingSubscriptions = new LinkedList<>();
      }
    }
  }

}
