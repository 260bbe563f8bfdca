/*
 * Sizes the slot list from the task, with one null per expected screenshot and none when the task
 * takes no screenshots. addScreenshot then fills the slots with files that exist.
 */
package mc.sdk.core.module.cpa.list.detail;

import com.yj.mcsdk.module.aso.list.AsoTaskInfo;
import com.yj.mcsdk.module.cpa.CpaTaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screenshots picked for a task's slots: one file path per slot, null until picked.
 */
public class StepModel {

    public List<String> screenshotPaths = new ArrayList<>();

    public void setTaskInfo(CpaTaskInfo taskInfo) {
        ArrayList<String> samples = taskInfo.getCpaTaskSubmitStepsImageUrls();
        // A CPA task without sample URLs gets no slots, even when it asks for screenshots.
        setSlots(taskInfo.isSubmitScreenshot() && samples != null ? samples.size() : 0);
    }

    public void setTaskInfo(AsoTaskInfo taskInfo) {
        setSlots(taskInfo.isScreenshot() ? taskInfo.getScreenshotSimples().size() : 0);
    }

    private void setSlots(int count) {
        // Makes a new resizable list of count nulls; for example, count 3 gives [null, null,
        // null]. Any earlier picks are dropped.
        screenshotPaths = new ArrayList<>(Arrays.asList(new String[count]));
    }

    /** Takes the file for the slot; false for a slot the task lacks or a file that isn't there. */
    public boolean addScreenshot(int slot, String path) {
        // Example: with 3 slots, slot 3 or slot -1 is refused, and so is a path to a directory or
        // to a file that has been deleted.
        if (slot < 0 || slot >= screenshotPaths.size() || path == null || !new File(path).isFile()) {
            return false;
        }
        screenshotPaths.set(slot, path);
        return true;
    }
}
