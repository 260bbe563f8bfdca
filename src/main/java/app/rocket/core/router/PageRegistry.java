/*
 * Process-wide list of page configs in registration order. Null is ignored and duplicates are
 * kept.
 */
package app.rocket.core.router;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录各宿主注册的页面配置
 */
public class PageRegistry {

    private static final PageRegistry INSTANCE = new PageRegistry();

    public final List<Object> pageConfigs = new ArrayList<>();

    public static PageRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Object pageConfig) {
        if (pageConfig != null) {
            pageConfigs.add(pageConfig);
        }
    }
}
