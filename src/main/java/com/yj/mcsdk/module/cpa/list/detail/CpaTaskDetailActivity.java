/*
 * Builds the detail screen for one CPA task from the CpaTaskInfo passed in the "data" intent
 * extra, and gates what the user may submit by how far the task has progressed. onCreate parses
 * the JSON strings of the initial, custom and supplement steps into CpaStepView rows, adds
 * identity input rows and screenshot slots, and hands the activity to a TaskController that drives
 * the task itself. initialStepState, read once in onCreate, picks the branch that onClick,
 * onResume and the first step row take. onResume enables the identity fields and broadcasts
 * "CPA_SCREENSHOT_SHOW" so each screenshot slot can turn itself on or off. Picked screenshots come
 * back through a registered result callback and are stored in the shared StepModel.
 */
package com.yj.mcsdk.module.cpa.list.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaActionStep;
import com.yj.mcsdk.util.WarpLinearLayout;

import mc.sdk.core.cache.CacheHelper;
import mc.sdk.core.module.cpa.list.detail.CpaIdentityView;
import mc.sdk.core.module.cpa.list.detail.CpaScreenshotView;
import mc.sdk.core.module.cpa.list.detail.CpaStepView;
import mc.sdk.core.module.cpa.list.detail.StepModel;
import mc.sdk.core.module.cpa.list.detail.TaskController;
import mc.sdk.core.module.task.list.detail.step.ScreenshotPathsProvider;
import mc.sdk.core.util.TaskState;

