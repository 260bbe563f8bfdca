/*
 * Runs a test command carried in the launch Intent's data Uri. The activity closes right away if
 * there is no Intent or Uri. Otherwise it gives the Uri to TestCommandHandler through
 * TaskScheduler. The success and failure callbacks show a toast for the action and then close the
 * page three seconds later.
 */
package com.tt.miniapp.talmebex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tt.miniapp.R;

import lib.trace.agent.webview.ClickTracker;

import app.bridge.TaskScheduler;
import app.rocket.ui.ToastUtil;
import app.talmebex.ActivityFinisher;
import app.talmebex.Callback;
import app.talmebex.TestCommandHandler;

public final class TalmeBexActivity extends Activity {
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Each touch is recorded before normal dispatch.
    ClickTracker.record(ev);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.activity_tma_test);
    final Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    final Uri uri = intent.getData();
    if (uri == null) {
      finish();
      return;
    }

    TaskScheduler.execute(new Runnable() {
      @Override
      public void run() {
        try {
          TestCommandHandler.INSTANCE.handle(TalmeBexActivity.this, uri, new Callback() {
            @Override public void onSuccess(String action) {
              String hint = "";
              // An action other than the three listed leaves the hint empty, but the toast is
              // still shown.
              switch (action) {
                case "sdkUpdate": hint = "update success"; break;
                case "clean": hint = "clean success"; break;
                case "mockSettings": hint = "mock setting success"; break;
              }

              ToastUtil.show(TalmeBexActivity.this, hint, 0L, null);
              TalmeBexActivity.finishDelayed(TalmeBexActivity.this);
            }

            @Override public void onFailure(String action) {
              String hint = "";
              switch (action) {
                case "sdkUpdate": hint = "update fail"; break;
                case "clean": hint = "clean fail"; break;
                case "mockSettings": hint = "mock setting fail"; break;
              }

              ToastUtil.show(TalmeBexActivity.this, hint, 0L, null);
              TalmeBexActivity.finishDelayed(TalmeBexActivity.this);
            }
          });
        } catch (Exception e) {
          // An exception from the handler closes the page at once, with no toast and no delay.
          TalmeBexActivity.this.finish();
        }
      }
    });
  }

  public static final void finishDelayed(TalmeBexActivity activity) {
    // ActivityFinisher is posted with a 3000 ms delay, so the page closes three seconds after the
    // result toast.
    TaskScheduler.postDelayed(new ActivityFinisher(activity), 3000L);
  }

}
