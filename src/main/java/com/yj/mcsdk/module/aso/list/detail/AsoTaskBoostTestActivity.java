/*
 * Walks the user through one ASO task. onCreate loads the AsoTaskInfo from the "data" extra and
 * wires ten step buttons that report a step number through AdManager. It also sets up up to three
 * example/upload image slots and builds a list of StepViews from the task's screenshot or
 * optimization steps. Picking an image goes through startImagePicker with the slot as request
 * code, and onActivityResult passes the file path to screenshotUploader and shows the thumbnail.
 * The upload step button runs submitScreenshots, whose dialog is dismissed by the uploader's
 * finish callback and then reports STEP_UPLOADED. currentStep holds the last successfully reported
 * step and drives both the progress text and the back-press confirmation.
 */
package com.yj.mcsdk.module.aso.list.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yj.mcsdk.R;
import com.yj.mcsdk.module.aso.list.AsoTaskInfo;

import sdk.internal.core.dialog.MessageDialog;
import sdk.internal.core.dialog.UploadDialog;
import sdk.internal.core.module.aso.list.detail.ScreenshotUploader;

import internal.sdk.core.util.LogUtil;
import lib.sdk.core.module.aso.detail.ui.StepView;
import lib.sdk.core.module.aso.detail.ui.TaskController;
import lib.sdk.core.net.NetRequest;
import lib.sdk.core.util.FileUtil;
import lib.tasksdk.core.AdManager;
import lib.tasksdk.core.base.BaseActivity;
import lib.tasksdk.core.image.ImageLoadManager;
import lib.tasksdk.core.router.PageRouter;
import lib.tasksdk.core.util.ToastUtil;

import java.util.ArrayList;

public class AsoTaskBoostTestActivity extends BaseActivity implements View.OnClickListener {
    public AsoTaskInfo taskInfo;
    public ImageView backImage;
    public TextView currentStepText;
    public StepView firstStepView;
    public ViewGroup stepsContainer;
    /**
     * Stays -1 until onCreate copies the task's own step, and changes afterwards only after a
     * successful report.
     */
    public int currentStep = -1;
    /**
     * Holds only the slots that have an example image, in slot order, so a list index equals the
     * slot number used as the picker request code.
     */
    public ArrayList<ImageView> uploadViews = new ArrayList<>();
    public ScreenshotUploader screenshotUploader = new ScreenshotUploader();
    public ArrayList<Button> stepButtons = new ArrayList<>();
    /**
     * Created anew for each submitScreenshots call. The field is kept so the finish callback and
     * onDestroy can close the dialog.
     */
    public UploadDialog uploadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskInfo = (AsoTaskInfo) getIntent().getSerializableExtra("data");
        LogUtil.log(taskInfo.toString());
        setContentView(R.layout.mc_activity_task_boost_test);

        backImage = findViewById(R.id.back_img);
        currentStepText = findViewById(R.id.curStep);
        stepsContainer = findViewById(R.id.steps);

        currentStep = taskInfo.getCurrentStep();

        TextView lockTimeText = findViewById(R.id.lock_time);
        // Divides the locking time by 60 with integer division, so 150 becomes "2分钟".
        lockTimeText.setText(taskInfo.getTaskLockingTime() / 60 + "分钟");

        screenshotUploader.init(taskInfo);

