/*
 * Shows the detail page for one app-store keyword task, read from the launching intent's "data"
 * extra, and builds its step rows, optional comment instructions, app details and screenshot slots
 * from that task. A TaskController set up with this activity starts, cancels and tracks screenshot
 * readiness. A StepModel records the screenshot paths the user picks, and getScreenshotPaths
 * exposes them. Picker results come back through a result listener keyed by slot index, and every
 * ScreenshotView refreshes when "ASO_SCREENSHOT_SHOW" is posted with true. Leaving an active task
 * first asks the user, then sends a release request; otherwise onDestroy cancels the task.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.manager.ThemeStyleManager;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.cpa.list.detail.task.CpaActionStep;
import com.yj.mcsdk.util.WarpLinearLayout;

import lib.sdk.core.app.ContextHolder;
import lib.sdk.core.module.aso.detail.ui.CommentView;
import lib.sdk.core.module.aso.detail.ui.ScreenshotView;
import lib.sdk.core.module.aso.detail.ui.StepView;
import lib.sdk.core.module.aso.detail.ui.TaskController;
import lib.sdk.core.module.aso.detail.ui.task.ReleaseHeader;
import lib.sdk.core.module.aso.detail.ui.task.ReleaseParams;
import lib.sdk.core.net.NetRequest;
import lib.sdk.core.net.RequestListener;
import lib.sdk.core.net.Response;
import lib.sdk.core.result.EventKeys;
import lib.sdk.core.result.ResultCallback;
import lib.sdk.core.result.model.ActivityResult;
import lib.sdk.core.util.FileUtil;

import internal.sdk.core.util.LogUtil;
import lib.progress.hud.LoadingDialog;
import lib.tasksdk.core.base.BaseActivity;
import lib.tasksdk.core.image.ImageLoadManager;
import lib.tasksdk.core.router.PageRouter;
import lib.tasksdk.core.util.EventDispatcher;
import lib.tasksdk.core.util.NetworkUtil;
import lib.tasksdk.core.util.ShapeUtil;
import mc.sdk.core.module.cpa.list.detail.StepModel;
import mc.sdk.core.module.task.list.detail.step.ScreenshotPathsProvider;
import sdk.internal.core.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情页
 */
public class AsoTaskDetailActivity extends BaseActivity implements View.OnClickListener, ScreenshotPathsProvider {

    /**
     * Set in onCreate from the intent extra before any view or listener uses it; onDestroy is the
     * only method here that checks it for null.
     */
    public AsoTaskInfo taskInfo;
    /**
     * Image views of the screenshot slots, in the same order as taskInfo.getScreenshotSimples(),
     * so a result's request code indexes straight into this list.
     */
    public ArrayList<ImageView> screenshotViews = new ArrayList<>();
    public TextView commentTitleView,commentContentTitleView;
    public Button startButton;

    public ViewGroup stepsContainer;
    public ViewGroup commentStepsContainer;

    /**
     * Top step row: its upper connector is hidden and it carries the task keyword.
     */
    public StepView firstStep;
    public ImageView backImg;

    @Override
    public List<String> getScreenshotPaths() {
        // Returns the list held by stepHelper itself, so paths added later by addScreenshot show
        // up through this provider too.
        return stepHelper.screenshotPaths;
    }

    /**
     * Created with the activity, but it has no task until onCreate calls setTaskInfo.
     */
    public StepModel stepHelper = new StepModel();

    public TaskController taskController = new TaskController();

    public WarpLinearLayout screenshotContainer;

    public LoadingDialog progressDialog;

    /**
     * Set when the user gives up the task so that onDestroy skips cancelTask after the release
     * request.
     */
    public boolean released = false;

