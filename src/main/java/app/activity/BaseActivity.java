/*
 * Base for activities that show fragment pages described by an ActivityConfig from the subclass's
 * createConfig. onCreate runs initActivity, which validates the config, sets the layout and
 * applies the status bar, router widget, page registration and tracking. It then injects views and
 * opens a page through navigateTo. The page name and argument come from the launch intent on a
 * fresh start, or from the keys saved by onSaveInstanceState after recreation. mStack supplies the
 * top tag used both for back handling and for saving.
 */
package app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.de.rocket.R;
import com.de.rocket.ue.frag.DefaultFragment;
import com.de.rocket.ue.frag.RoFragment;

import app.rocket.core.config.ActivityConfig;
import app.rocket.core.config.StatusBarConfig;
import app.rocket.core.router.PageTracker;
import app.rocket.core.router.ContextHelper;
import app.rocket.core.router.PageNavigator;
import app.rocket.core.router.PageRegistry;
import app.rocket.core.router.RouteStack;
import app.rocket.core.router.StatusBarHelper;
import app.rocket.core.router.ViewInjector;
import app.widget.RouterWidget;
import app.rocket.ui.GlobalWidget;
import app.rocket.ui.Logger;

import java.io.Serializable;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Activity实现的ActivityConfig配置对象
     */
    public ActivityConfig mConfig = new ActivityConfig();

    /**
     * Fragment栈
     */
    public RouteStack mStack = new RouteStack();

    /**
     * Routes the activity's base context through ContextHelper.wrap before it is attached, so
     * resources and services loaded here come from the wrapped context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    /**
     * 设置配置并校验Fragment列表，列表为空时使用默认Fragment
     */
    public final void setConfig(ActivityConfig config) {
        // A null config is swapped for a fresh ActivityConfig, so mConfig is never null after this
        // call.
        if (config == null) {
            config = new ActivityConfig();
        }
        this.mConfig = config;
        Class<?>[] fragList = mConfig.getFragments();
        // At least one listed class must extend RoFragment, so a list holding one RoFragment
        // subclass and one plain Fragment passes. A list with no RoFragment subclass throws with
        // the localized error message.
        if (fragList != null && fragList.length > 0) {
            boolean isRoClazz = false;
            for (Class<?> clazz : fragList) {
                if (RoFragment.class.isAssignableFrom(clazz)) {
                    isRoClazz = true;
                }
            }
            if (!isRoClazz) {
                throw new RuntimeException(getString(R.string.rocket_fragment_extend_error));
            }
        } else {
            // A null or empty fragment list becomes a single DefaultFragment, which keeps
            // fragList[0] in navigateTo valid.
            config.setFragments(new Class[] { DefaultFragment.class });
        }
    }

    /**
     * 提供给子类进行创建ActivityConfig对象<br>
     * 子类都需要在此方法添加配置信息<br>
     * @return 该Activity对应的ActivityConfig对象
     */
    public abstract ActivityConfig createConfig();

    /**
     * 该{@link BaseActivity}创建完成后回调
     */
    public abstract void onReady();

    /**
     * 在Activity首次或Activity状态恢复后跳转时回调
     */
    public abstract void onNavigate(Object argumentObj);

    /**
     * 跳转到指定名称的Fragment，未找到时跳转到列表中的第一个
     */
    public final void navigateTo(String fragName, Serializable argumentObj) {
        int anim = mConfig.getAnimType();
        Class[] fragList = mConfig.getFragments();
        // The first listed fragment is the fallback. With fragments [HomeFragment,
        // DetailFragment], the name "DetailFragment" selects the second, while null, empty or an
        // unknown name selects HomeFragment. Matching uses the simple class name, and if two
        // classes share it the later one wins.
        Class toFragmentClazz = fragList[0];
        if (!TextUtils.isEmpty(fragName)) {
            for (Class clazz : fragList) {
                if (fragName.equals(clazz.getSimpleName())) {
                    toFragmentClazz = clazz;
                }
            }
        }
        PageNavigator.getInstance()
                .navigate(this,
                        toFragmentClazz,
                        toFragmentClazz,
                        mConfig.getContainerId(),
                        false,
                        true,
                        false,
                        argumentObj,
                        anim,
                        null);
        // createConfig is called a second time here. onReady and onNavigate(null) run only when
        // that new config is non-null and has both a non-zero layout ID and a non-zero animation
        // type.
        ActivityConfig config = createConfig();
        if (config != null && config.getLayoutId() != 0 && config.getAnimType() != 0) {
            onReady();
            onNavigate(null);
        }
    }

    public ActivityConfig getConfig() {
        return mConfig;
    }

    public RouteStack getStack() {
        return mStack;
    }

    /**
     * 初始化{@link BaseActivity}配置信息<br>
     * 以下方法都会在此方法中被调用<br>
     * {@link #setConfig(ActivityConfig)}<br>
     * {@link #setContentView(int)}<br>
     */
    public final void initActivity() {
        // setConfig must run first because setContentView and every later step read mConfig.
        setConfig(createConfig());
        setContentView(mConfig.getLayoutId());
        StatusBarConfig statusBarConfig = mConfig.getStatusBar();
        if (statusBarConfig != null) {
            StatusBarHelper.apply(this, statusBarConfig.getColor(), statusBarConfig.isLightMode());
        }
        if (mConfig.hasGlobalWidget()) {
            GlobalWidget.showWidget(RouterWidget::new);
        }
        PageRegistry.getInstance().register(mConfig.getPageConfig());
        PageTracker.track(this, mConfig.getTrackId());
    }

    /**
     * 判断当前{@link BaseActivity}是否应该忽略返回事件<br>
     * 在{@link #onBackPressed()}中调用<br>
     * @return 是否要忽略返回事件
     */
    public boolean shouldIgnoreBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A non-empty page stack sends the back key to the top fragment when it qualifies, and
        // otherwise to the default handling. shouldIgnoreBack is consulted only when the stack is
        // null or empty, and a true result swallows the event.
        List<String> stackPages = mStack.getNames();
        if (stackPages != null && stackPages.size() >= 1) {
            FragmentManager fragMgr = getSupportFragmentManager();
            String topTag = mStack.getTopTag();
            if (!TextUtils.isEmpty(topTag)) {
                Fragment topFrag = fragMgr.findFragmentByTag(topTag);
                // The top fragment handles back only if it was found by tag, is visible, has a
                // user-visible hint and is a RoFragment.
                boolean isCurrentFragVisible = topFrag != null && topFrag.isVisible() && topFrag.getUserVisibleHint() && topFrag instanceof RoFragment;
                if (isCurrentFragVisible) {
                    ((RoFragment) topFrag).handleBack();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else if (!shouldIgnoreBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment-state entries before super.onCreate keeps the fragment
        // manager from recreating old fragments, so the page is rebuilt below through navigateTo
        // instead.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:fragments");
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        initActivity();
        ViewInjector.getInstance().inject(this);
        // On a fresh start the target fragment's simple name and its argument come from the intent
        // extras. With no extras both stay null and navigateTo opens the first listed fragment.
        if (savedInstanceState == null) {
            String topTagFrag = null;
            Serializable curArg = null;
            Bundle receiveData = getIntent().getExtras();
            if (receiveData != null) {
                topTagFrag = receiveData.getString("argument_target_class_key");
                curArg = receiveData.getSerializable("argument_object_key");
            }
            navigateTo(topTagFrag, curArg);
        } else {
            String topTag = savedInstanceState.getString("save_top_frag");
            Serializable pageState = savedInstanceState.getSerializable("argument_object_key");
            navigateTo(topTag, pageState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With saving disabled, neither super nor the custom keys run, so the bundle is left as
        // given apart from the logging below.
        if (mConfig.shouldSaveState()) {
            super.onSaveInstanceState(outState);
            if (outState == null) {
                outState = new Bundle();
            }
            outState.putString("save_top_frag", mStack.getTopTag());
            outState.putSerializable("argument_object_key", PageNavigator.getInstance().saveState(this));
            outState.remove("android:support:fragments");
            outState.remove("android:fragments");
        }
        Logger.verbose("RoActivity::onSaveInstanceState-->outState:" + outState.toString());
        PageTracker.track(this, "RoActivity::onSaveInstanceState-->outState:" + outState.toString());
    }
}
