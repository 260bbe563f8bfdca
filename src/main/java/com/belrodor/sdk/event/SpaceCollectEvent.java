/*
 * Measures app storage and reports it as one analytics event. collectSpaceInfo schedules a named
 * task with a delay. That task sizes the data directory and its "first" subdirectory in megabytes,
 * counts the subdirectories inside "first" and reads the available space. It then passes all four
 * through sendSpace to sendAll on a fresh event.
 */
package com.belrodor.sdk.event;

import android.content.Context;

import com.belrodor.sdk.util.FileUtils;

import app.gamesdk.util.ActivityUtil;
import app.gamesdk.util.TaskRunner;

import java.io.File;
import java.util.List;

public class SpaceCollectEvent extends LogEvent {
    public SpaceCollectEvent() {
        super("gamemoneysdk_space_collect");
    }

    //游戏目录文件大小，返回数字，单位是M
    public final SpaceCollectEvent setDataDirUsed(long value) {
        putLong("data_dir_used", value);
        return this;
    }

    //first目录文件大小，返回数字，单位是M
    public final SpaceCollectEvent setFirstDirUsed(long value) {
        putLong("first_dir_used", value);
        return this;
    }

    //first目录文件数量，返回数字
    public final SpaceCollectEvent setFirstDirNum(long value) {
        putLong("first_dir_num", value);
        return this;
    }

    //剩余空间大小，返回数字，单位是M
    public final SpaceCollectEvent setLeftSpaceSize(long value) {
        putLong("left_space_size", value);
        return this;
    }

    public static void collectSpaceInfo(final Context context){
        // The work is handed to TaskRunner with an 8000 ms delay, so the directory walk happens
        // later, not during this call; the captured context is used when the task runs.
        TaskRunner.runDelayed(new TaskRunner.NamedTask() {
            @Override
            public String getName() {
                return "reportSpaceInfo";
            }
            @Override
            public void run() {
                // Sizes are bytes divided by 1024 twice with integer division, so 5,500,000 bytes
                // becomes 5 and anything under 1 MB becomes 0.
                String firstDir = context.getApplicationInfo().dataDir + "/first";
                long first_folder_size = FileUtils.getFolderSize(firstDir) / 1024 / 1024;
                // firstDir is reused for the data directory itself, so the listing below appends
                // "/first" to reach the same subdirectory as above.
                firstDir =context.getApplicationInfo().dataDir ;
                long folder_size = FileUtils.getFolderSize(firstDir) / 1024 / 1024;
                // Sent exactly as returned, with no division applied here.
                long leftSpace = ActivityUtil.getAvailableSpace() ;

                int first_dir_num=0;
                List<File> files = FileUtils.listFiles(firstDir + "/first") ;
                // A null listing leaves the count at 0; only directories are counted and plain
                // files are skipped.
                if (files != null){
                    for (File file: files){
                        if (file.isDirectory()){
                            first_dir_num++;
                        }
                    }
                }

                sendSpace(new SpaceCollectEvent(),folder_size,first_folder_size,first_dir_num,leftSpace);
            }
        },8000L);
    }

    /**
     * The parameters come in the order data dir size, first dir size, first dir count, free space,
     * which is the same order sendAll expects.
     */
    public static void sendSpace(SpaceCollectEvent event,long data_dir_used,long first_dir_used,long first_dir_num,long left_space_size){

        event.sendAll(data_dir_used,first_dir_used,first_dir_num,left_space_size);
    }

    public final void sendAll(long data_dir_used,long first_dir_used,long first_dir_num,long left_space_size){
        setDataDirUsed(data_dir_used);
        setFirstDirUsed(first_dir_used);
        setFirstDirNum(first_dir_num);
        setLeftSpaceSize(left_space_size);
        send();
    }
}