        for (int i = 0; i < 10; i++) {
            // Maps i to ids and tags as follows: i=0 gives "step_1" with tag -1, i=1 gives "step0"
            // with tag 0, and i=9 gives "step8" with tag 8. The tag is the step number the button
            // reports.
            Button btn = findViewById(getResources().getIdentifier("step" + (i > 0 ? "" + (i - 1) : "_1"), "id", getPackageName()));
            btn.setTag(i - 1);
            stepButtons.add(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int step = (int) v.getTag();
                    // The STEP_UPLOADED button never reports directly. It starts an upload only
                    // when the task requires screenshots.
                    if (step == TaskController.STEP_UPLOADED) { //是否需要手动上传截图
                        if (taskInfo.isScreenshot()) {
                            submitScreenshots();
                        } else {
                            ToastUtil.getInstance().show("无需上传截图");
                        }
                    } else {
                        // Every other step is reported together with whatever images the uploader
                        // holds so far.
                        AdManager.getInstance().reportStep(taskInfo.getId(), step, screenshotUploader.getUploadedImages(), new AdManager.ResultCallback() {
                            @Override
                            public void onFinish(boolean succeed) {
                                if (succeed) {
                                    ToastUtil.getInstance().show("上报步骤成功");
                                    // On STEP_DONE a completion dialog appears, and dismissing it
                                    // closes the activity.
                                    if (step == TaskController.STEP_DONE) {
                                        MessageDialog dialog = MessageDialog.builder(AsoTaskBoostTestActivity.this);
                                        dialog.setIcon(R.drawable.task_finish);
                                        dialog.setTitle("已完成");
                                        dialog.setMessage("任务审核时间: 3个工作日内\n请耐心等待");
                                        dialog.setNegativeButton("继续赚钱", null);
                                        dialog.setOnDismissListener(new MessageDialog.DismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                finish();
                                            }
                                        });
                                        dialog.show();
                                    }

                                    // The step advances only on success. A failed report leaves
                                    // currentStep and the progress text unchanged.
                                    currentStep = step;
                                    refreshProgress();
                                } else {
                                    ToastUtil.getInstance().show("上报步骤失败");
                                }
                            }
                        });
                    }

                }
            });
        }

        for (int i = 0; i < 3; i++) {
            final ImageView example = findViewById(getResources().getIdentifier("iv_example" + (i + 1), "id", getPackageName()));
            ImageView upload = findViewById(getResources().getIdentifier("iv_upload" + (i + 1), "id", getPackageName()));
            // Slots beyond the number of samples are hidden and never added to uploadViews. With 2
            // samples, slots 0 and 1 are wired, slot 2 is hidden, and uploadViews holds 2 views.
            if (i < taskInfo.getScreenshotSimples().size()) {
                ImageLoadManager.getInstance().load(taskInfo.getScreenshotSimples().get(i), example);
                final int finalI = i;
                example.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", taskInfo);
                        bundle.putInt("index", finalI);
                        // Opens the example page with the whole task under "data" and this slot
                        // under "index".
                        PageRouter.build("SCREENSHOT_EXAMPLE_PAGE").with(bundle).prepare().navigate();
                    }
                });
                upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The slot number 0..2 becomes the picker's request code.
                        startImagePicker(finalI);
                    }
                });
                uploadViews.add(upload);
            } else {
                example.setVisibility(View.GONE);
                upload.setVisibility(View.GONE);
            }
        }

        ArrayList<String> steps;
        // Tasks that need screenshots show their screenshot steps, and the others show their
        // optimization steps.
        if (taskInfo.isScreenshot()) {
            steps = taskInfo.getScreenshotSteps();
        } else {
            steps = taskInfo.getOptimizationSteps();
        }
        for (int i = 0; i < steps.size(); i++) {
            StepView stepView = new StepView(this);
            stepView.setStepDesc(steps.get(i));
            stepsContainer.addView(stepView);
            // The first StepView hides its top connector and shows the keyword, and the last hides
            // its bottom connector. With one step, only the first branch applies.
            if (i == 0) {
                firstStepView = stepView;
                firstStepView.setLineTopVisibility(View.INVISIBLE);
                firstStepView.setKeyword(taskInfo.getKeyword());
            } else if (i == steps.size() - 1) {
                stepView.setLineBottomVisibility(View.INVISIBLE);
            }
        }

        backImage.setOnClickListener(this);

        TextView copy = findViewById(R.id.tv_copykeyword);
        copy.setText(taskInfo.getKeyword());

    }

    public final void startImagePicker(int slot) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The slot travels as the request code so onActivityResult knows which thumbnail to fill.
        startActivityForResult(intent, slot);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results with an unknown slot, a cancelled picker, or no uri.
        if (requestCode >= 0 && requestCode < uploadViews.size() && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The thumbnail is shown only when the uploader accepts the path for that slot.
            if (screenshotUploader.setScreenshot(requestCode, FileUtil.getPath(data.getData(), this))) {
                ImageLoadManager.getInstance().load(data.getData().toString(), uploadViews.get(requestCode));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Past step 1, back asks for confirmation. Choosing "放弃任务" reports step -1 with no images
        // and no callback, then finishes. At step 1 or below, back leaves directly.
        if (currentStep > 1) {
            MessageDialog dialog = MessageDialog.builder(this);
            dialog.setTitle("退出提示");
            dialog.setMessage("退出将放弃当前正在进行的任务\n您确定要退出吗？");
            dialog.setPositiveButton("放弃任务", new MessageDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                    AdManager.getInstance().reportStep(taskInfo.getId(), -1, null, null);
                    finish();
                }
            });
            dialog.setNegativeButton("继续任务", null);
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    public final void refreshProgress() {
        currentStepText.setText("当前任务进度：" + currentStep);
    }

    @Override
    public void onClick(View v) {
        int pickerSlot = -1;
        if (v.getId() == R.id.iv_upload1) {
            pickerSlot = 1;
        } else if (v.getId() == R.id.iv_upload2) {
            pickerSlot = 2;
        } else if (v.getId() == R.id.iv_upload3) {
            pickerSlot = 3;
        }

        // A handled upload view returns here, so the back check only runs for other views.
        if (pickerSlot >= 0) {
            startImagePicker(pickerSlot);
            return;
        }
        if (v.getId() == R.id.back_img) {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return from the picker or the example page so the text matches currentStep.
        refreshProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without a task there is no id to look up the running request by.
        if (taskInfo == null) {
            return;
        }
        // Cancels the request running under this task's id (a release), if there is one.
        NetRequest request = PageRouter.find(String.valueOf(taskInfo.getId()));
        if (request != null) {
            request.release();
        }
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.cancel();
        }
    }

    public final void submitScreenshots() {
        // Stops before any dialog appears if the uploader does not yet have enough screenshots.
        if (!screenshotUploader.hasEnoughScreenshots()) {
            ToastUtil.getInstance().show("上传截图数量不够，请重新选择");
            return;
        }
        uploadDialog = UploadDialog.builder(this);
        uploadDialog.setMessage("上传中，请稍候...");
        uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This listener runs on any dismissal. Only a finished upload leads to the
                // STEP_UPLOADED report, otherwise the user is asked to upload again.
                if (!screenshotUploader.isUploadFinished()) {
                    ToastUtil.getInstance().show("上传未完成，请重新上传");
                } else {
                    AdManager.getInstance().reportStep(taskInfo.getId(), TaskController.STEP_UPLOADED, screenshotUploader.getUploadedImages(), new AdManager.ResultCallback() {
                        @Override
                        public void onFinish(boolean succeed) {
                            ToastUtil.getInstance().show(succeed ? "上报步骤成功" : "上报步骤失败");
                            if (succeed) {
                                currentStep = TaskController.STEP_UPLOADED;
                                refreshProgress();
                            }
                        }
                    });
                }
            }
        });
        uploadDialog.show();
        // The finish callback is registered after show, and it dismisses only a dialog that is
        // still showing.
        dismissUploadDialogOnFinish();
    }

    public final void dismissUploadDialogOnFinish() {
        screenshotUploader.setOnFinishCallback(new ScreenshotUploader.OnFinishCallback() {
            @Override
            public void onFinish() {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    // This dismissal triggers the listener set in submitScreenshots, which then
                    // reports the step.
                    uploadDialog.dismiss();
                }
            }
        });
    }

}