    @Override
    public void onBackPressed() {
        // The prompt appears when either the controller or the task info reports work in progress;
        // otherwise the default back handling closes the page.
        if (taskController.isTaskActive() || taskInfo.isUnderway()) {
            MessageDialog dialog = MessageDialog.builder(this);
            dialog.setTitle("温馨提示");
            dialog.setMessage("是否放弃当前任务？");
            // The confirm callback is named onCancel; picking this button sends
            // DEFAULT_TASK_RELEASE with the task id and keeps a loading dialog up until it
            // finishes.
            dialog.setPositiveButton("放弃", new MessageDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                    released = true;
                    progressDialog = LoadingDialog.create(AsoTaskDetailActivity.this);
                    progressDialog.show();
                    NetRequest build = PageRouter.request("DEFAULT_TASK_RELEASE", String.valueOf(taskInfo.getId())).withHeader(new ReleaseHeader()).withParams(new ReleaseParams()).build();
                    build.addListener(new RequestListener() {
                        @Override
                        public void onProgress(NetRequest request, Response response, int eventWhat, int progress, boolean complete, boolean success) {
                            // Only the callback whose progress equals eventWhat closes the dialog
                            // and the page; other progress reports leave both open.
                            if (progress == eventWhat) {
                                progressDialog.dismiss();
                                finish();
                            }
                        }
                    });
                    build.start();
                }
            });
            // A null listener just closes the prompt and leaves the task running.
            dialog.setNegativeButton("继续任务", null);
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnStart) {
            //任务需要截图的时候，经过一系列判断
            if (!taskInfo.isScreenshot() || !taskController.isScreenshotReady() && taskInfo.getCurrentStep() < CpaActionStep.SUBMIT.code || NetworkUtil.isNetworkAvailable()) {
                taskController.startTask();
            }

        } else if (v.getId() == R.id.back_img) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeStyleManager.getInstance().applyTheme(this);
        super.onCreate(savedInstanceState);
        taskInfo = (AsoTaskInfo) getIntent().getSerializableExtra("data");
        LogUtil.log(taskInfo.toString());
        setContentView(R.layout.mc_activity_aso_task_detail);
        // Must follow reading taskInfo, which the controller receives along with this activity.
        taskController.init(this, taskInfo, this);
        backImg = findViewById(R.id.back_img);
        stepsContainer = findViewById(R.id.steps);
        commentStepsContainer = findViewById(R.id.comment_steps);
        commentTitleView = findViewById(R.id.comment_title);
        commentContentTitleView = findViewById(R.id.comment_content_title);
        startButton = findViewById(R.id.btnStart);
        screenshotContainer = findViewById(R.id.anll_screenshot);
        stepHelper.setTaskInfo(taskInfo);
        // Registered during onCreate so the listener exists before any screenshot picker can
        // return.
        registerResultListener();
        ArrayList<String> stepArr ;
        // Screenshot tasks list their screenshot steps; all others list their optimization steps.
        if (taskInfo.isScreenshot()) {
            stepArr = taskInfo.getScreenshotSteps();
        } else {
            stepArr = taskInfo.getOptimizationSteps();
        }
        // With 3 steps, row 0 hides its top line, row 2 hides its bottom line and row 1 keeps
        // both; with a single step only the top line is hidden, since the else-if is skipped when
        // i is 0.
        for (int i = 0; i < stepArr.size(); i++) {
            StepView stepView = new StepView(this);
            stepView.setStepDesc(stepArr.get(i));
            stepsContainer.addView(stepView);
            if (i == 0) {
                firstStep = stepView;
                firstStep.setLineTopVisibility(View.INVISIBLE);
                firstStep.setKeyword(taskInfo.getKeyword());
            } else if (i == stepArr.size() - 1) {
                stepView.setLineBottomVisibility(View.INVISIBLE);
            }
        }
        //评论相关
        Boolean comment = taskInfo.isComment();
        String commentTitle = taskInfo.getCommentTitle();
        ArrayList<String> contentArr = taskInfo.getCommentContentArr();
        // isComment must return a non-null value because the Boolean is unboxed here.
        if (!comment) { //不需要评论
            commentStepsContainer.setVisibility(View.GONE);
        } else {
            // Title empty with 2 content lines: the container is visible, the content header is
            // shown and two CommentViews are added below.
            if (!(commentTitle.isEmpty()) || !(contentArr.isEmpty())) {
                commentStepsContainer.setVisibility(View.VISIBLE);
            } else {                                            //不需要评论
                commentStepsContainer.setVisibility(View.GONE);
            }
            if (!(commentTitle.isEmpty())) {
                commentTitleView.setText(ThemeStyleManager.toThemedHtml(commentTitle));
            }
            if (!(contentArr.isEmpty())) { //有评论内容该显示
                commentContentTitleView.setVisibility(View.VISIBLE);
                for (int i = 0; i < contentArr.size(); i++) {
                    CommentView commentView = new CommentView(this);
                    commentView.setStepDesc(contentArr.get(i));
                    commentStepsContainer.addView(commentView);
                }
            } else {
                commentContentTitleView.setVisibility(View.GONE);
            }
        }

        //赋值
        ImageLoadManager.getInstance().load(taskInfo.getAppIcon(), findViewById(R.id.iv_icon));
        ((TextView) findViewById(R.id.tv_title)).setText(taskInfo.getKeyword());
        ((TextView) findViewById(R.id.tv_package_size)).setText(taskInfo.getAppSize() + "M");
        ((TextView) findViewById(R.id.tv_price)).setText(taskInfo.getPriceDes());
        ((TextView) findViewById(R.id.tv_copykeyword)).setText(taskInfo.getKeyword());
        ((TextView) findViewById(R.id.tv_price)).setTextColor(ThemeStyleManager.getInstance().getPrimaryColor());
        // View.setBackground exists from API 16 onward; older devices keep the button background
        // from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startButton.setBackground(ShapeUtil.createRoundBackground(this, ThemeStyleManager.getInstance().getPrimaryColor(), 5));
        }

        if (taskInfo.isUnderway()) {

            // An underway screenshot task past RUN_APP gets the upload-screenshot label; any other
            // underway task gets the continue label.
            boolean screenshot = taskInfo.isScreenshot() && taskInfo.getCurrentStep() > CpaActionStep.RUN_APP.code;

            startButton.setText(screenshot ? "上传截图" : "继续任务");

        }
        if (!taskInfo.isScreenshot()) {         //需要截图 才显示 提交商城 截图的布局
            findViewById(R.id.ll_submit_screenshot).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_submit_screenshot).setVisibility(View.VISIBLE);
        }

        // Index i is passed to bindData and setScreenshotClick and matches this view's position in
        // screenshotViews, which the result listener indexes by request code.
        for (int i = 0; i < taskInfo.getScreenshotSimples().size(); i++) {
            // Final so the event callback below can refresh this particular view.
            final ScreenshotView screenshotView = new ScreenshotView(this);
            screenshotView.setExample(taskInfo.getScreenshotSimples().get(i));
            screenshotView.bindData(i, taskInfo);
            screenshotView.setScreenshotClick(i);
            // Each screenshot view gets its own subscription, tied to this activity and removed by
            // unsubscribe in onDestroy.
            EventDispatcher.getInstance().subscribe("ASO_SCREENSHOT_SHOW", Boolean.valueOf(""), new EventDispatcher.EventCallback<Boolean>() {
                @Override
                public void onEvent(Boolean aBoolean) {
                    if(aBoolean){
                        screenshotView.refresh();
                    }
                }
            }).bindTo(this);
            screenshotContainer.addView(screenshotView);
            // Only the inner iv_screenshot image is stored; results load the picked picture into
            // it.
            screenshotViews.add(screenshotView.findViewById(R.id.iv_screenshot));
        }
        backImg.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs before the null check, so subscriptions are dropped even when taskInfo is missing.
        EventDispatcher.getInstance().unsubscribe(this);
        if (taskInfo == null) {
            return;
        }
        if(!released){ //已放弃的任务不再取消
            // A task that was never released is cancelled when the page goes away.
            taskController.cancelTask();
        }
    }

    public final void registerResultListener() {
        registerForResult(EventKeys.SCREENSHOT_RESULT, new ResultCallback<ActivityResult>() {
            @Override
            public void onResult(ActivityResult response) {
                if (response == null) {
                    return;
                }
                Intent data = response.getIntent();
                if (data == null) {
                    return;
                }
                int requestCode = response.getRequestCode();
                int resultCode = response.getResultCode();
                // Codes outside the slot range are ignored; with 3 slots, request code 3 is
                // dropped.
                if (requestCode < 0 || requestCode >= screenshotViews.size()) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getData() != null) {
                        // The picture is shown only when stepHelper accepts the resolved file path
                        // for that slot.
                        if (stepHelper.addScreenshot(requestCode, FileUtil.getPath(data.getData(), ContextHolder.getContext()))) {
                            ImageLoadManager.getInstance().load(data.getData().toString(), screenshotViews.get(requestCode));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including return from the picker, and tells each screenshot view
        // to refresh once screenshots are ready or the step has reached SUBMIT.
        if (taskInfo.isScreenshot() && (taskController.isScreenshotReady()|| taskInfo.getCurrentStep()>=CpaActionStep.SUBMIT.code)) {
            EventDispatcher.getInstance().post("ASO_SCREENSHOT_SHOW",true);
        }
    }
}