import lib.progress.hud.LoadingDialog;
import lib.sdk.core.app.ContextHolder;
import lib.sdk.core.result.EventKeys;
import lib.sdk.core.result.ResultCallback;
import lib.sdk.core.result.model.ActivityResult;
import lib.tasksdk.core.base.BaseActivity;
import lib.tasksdk.core.image.ImageLoadManager;
import lib.tasksdk.core.router.PageRouter;
import lib.tasksdk.core.util.EventDispatcher;
import lib.tasksdk.core.util.ShapeUtil;
import lib.tasksdk.core.util.ToastUtil;
import lib.sdk.core.module.aso.detail.ui.task.ReleaseHeader;
import lib.sdk.core.module.aso.detail.ui.task.ReleaseParams;
import lib.sdk.core.net.NetRequest;
import lib.sdk.core.net.RequestListener;
import lib.sdk.core.net.Response;
import lib.sdk.core.util.FileUtil;
import sdk.internal.core.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CpaTaskDetailActivity extends BaseActivity implements View.OnClickListener, ScreenshotPathsProvider {

    /**
     * Filled while parsing the initial steps in onCreate, so they hold the last step's values;
     * packageName starts as "" so the isEmpty test in onResume still works when parsing never sets
     * it.
     */
    public String fileUrl;
    public String packageName = "";
    public String packageSize;
    /**
     * Takes the ConfigureValue of the last entry in a step's configure array; if a step fails to
     * parse, its row reuses whatever value was left from before.
     */
    public String configureValue;

    public LoadingDialog progressDialog;

    /**
     * Each child is one screenshot slot in the order of submitImageUrls, and showPickedScreenshot
     * treats a result's request code as the index of the child to update.
     */
    public WarpLinearLayout screenshotLayout;
    public LinearLayout screenshotContainer;
    public CpaStepView firstStepView;
    public CpaIdentityView identityViewType1;
    public CpaIdentityView identityViewType2;
    public CpaIdentityView identityViewType3;

    /**
     * Both lists hold raw JSON strings that onCreate parses one by one.
     */
    public ArrayList<String> submitIdentities;
    public ArrayList<String> submitImageUrls;

    public ImageView backImg;
    public Button startButton;
    public ViewGroup stepsContainer;
    public ViewGroup bottomSubmitContainer;
    public ViewGroup submitContainer;
    public TextView signSumPrice;
    public LinearLayout signTipsLayout;

    public CpaTaskInfo taskInfo;
    public View lineTop;

    /**
     * Collects the paths of picked screenshots; the same list is exposed through
     * getScreenshotPaths.
     */
    public StepModel stepModel = new StepModel();
    public TaskController taskController = new TaskController();
    /**
     * Only the values 1, 2 and 3 are handled; with any other value the start button does nothing
     * and onResume leaves the fields as they are.
     */
    public int initialStepState;
    /**
     * Set when the user confirms leaving; onDestroy then skips its own release, because the
     * release request's callback already calls it.
     */
    public boolean abandoned = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so it is in place when the
        // layout is inflated.
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        taskInfo = (CpaTaskInfo) getIntent().getSerializableExtra("data");
        setContentView(R.layout.mc_activity_cpa_task_detail);
        // The activity is passed to the controller in two roles, and the controller is set up
        // before any view is looked up.
        taskController.init(this, taskInfo, this);

        backImg = findViewById(R.id.back_img);
        startButton = findViewById(R.id.btnStart);
        stepsContainer = findViewById(R.id.steps);
        submitContainer = findViewById(R.id.ll_task_submit);
        screenshotContainer = findViewById(R.id.ll_screenshot);
        screenshotLayout = findViewById(R.id.anll_screenshot);
        // This looks up the same id as submitContainer, so both fields point at one view and
        // hiding it also hides the identity rows.
        bottomSubmitContainer = findViewById(R.id.ll_task_submit);
        signSumPrice = findViewById(R.id.tv_sign_sum_price);
        signTipsLayout = findViewById(R.id.ll_sign_tips);
        lineTop = findViewById(R.id.line_top);

        stepModel.setTaskInfo(taskInfo);
        // Registers the screenshot result callback during creation, before any slot can be
        // clicked.
        showPickedScreenshot();
        backImg.setOnClickListener(this);
        startButton.setOnClickListener(this);

        Boolean isSignInTask = taskInfo.isSignInTask();
        String showSignInTaskTotalPrice = taskInfo.getShowSignInTaskTotalPrice();
        ArrayList<String> initialSteps = taskInfo.getCpaTaskInitialSteps();
        ArrayList<String> customSteps = taskInfo.getCpaTaskCustomSteps();
        ArrayList<String> supplementSteps = taskInfo.getCpaTaskSupplementSteps();
        submitIdentities = taskInfo.getCpaTaskSubmitIdentities();
        submitImageUrls = taskInfo.getCpaTaskSubmitStepsImageUrls();

        //=======【Cpa任务步骤描述 && 截图示例】=======//
        //签到总价
        signSumPrice.setText(showSignInTaskTotalPrice);
        signSumPrice.setTextColor(ThemeStyleManager.getInstance().getPrimaryColor());
        //是否签到按钮区域可见
        if (isSignInTask) {
            signTipsLayout.setVisibility(View.VISIBLE);
        } else {
            signTipsLayout.setVisibility(View.GONE);
        }
        //初始步骤
        initialStepState = taskInfo.getInitialSteps();
        // Adds one row per initial step, even if its JSON fails to parse.
        for (int i = 0; i < initialSteps.size(); i++) {
            final CpaStepView initialStepView = new CpaStepView(CpaTaskDetailActivity.this);
            try {
                JSONObject initialStep = new JSONObject(initialSteps.get(i));
                fileUrl = initialStep.getString("FileUrl");
                packageName = initialStep.getString("PackageName");
                packageSize = initialStep.getString("PackageSize");
                JSONArray cpaConfigures = initialStep.optJSONArray("CPATaskInitialStepCPAConfigures");
                // If optJSONArray returns null, length() throws; the catch below then leaves the
                // fields with their earlier values.
                for (int k = 0; k < cpaConfigures.length(); k++) {
                    JSONObject configure = cpaConfigures.optJSONObject(k);
                    configure.getString("ConfigureType");
                    configureValue = configure.getString("ConfigureValue");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the try, so a row whose JSON fails to parse still gets added with
            // the previous description.
            initialStepView.setStepDesc(configureValue);
            stepsContainer.addView(initialStepView);

            // Only the first row shows app or QR details, and at i == 0 the fields above still
            // hold step 0's values; states 1 and 3 show app info, while state 2 shows the QR
            // layout.
            if (i == 0) {
                firstStepView = initialStepView;
                firstStepView.setLineTopVisibility(View.INVISIBLE);

                if (initialStepState == 1) {
                    firstStepView.setAppInfo(initialStepState, fileUrl, packageSize, packageName);
                } else if (initialStepState == 2) {
                    firstStepView.setQrCodeLayoutVisibility(fileUrl);
                } else if (initialStepState == 3) {
                    firstStepView.setAppInfo(initialStepState, fileUrl, packageSize, packageName);
                }
            }
        }

        //自定义步骤
        for (int i = 0; i < customSteps.size(); i++) {
            final CpaStepView customStepView = new CpaStepView(CpaTaskDetailActivity.this);
            try {
                JSONObject customStepobj = new JSONObject(customSteps.get(i));
                // Rows are named by position; supplement rows continue this numbering below.
                customStepView.setCustomStepName(i);

                String stepContent = customStepobj.getString("StepContent");
                String keyword = customStepobj.getString("Keyword");
                JSONArray customStepimgs = customStepobj.optJSONArray("ImageUrls");
                customStepView.setStepDesc(stepContent);

                // A keyword is shown only when there are no images, and images only when there is
                // no keyword; a step with both or with neither shows only its description.
                if (customStepimgs.length() == 0 && !keyword.isEmpty()) {
                    customStepView.setKeyword(keyword);
                } else if (customStepimgs.length() > 0 && keyword.isEmpty()) {
                    customStepView.setPictureLayoutVisibility(customStepimgs);
                }

                // The last custom row hides its connecting line only when no supplement steps
                // exist; otherwise the last supplement row hides it.
                if (supplementSteps.isEmpty() && i == customSteps.size() - 1) {
                    customStepView.setLineBottomVisibility(View.INVISIBLE);
                }
                stepsContainer.addView(customStepView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //补充步骤
        if (taskInfo.isSupplementStep() && !supplementSteps.isEmpty()) {
            for (int i = 0; i < supplementSteps.size(); i++) {
                final CpaStepView supplementStepView = new CpaStepView(CpaTaskDetailActivity.this);
                try {
                    JSONObject supplementStepobj = new JSONObject(supplementSteps.get(i));
                    // Numbering continues after the custom steps, e.g. with 3 custom steps the
                    // supplement rows get 3, 4 and so on.
                    supplementStepView.setCustomStepName(customSteps.size() + i);

                    String supplementStepContent = supplementStepobj.getString("StepContent");
                    JSONArray supplementStepImgs = supplementStepobj.optJSONArray("ImageUrls");
                    supplementStepView.setStepDesc(supplementStepContent);
                    if (supplementStepImgs.length() > 0) {
                        supplementStepView.setPictureLayoutVisibility(supplementStepImgs);
                    }
                    if (i == supplementSteps.size() - 1) {
                        supplementStepView.setLineBottomVisibility(View.INVISIBLE);
                    }
                    stepsContainer.addView(supplementStepView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //提交信息
        //身份信息
        if (taskInfo.isSubmitIdentity() && !submitIdentities.isEmpty()) {
            // Each identity row starts disabled; onResume enables the fields once the task reaches
            // the submit stage.
            for (int i = 0; i < submitIdentities.size(); i++) {
                final CpaIdentityView submitView = new CpaIdentityView(CpaTaskDetailActivity.this);
                try {
                    JSONObject submitStepobj = new JSONObject(submitIdentities.get(i));
                    int identityType = submitStepobj.getInt("IdentityType");
                    String identityValue = submitStepobj.getString("IdentityValue");
                    String tips = submitStepobj.getString("Tips");
                    submitView.setIdentity(identityType, identityValue);
                    submitView.setHint(tips);

                    // The top connector is hidden on the first row and the bottom one on the last
                    // row, unless a screenshot section follows below.
                    if (i == 0) {
                        submitView.setLineTopVisibility(View.INVISIBLE);
                    }

                    if (!taskInfo.isSubmitScreenshot() && i == submitIdentities.size() - 1) {
                        submitView.setLineBottomVisibility(View.INVISIBLE);
                    }

                    submitContainer.addView(submitView);
                    // A later row of the same type replaces the earlier one in its field, so
                    // onResume only toggles the last row of each type.
                    if (identityType == 1) {
                        identityViewType1 = submitView;
                        View editText = identityViewType1.findViewById(R.id.et_step);
                        editText.setEnabled(false);
                    } else if (identityType == 2) {
                        identityViewType2 = submitView;
                        View editText = identityViewType2.findViewById(R.id.et_step);
                        editText.setEnabled(false);
                    } else if (identityType == 3) {
                        identityViewType3 = submitView;
                        View editText = identityViewType3.findViewById(R.id.et_step);
                        editText.setEnabled(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //图片截图
        if (taskInfo.isSubmitScreenshot()) {
            screenshotContainer.setVisibility(View.VISIBLE);
            if (submitImageUrls != null) {
                for (int i = 0; i < submitImageUrls.size(); i++) {
                    final CpaScreenshotView screenshotView = new CpaScreenshotView(CpaTaskDetailActivity.this);
                    try {
                       // The slot index i is the same index that later comes back as the result
                       // request code in showPickedScreenshot.
                       screenshotView.setExample(submitImageUrls.get(i));
                       screenshotView.setScreenshotInfo(i, taskInfo);
                       screenshotView.setScreenshotClick(i);
                       // Each screenshot slot subscribes under this activity, so unsubscribe(this)
                       // in onDestroy removes all of them.
                       EventDispatcher.getInstance().subscribe("CPA_SCREENSHOT_SHOW", Boolean.valueOf(""), new EventDispatcher.EventCallback<Boolean>() {
                            @Override
                            public void onEvent(Boolean data) {
                                // onResume posts true once the required step is done and false
                                // before that, so every slot is switched on or off together.
                                if (data) {
                                    screenshotView.enableScreenshot();
                                } else {
                                    screenshotView.disableScreenshot();
                                }
                            }
                        }).bindTo(CpaTaskDetailActivity.this);
                       screenshotLayout.addView(screenshotView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The divider above the screenshot section is hidden only when no identity rows
                // were built above it.
                if (!taskInfo.isSubmitIdentity() && submitIdentities.isEmpty()) {
                    lineTop.setVisibility(View.INVISIBLE);
                }
            } else {
                screenshotContainer.setVisibility(View.GONE);
            }
        } else {
            screenshotContainer.setVisibility(View.GONE);
        }
        // With neither screenshots nor identities to submit, the whole submit area is hidden.
        if (!taskInfo.isSubmitScreenshot() && !taskInfo.isSubmitIdentity()) {
            bottomSubmitContainer.setVisibility(View.GONE);
            screenshotContainer.setVisibility(View.GONE);
            screenshotLayout.setVisibility(View.GONE);
        }

        ImageLoadManager.getInstance().load(taskInfo.getTaskIcon(), findViewById(R.id.iv_icon));
        ((TextView)findViewById(R.id.tv_title)).setText(taskInfo.getTaskName());
        ((TextView)findViewById(R.id.tv_price)).setText(taskInfo.getPriceDes());
        ((TextView)findViewById(R.id.tv_price)).setTextColor(ThemeStyleManager.getInstance().getPrimaryColor());
        // Before API 24 the one-argument fromHtml is used on text first passed through
        // stripHtmlTags; API 24 and later parse the full HTML in compact mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ((TextView)findViewById(R.id.tv_task_desc)).setText(Html.fromHtml(stripHtmlTags(taskInfo.getTaskIntroduce())));
        } else {
            ((TextView)findViewById(R.id.tv_task_desc)).setText(Html.fromHtml(taskInfo.getTaskIntroduce(), Html.FROM_HTML_MODE_COMPACT));
        }
        // setBackground exists only from API 16, so older devices keep the layout's default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startButton.setBackground(ShapeUtil.createRoundBackground(CpaTaskDetailActivity.this, ThemeStyleManager.getInstance().getPrimaryColor(), 5));
        }
        // For a task already in progress the button reads "继续任务" and switches to "提交信息" once a
        // screenshot task is past the RUN_APP step.
        if (taskInfo.isUnderway()) {
            String tips = "继续任务";
            if (taskInfo.isSubmitScreenshot()) {
                if (taskInfo.getCurrentStep() > CpaActionStep.RUN_APP.code) {
                    tips = "提交信息";
                }
            }
            startButton.setText(tips);
            // Tells listeners of "PROGRESS_BAR_STATE" that the task is already under way.
            EventDispatcher.getInstance().post("PROGRESS_BAR_STATE", "1");
        }
    }

    @Override
    public List<String> getScreenshotPaths() {
        // Returns the StepModel's own list, so the provider sees screenshots added later.
        return stepModel.screenshotPaths;
    }

    // 展示已经被设置的信息
    public final void showPickedScreenshot() {
        // requestCode carries the slot index and resultCode the picker's outcome; a null result, a
        // null intent or an index outside the current slots is ignored.
        registerForResult(EventKeys.SCREENSHOT_RESULT, new ResultCallback<ActivityResult>() {
            @Override
            public void onResult(ActivityResult value) {
                if (value == null) {
                    return;
                }
                Intent data = value.getIntent();
                if (data == null) {
                    return;
                }
                int layoutIndex = value.getRequestCode();
                int resultCode = value.getResultCode();
                if (layoutIndex < 0 || layoutIndex >= getScreenshotLayout().getChildCount()) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    // The image is shown in the slot only when StepModel accepts the path, so the
                    // slot's preview matches the stored list.
                    if (getStepModel().addScreenshot(layoutIndex, FileUtil.getPath(data.getData(), ContextHolder.getContext()))) {
                        ImageLoadManager.getInstance().load(data.getData().toString(), getScreenshotLayout().getChildAt(layoutIndex).findViewById(R.id.iv_screenshot));
                    }
                }
            }
        });
    }

    WarpLinearLayout getScreenshotLayout() {
        return screenshotLayout;
    }

    public static String stripHtmlTags(String str) {
        // Opening tags that start with br, strong or span are kept and every other tag is removed,
        // closing tags included; e.g. "<p>Hi <strong>x</strong></p>" becomes "Hi <strong>x".
        Pattern tagPattern = Pattern.compile("(?!<(br|strong|span).*?>)<.*?>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = tagPattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

    StepModel getStepModel() {
        return stepModel;
    }

    CpaTaskInfo getTaskInfo() {
        return taskInfo;
    }

    LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Returns the dialog it stores, so a caller can assign and set it in one expression.
     */
    LoadingDialog setProgressDialog(LoadingDialog dialog) {
        return this.progressDialog = dialog;
    }

    TaskController getTaskController() {
        return taskController;
    }

    @Override
    public void onBackPressed() {
        // The user is asked before leaving only while the controller is busy or the task is under
        // way; otherwise the back press works as usual.
        if (taskController.isBusy() || taskInfo.isUnderway()) {
            MessageDialog dialog = MessageDialog.builder(CpaTaskDetailActivity.this);
            dialog.setTitle("温馨提示");
            dialog.setMessage("是否放弃当前任务？");
            dialog.setPositiveButton("放弃", new MessageDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                    // This listener is attached to the positive "放弃" button and runs when the user
                    // chooses to abandon.
                    abandoned = true;

                    progressDialog = setProgressDialog(LoadingDialog.create(CpaTaskDetailActivity.this));
                    progressDialog.show();
                    try {
                        // Saves the first initial step's FileUrl to the cache before the release
                        // request; a parse failure only skips the save.
                        JSONObject object = new JSONObject(getTaskInfo().getCpaTaskInitialSteps().get(0));
                        String fileUrl = object.getString("FileUrl");
                        CacheHelper.Store.save(fileUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Builds the release request for this task id; the screen stays open behind
                    // the loading dialog until the request reports progress.
                    NetRequest route = PageRouter.request("DEFAULT_TASK_RELEASE", String.valueOf(getTaskInfo().getId()))
                            .withHeader(new ReleaseHeader())
                            .withParams(new ReleaseParams())
                            .build();
                    route.addListener(new RequestListener() {
                        @Override
                        public void onProgress(NetRequest request, Response response, int total, int position, boolean complete, boolean success) {
                            Log.e("XXXXXXXX", String.valueOf(total));
                            Log.e("XXXXXXXX", String.valueOf(position));
                            // Only when progress reaches the total is the dialog dismissed, the
                            // controller released and the activity finished.
                            if (total == position) {
                                getProgressDialog().dismiss();
                                getTaskController().release();
                                finish();
                            }
                        }
                    });
                    route.start();
                }
            });
            // The negative button has no listener, so the task goes on.
            dialog.setNegativeButton("继续任务", null);
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnStart) {
            // For each state the controller starts again only while the required step is not done
            // and the stored step is below its threshold, or when TaskState reports not active;
            // state 1 checks RUN_APP, states 2 and 3 check TASK_APPLY.
            if (initialStepState == 1) {
                if ((!taskController.isRunAppStepDone() && taskInfo.getCurrentStep() < CpaActionStep.RUN_APP.code) || !TaskState.isActive()) {
                    taskController.start();
                }
            }
            if (initialStepState == 2) {
                if ((!taskController.isShareStepDone() && taskInfo.getCurrentStep() < CpaActionStep.TASK_APPLY.code) || !TaskState.isActive()) {
                    taskController.start();
                }
            }
            if (initialStepState == 3) {
                if ((!taskController.isShareStepDone() && taskInfo.getCurrentStep() < CpaActionStep.TASK_APPLY.code) || !TaskState.isActive()) {
                    taskController.start();
                }
            }
        } else if (v.getId() == R.id.back_img) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first removes every screenshot slot callback tied to this activity, so no
        // later post reaches destroyed views.
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(this);
        // With no task info, onCreate did not get far enough to use the handler or controller, so
        // the cleanup is skipped.
        if (taskInfo == null) {
            return;
        }
        // Clears every pending message on the shared static handler of CpaStepView, not only those
        // from this screen.
        CpaStepView.handler.removeCallbacksAndMessages(null);
        // The abandon path already called release from the request callback, so this branch avoids
        // a second call.
        if (!abandoned) {
            taskController.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // These fields are looked up again on each resume and stay null when no identity row of
        // that type exists.
        final EditText et_step1;
        final EditText et_step2;
        final EditText et_step3;

        if (identityViewType1 != null) {
            et_step1 = identityViewType1.findViewById(R.id.et_step);
        } else {
            et_step1 = null;
        }

        if (identityViewType2 != null) {
            et_step2 = identityViewType2.findViewById(R.id.et_step);
        } else {
            et_step2 = null;
        }

        if (identityViewType3 != null) {
            et_step3 = identityViewType3.findViewById(R.id.et_step);
        } else {
            et_step3 = null;
        }

        // State 1 decides at once: once RUN_APP is done or passed, the slots and fields are turned
        // on, and before that they are turned off.
        if (initialStepState == 1) {
            if (taskController.isRunAppStepDone() || taskInfo.getCurrentStep() >= CpaActionStep.RUN_APP.code) {
                EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", true);

                if (et_step1 != null) {
                    et_step1.setEnabled(true);
                }
                if (et_step2 != null) {
                    et_step2.setEnabled(true);
                }
                if (et_step3 != null) {
                    et_step3.setEnabled(true);
                }
            } else {
                EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", false);

                if (et_step1 != null) {
                    et_step1.setEnabled(false);
                }
                if (et_step2 != null) {
                    et_step2.setEnabled(false);
                }
                if (et_step3 != null) {
                    et_step3.setEnabled(false);
                }
            }
        }

        // In state 2 the fields change at once, but the slot broadcast is posted from a Timer
        // thread after a delay, 1 s to disable and 2 s to enable.
        if (initialStepState == 2) {
            if (!taskController.isShareStepDone() && taskInfo.getCurrentStep() < CpaActionStep.TASK_APPLY.code) {
                // The task cancels its own Timer after its single run, so the timer thread ends.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", false);
                        timer.cancel();
                    }
                }, 1000);

                if (et_step1 != null) {
                    et_step1.setEnabled(false);
                }
                if (et_step2 != null) {
                    et_step2.setEnabled(false);
                }
                if (et_step3 != null) {
                    et_step3.setEnabled(false);
                }
            } else {

                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The "请提交信息" toast appears only when the task has something to submit.
                        if (getTaskInfo().isSubmitScreenshot() || getTaskInfo().isSubmitIdentity()) {
                            ToastUtil.getInstance().show("请提交信息");
                        }
                        EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", true);
                        timer.cancel();
                    }
                }, 2000);

                if (et_step1 != null) {
                    et_step1.setEnabled(true);
                }
                if (et_step2 != null) {
                    et_step2.setEnabled(true);
                }
                if (et_step3 != null) {
                    et_step3.setEnabled(true);
                }
            }
        }

        if (initialStepState == 3) {
            // An empty packageName means parsing never set one, so state 3 then follows the state
            // 2 TASK_APPLY rule; otherwise it follows the RUN_APP rule of state 1, with delays.
            if (packageName.isEmpty()) {
                if (!taskController.isShareStepDone() && taskInfo.getCurrentStep() < CpaActionStep.TASK_APPLY.code) {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", false);
                            timer.cancel();
                        }
                    }, 1000);

                    if (et_step1 != null) {
                        et_step1.setEnabled(false);
                    }
                    if (et_step2 != null) {
                        et_step2.setEnabled(false);
                    }
                    if (et_step3 != null) {
                        et_step3.setEnabled(false);
                    }
                } else {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (getTaskInfo().isSubmitScreenshot() || getTaskInfo().isSubmitIdentity()) {
                                ToastUtil.getInstance().show("请提交信息");
                            }
                            EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", true);
                            timer.cancel();
                        }
                    }, 2000);

                    if (et_step1 != null) {
                        et_step1.setEnabled(true);
                    }
                    if (et_step2 != null) {
                        et_step2.setEnabled(true);
                    }
                    if (et_step3 != null) {
                        et_step3.setEnabled(true);
                    }
                }
            } else {
                // With a package set, reaching or passing RUN_APP turns on submission after 2 s
                // and always shows the toast, without checking what must be submitted.
                if (taskController.isRunAppStepDone() || taskInfo.getCurrentStep() >= CpaActionStep.RUN_APP.code) {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance().show("请提交信息");
                            EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", true);
                            timer.cancel();
                        }
                    }, 2000);

                    if (et_step1 != null) {
                        et_step1.setEnabled(true);
                    }
                    if (et_step2 != null) {
                        et_step2.setEnabled(true);
                    }
                    if (et_step3 != null) {
                        et_step3.setEnabled(true);
                    }
                } else {
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            EventDispatcher.getInstance().post("CPA_SCREENSHOT_SHOW", false);
                            timer.cancel();
                        }
                    }, 1000);

                    if (et_step1 != null) {
                        et_step1.setEnabled(false);
                    }
                    if (et_step2 != null) {
                        et_step2.setEnabled(false);
                    }
                    if (et_step3 != null) {
                        et_step3.setEnabled(false);
                    }
                }
            }

        }

    }
}
