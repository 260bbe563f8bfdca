/*
 * Hosts one bridge-enabled WebView beneath a three-tab bar and keeps the two in step. Selecting a
 * tab loads one of three fixed page routes, and each finished page load reselects the matching tab
 * or hides the bar for any other URL. initViews, run from onCreate after setContentView, builds
 * the WebView, adds it to the container, creates the tabs and registers a "user" handler that
 * returns device and token data to the page. The back key steps through WebView history first, and
 * leaving the app takes two back presses within two seconds.
 */
package com.zallazo.ke.activity;

import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.zallazo.ke.R;
import com.zallazo.ke.application.BaseApplication;
import com.zallazo.ke.bean.Device;
import com.zallazo.ke.wvjb.WVJBWebView;

import lib.app.core.util.TokenUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewMainActivity extends AppCompatActivity {
    public long lastBackPressTime;
    public FrameLayout container;
    public TabLayout tabLayout;
    public WVJBWebView webView;

    /**
     * The line_0 divider is shown and hidden together with the tab bar; GONE also frees the space
     * both of them take, so the page can fill it.
     */
    public void setTabBarVisible(boolean visible){
        if(visible){
            tabLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.line_0).setVisibility(View.VISIBLE);
        }else{
            tabLayout.setVisibility(View.GONE);
            findViewById(R.id.line_0).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the custom view for tab position i. Positions outside 0 to 2 get the inflated layout
     * with no text or icon set, and tab 1 keeps its icon's space but hides it with INVISIBLE.
     */
    public View createTabView(int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        TextView textView = view.findViewById(R.id.tabText);
        ImageView imageView = view.findViewById(R.id.tabImage);
        String str = "";
        switch (i) {
            case 0:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_home));
                str = "主页";
                break;
            case 1:
                imageView.setVisibility(View.INVISIBLE);
                str = "现金签到";
                break;
            case 2:
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_mine));
                str = "我的";
                break;
            default:
                return view;
        }
        textView.setText(str);

        return view;
    }

    public final void initViews(){
        container=findViewById(R.id.container);
        tabLayout = findViewById(R.id.tab_layout);

        // When the WebView has key focus, the back key goes back in its history and is consumed;
        // with no history it falls through to normal handling, which leads to onBackPressed.
        webView=new WVJBWebView(new MutableContextWrapper(this)){
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)&&canGoBack()){
                    goBack();
                    return true;
                }else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        };
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                TabLayout.Tab tab;
                // The routes map to tabs as attemptDefault to 0, home to 1 and mine to 2. select()
                // on a different tab fires onTabSelected, which loads the same route again; that
                // load finishes on an already-selected tab, so onTabReselected runs, does nothing,
                // and the cycle ends.
                if(url.equals("https://android.site.example/#/attemptDefault")){
                    setTabBarVisible(true);
                    tab=tabLayout.getTabAt(0);
                    tab.select();
                }else if(url.equals("https://android.site.example/#/home")){
                    setTabBarVisible(true);
                    tab=tabLayout.getTabAt(1);
                    tab.select();
                }else if(url.equals("https://android.site.example/#/mine")){
                    setTabBarVisible(true);
                    tab=tabLayout.getTabAt(2);
                    tab.select();
                }else{
                    // The comparison is exact string equality, so any other URL, including one of
                    // these routes with extra text, hides the bar.
                    setTabBarVisible(false);
                }

            }

        });

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Home is loaded first, and tab 1 is selected below to match it.
        webView.loadUrl("https://android.site.example/#/home");

        container.addView(webView);

        for (int i = 0; i < 3; i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(i)));
        }

        // Adding the first tab selects tab 0 automatically; moving to tab 1 before the listener is
        // attached makes sure no second load of home is triggered.
        tabLayout.getTabAt(1).select();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Sets the selected state on the tab's text and icon; onTabUnselected clears the
                // same two flags.
                tab.getCustomView().findViewById(R.id.tabText).setSelected(true);
                tab.getCustomView().findViewById(R.id.tabImage).setSelected(true);
                switch (tab.getPosition()){
                    case 0:
                        webView.loadUrl("https://android.site.example/#/attemptDefault");
                        break;
                    case 1:
                        webView.loadUrl("https://android.site.example/#/home");
                        break;
                    case 2:
                        webView.loadUrl("https://android.site.example/#/mine");
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tabText).setSelected(false);
                tab.getCustomView().findViewById(R.id.tabImage).setSelected(false);
            }
        });

        //注册js交互方法
        webView.registerHandler("user", (data, callback) -> {
            // Answers the page's "user" call; when the application holds no Device yet, the
            // callback receives an empty JSON object.
            Map<String, Object> map= new HashMap<>();
            Device device=((BaseApplication)NewMainActivity.this.getApplication()).device;
            if(device!=null){
                // A fresh timestamp is paired with a token generated from it, the same pairing the
                // ad requests put in their headers.
                long timestamp=System.currentTimeMillis();
                map.put("timestamp",timestamp);
                map.put("token",TokenUtil.generateToken(timestamp));
                // user_id is sent only when it is present and positive; a null, zero or negative
                // id becomes null instead.
                map.put("user_id",device.getUser_id()!=null&&device.getUser_id()>0?device.getUser_id():null);
                map.put("device_id",device.getId());
                map.put("imei",device.getImei());
                map.put("os_type",device.getOsType());
                map.put("os_version",device.getOs_version());
                map.put("app_assistant",device.getSource_app());
                map.put("app_version",device.getSource_app_version());
                map.put("app_model",device.getModel());
                map.put("type","1");
                map.put("temp_user",device.getTemp_user());
            }
            callback.onResult(new JSONObject(map));
        });
    }

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast and stores its
        // time t. A second press before t+2000 ms calls super and closes the activity, while a
        // later press shows the toast again and starts a new window.
        if(lastBackPressTime +2000>System.currentTimeMillis()){
            super.onBackPressed();
        }else{
            Toast.makeText(this,"再按一次，退出应用",Toast.LENGTH_SHORT).show();
            lastBackPressTime=System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        // initViews looks up views from this layout, so it must run after setContentView.
        initViews();
    }
}
