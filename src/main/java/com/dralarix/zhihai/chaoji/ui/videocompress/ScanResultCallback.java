/*
 * Takes the file list from the scan that VideoScanManager starts, splits it into groups and runs
 * one ScanTask per group, then waits on a shared latch until the groups finish. Whatever the
 * outcome, it clears the scanner's scanning flag first and then posts the completion task. A
 * CompressFragment that checks scanning afterward therefore knows the completion task has been or
 * will be posted.
 */
package com.dralarix.zhihai.chaoji.ui.videocompress;

import task.Task;
import app.scan.ScanListener;
import app.task.ScanTask;
import threads.ThreadUtils;
import app.util.Logger2;
import prefs.TextUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 扫描结果回调类
 * 负责处理扫描完成后的文件信息并执行相应的视频处理任务
 */
public final class ScanResultCallback implements ScanListener {
    public final VideoScanManager scanner;
    /**
     * System.currentTimeMillis() taken when VideoScanManager.startOnce began the scan; it is used
     * only for the elapsed-time log.
     */
    public final long startTime;

    /**
     * 回调类的构造函数
     * @param scanner 视频扫描管理器实例，用于管理扫描任务
     * @param startTime 扫描开始时间，用于计算扫描耗时
     */
    public ScanResultCallback(VideoScanManager scanner, long startTime) {
        this.scanner = scanner;
        this.startTime = startTime;
    }

    /**
     * 扫描开始时的回调方法，当前实现为空
     */
    @Override
    public void onScanStarted() {

    }

    /**
     * 扫描发现文件时的回调方法
     * @param files 扫描到的文件列表
     */
    @Override
    public void onFilesFound(List files) {
        // 取消之前的扫描
        Task previousHandle = this.scanner.scanListener;
        if (previousHandle != null) {
            // The previous Task, if any, runs synchronously on this thread before the new groups
            // are dispatched.
            previousHandle.run();
        }

        // 处理扫描到的文件
        if (files != null && files.size() >= 1) {
            // 将文件列表分组
            List partitionedFiles = TextUtils2.partition(files);
            if (partitionedFiles != null) {
                // The cast requires partition to return an ArrayList; any other List type throws
                // ClassCastException.
                ArrayList fileGroups = (ArrayList) partitionedFiles;
                if (fileGroups.size() < 1) {
                    // 如果没有文件组，直接重置扫描状态
                    this.scanner.scanning = false;
                } else {
                    // 创建倒计时锁存器，用于等待所有子任务完成
                    CountDownLatch latch = new CountDownLatch(fileGroups.size());
                    // The latch starts at the group count, so four groups give 4, and await below
                    // returns only after four countDown calls.
                    Iterator<List> iterator = fileGroups.iterator();

                    // 为每个文件组创建独立的扫描任务
                    while (iterator.hasNext()) {
                        List childFiles = iterator.next();
                        ThreadUtils.execute(new ScanTask(this, childFiles, latch, 3));
                    }

                    // An interrupt ends the wait early. The stack trace is printed, and the code
                    // goes on to clear scanning and post completion even if groups are still
                    // running.
                    try {
                        // 等待所有子任务完成
                        latch.await();

                        // 记录主线程执行状态
                        Thread currentThread = Thread.currentThread();
                        StringBuilder logBuilder = new StringBuilder();
                        logBuilder.append("主线程");
                        logBuilder.append(currentThread.getName());
                        logBuilder.append("开始执行...");
                        Logger2.i(this.scanner.TAG, logBuilder.toString());
                    } catch (InterruptedException e) {
                        // 处理中断异常
                        e.printStackTrace();
                    }

                    // 所有子任务完成后，更新扫描状态
                    this.scanner.scanning = false;

                    // 记录扫描完成信息和统计数据
                    long endTime = System.currentTimeMillis();
                    // Elapsed time is in milliseconds: a scan started at 1,000 and ending at 4,500
                    // logs "endTime : 3500" with the videos count.
                    long elapsedTime = endTime - this.startTime;
                    String info = "endTime : " + elapsedTime;
                    Logger2.i(this.scanner.TAG, info, this.scanner.videos.size());
                }
            } else {
                // 如果文件分组失败，直接重置扫描状态
                this.scanner.scanning = false;
            }
        } else {
            // 如果没有找到文件，直接重置扫描状态
            this.scanner.scanning = false;
        }

        // 切换到主线程继续处理
        VideoScanManager.startScanTask(this.scanner);
    }
}
