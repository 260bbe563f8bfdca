/*
 * Shows short messages either as a reused system Toast or as a ToastView overlay added to the
 * current activity's content, and dismisses both with the single hideTask runnable posted on the
 * main-thread handler. The viewShowing flag records which kind is active and selects what hideTask
 * tears down. Each show path first removes the pending hideTask and posts a new one after its
 * duration, so only the newest message's timer counts.
 */
package app.rocket.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.de.rocket.R;

import app.log.AppContext;
import app.rocket.ActivityHolder;
import app.widget.ToastView;

public class ToastUtil {

    /**
     * Default duration in ms for show(msg), and for show(ctx, …) when it is given 0 or less.
     */
    public static int duration = 3000;

    public static final int DEFAULT_DURATION = 3000;

    public static final int DEFAULT_BACKGROUND = 0xCC000000;

    public static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    /** sp */
    public static final int DEFAULT_TEXT_SIZE = 14;

    public static final int viewId = R.id.rocket_toast_view;

    public static Handler handler = new Handler(Looper.getMainLooper());

    public static boolean viewShowing;

    public static int pendingId;

    public static Toast toast;

    public static int counter;


    public static Toast setToast(Toast toast) {
        ToastUtil.toast = toast;
        return ToastUtil.toast;
    }

    /**
     * Sentinel gravity value meaning the toast keeps its current gravity.
     */
    public static int noGravity = 1001;

    @SuppressLint("ShowToast")
    public static void showToast(Context ctx, String text, int duration, int gravity, int xOffset, int yOffset) {
        // An overlay still showing is dismissed first. Clearing the flag and the pending hide then
        // makes hideTask target this toast and restarts its timer, so an earlier call cannot cut it short.
        if (viewShowing) {
            hideTask.run();
        }
        viewShowing = false;
        handler.removeCallbacks(hideTask);
        if (toast != null) {
            toast.setText(text);
        } else {
            // The toast ends at whichever comes first: the system's LENGTH_LONG timeout or
            // hideTask's cancel after duration ms.
            toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
        }
        if (gravity != noGravity) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
        handler.postDelayed(hideTask, duration);
    }

    /**
     * A system toast with the default duration, from any screen.
     */
    public static void show(String msg) {
        show(msg, duration);
    }

    public static void showView(String msg, int duration) {
        // This is set before hideTask is posted, so hideTask fades out and removes this overlay
        // instead of cancelling the system toast.
        viewShowing = true;
        handler.removeCallbacks(hideTask);

        Activity activity = ActivityHolder.getActivity();
        if (activity != null) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ToastView toastView;
            // An overlay already on screen is reused and only gets the new text.
            if (decorView.findViewById(viewId) != null) {
                toastView = decorView.findViewById(viewId);
                toastView.setMessage(msg);
            } else {
                toastView = new ToastView(activity);
                toastView.setMessage(msg);
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                toastView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                toastView.setId(viewId);
                rootView.addView(toastView);
                // A new overlay starts GONE so that the fadeIn below, which acts only on GONE
                // views, animates it in; a reused visible overlay is not faded again.
                toastView.setVisibility(View.GONE);
            }

            if (toastView.getVisibility() == View.GONE) {
                ViewFader.fadeIn(toastView, 0.0f, 1.0f, 800);
            }
        }
        handler.postDelayed(hideTask, duration);
    }

    /**
     * A system toast shown for the given duration.
     */
    public static void show(String msg, int duration) {
        showToast(AppContext.getContext(), msg, duration, noGravity, 0, 0);
    }

    /**
     * A system toast from any thread (posted to the main thread); a duration of 0 keeps the default.
     */
    public static void show(final Context ctx, final String msg, final long duration, Object icon) {
        handler.post(new Runnable() {
            public void run() {
                // Runs on the main thread via handler. The long duration is cast to int, 0 or less
                // falls back to ToastUtil.duration, and icon is not used.
                showToast(ctx, msg, duration > 0 ? (int) duration : ToastUtil.duration, noGravity, 0, 0);
            }
        });
    }

    /**
     * The in-window ToastView of {@link #showView(String, int)}, with its text coloured and sized.
     */
    public static void showStyled(Activity activity, String msg, int duration, int background, int textColor, int textSize) {
        showView(msg, duration);
        // Styling looks up the overlay in the passed activity's window, while showView used
        // ActivityHolder's activity; if no ToastView is found there, nothing is styled.
        View view = activity.getWindow().getDecorView().findViewById(viewId);
        if (view instanceof ToastView) {
            TextView textView = ((ToastView) view).getTextView();
            textView.setBackgroundColor(background);
            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
        }
    }

    public static Runnable hideTask = new Runnable() {
        public void run() {
            // hideTask leaves viewShowing set; showToast clears it and showView sets it.
            if (isViewShowing()) {
                hideView();
                clearView();
            } else if (getToast() != null) {
                getToast().cancel();
                setToast(null);
            }
        }
    };

    public static boolean isViewShowing() {
        return viewShowing;
    }

    public static void hideView() {
        fadeOutView();
    }

    public static void clearView() {
        removeView();
    }

    public static Toast getToast() {
        return toast;
    }

    public static void fadeOutView() {
        Activity activity = ActivityHolder.getActivity();
        if (activity != null) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (decorView.findViewById(viewId) != null) {
                View toastView = decorView.findViewById(viewId);
                ViewFader.fadeOut(toastView, 1.0f, 0.0f, 800);
            }
        }
    }

    public static void removeView() {
        Activity activity = ActivityHolder.getActivity();
        if (activity != null) {
            ViewGroup rootView = activity.findViewById(android.R.id.content);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (decorView.findViewById(viewId) != null) {
                View toastView = decorView.findViewById(viewId);
                // Removal goes through the content frame, where showView added the overlay.
                rootView.removeView(toastView);
            }
        }
    }
}
