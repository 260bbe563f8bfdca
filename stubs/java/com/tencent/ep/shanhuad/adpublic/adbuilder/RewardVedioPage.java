// Stand-in for the shanhu ad UI SDK (com.tencent.ep.shanhuad, not served by any registry): only the members the app calls.
// The in-app reward video page: a plain page closed by the back key.
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;

public class RewardVedioPage extends Activity {
}
