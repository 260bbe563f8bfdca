/*
 * Contract for supplying the asynchronous and synchronous host data handler lists, with one method
 * for each kind.
 */
package com.tt.option.hostdata;

import internal.miniapp.host.process.hostdata.AsyncHostDataHandler;
import internal.miniapp.host.process.hostdata.SyncHostDataHandler;

import java.util.List;

/**
 * 创建宿主数据的异步/同步处理器列表
 */
public interface HostOptionCallHandlerDepend {
    List<AsyncHostDataHandler> createAsyncHostDataHandlerList();

    List<SyncHostDataHandler> createSyncHostDataHandlerList();
}
