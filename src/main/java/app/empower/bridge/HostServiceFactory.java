/*
 * Creates host models on demand: each call returns a new HostDataModel or a new HostInfo, and
 * nothing is cached between calls.
 */
package app.empower.bridge;

import d.c.platform.api.host.info.HostDataModel;
import d.c.platform.api.host.info.HostInfoFactory;
import d.c.platform.api.host.info.HostInfoModel;

/**
 * 应用信息
 */
public class HostServiceFactory implements HostInfoFactory {

    @Override
    public HostDataModel createHostData() {
        return new HostDataModel();
    }

    @Override
    public HostInfoModel createHostInfo() {
        return new HostInfo();
    }
}
