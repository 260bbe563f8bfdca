/*
 * Stand-in for the mini-app engine (the engine is a host program that is not in the project): what the
 * host hands the engine at start.
 */
package com.tt.miniapphost;

import android.app.Application;

import d.appbrand.essential.EssentialDepend;
import d.appbrand.option.OptionDepend;

public interface IAppbrandInitializer {
    EssentialDepend createEssentialDepend();

    OptionDepend createOptionDepend();

    void init(Application application, String processName, boolean isMainProcess);

    boolean isDebug();
}
