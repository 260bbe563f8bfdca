// Stand-in for an outside library (com.gm.commonlib) that no registry serves: only what the code calls.
package com.gm.commonlib;

public class gpvm {

    public static void init() {
    }
}
