/*
 * Runs a list of device sync tasks one after another through a single eagerly created instance.
 * Tasks are loaded with add or with before startSync. startSync registers dataCallback and issues
 * the first task, and each matching reply, unreadable reply, ECG data or timeout delivered to
 * dataCallback moves on to the next task. When the index passes the end, onSuccess is reported and
 * free tears everything down. taskList, taskIndex, currentTask and syncing are shared by these
 * paths, and only the syncing flag guards them.
 */
package sdk.cy.part_sdk.manager.syncOrDial;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.bsEcg.BsEcgData;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.WristbandNULL;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.dataProcessor.wristband.WristbandTimingDataParser;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDataSyncCallback;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.CommandAdapter;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 *  按顺序执行同步任务队列
 */
public class WristbandDataSyncHelper {

    private static WristbandDataSyncHelper instance;
    private List<WristbandTaskInfo> taskList = new ArrayList<>();  //同步的任务队列
    private WristbandTaskInfo currentTask = null; //当前的执行任务
    private WristbandDataSyncCallback syncCallback;
    /**
     * Set by startSync and cleared by stopSync or completion; while it is true, add and with
     * ignore new tasks and startSync returns at once.
     */
    private boolean syncing = false;
    /**
     * Index of the next task to issue; syncNextTask increments it when a task is issued or
     * skipped, so while a task runs it already points past that task.
     */
    private int taskIndex = 0;

    static {
        instance = new WristbandDataSyncHelper();
    }

    public static WristbandDataSyncHelper getInstance() {
        return instance;
    }

    private WristbandDataSyncHelper() {
    }

    /**
     * 添加一个任务
     */
    public WristbandDataSyncHelper add(WristbandTaskInfo task) {
        if (syncing) {
            CYLog.log("当前正在同步数据，不响应添加任务，return");
            return instance;
        }
        if (task != null) {
            taskList.add(task);
        }
        return instance;
    }

    public void free() {
        CYLog.logAndSave("同步数据助手 -> 释放资源");
        // stopSync empties the queue, unregistering stops further replies, and the sync callback
        // is dropped, so free must come after any final callback.
        stopSync();
        BtManager.getInstance().unRegisterWristbandCallback(dataCallback);
        syncCallback = null;
        releaseParserFlag();
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    /**
     * 开始
     */
    public void startSync(WristbandDataSyncCallback callback) {
        if (syncing) {
            CYLog.logAndSave("当前正在同步数据，return");
            return;
        }
        syncing = true;
        this.syncCallback = callback;
        this.taskIndex = 0;
        // One listener registered for the whole run sees every reply for every task.
        BtManager.getInstance().registerWristbandCallback(dataCallback);
        syncNextTask();
    }

    /**
     * 停止同步
     */
    public void stopSync() {
        // Keeps the callback registered and currentTask set; only free also unregisters.
        syncing = false;
        taskList.clear();
        taskIndex = 0;
    }

    /**
     * 设置任务列表
     */
    public WristbandDataSyncHelper with(List<WristbandTaskInfo> task) {
        if (syncing) {
            CYLog.log("当前正在同步数据，不响应添加任务，return");
            return instance;
        }
        // Replaces the queue rather than appending to it; a null list just empties the queue.
        taskList.clear();
        if (task != null) {
            taskList.addAll(task);
        }
        return instance;
    }

    /**
     * 数据接收
     */
    WristbandDataCallback dataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(BtData btData) {
            // After stopSync the callback stays registered; what still arrives belongs to no sync.
            if (!syncing) return;
            if (btData instanceof WristbandData) {
                WristbandData newObj = (WristbandData) btData;
                {
                    CYLog.logAndSave("同步过程中,接收到数据:" + (newObj != null ? newObj.toString() : "null"));
                    if (newObj != null) {
                        //接下来看这个数据是否对应当前的任务
                        CYLog.logAndSave("当前同步任务:" + (currentTask != null ? currentTask.toString() : "null"));
                        // A WristbandNULL reply advances past the current task without calling
                        // onTaskData.
                        if (newObj instanceof WristbandNULL) {
                            CYLog.logAndSave("有响应,但数据格式不对");
                            syncNextTask();
                        } else {
                            if (currentTask != null) {
                                // A reply for a different command is ignored, so the helper keeps
                                // waiting for the current task's response or its timeout.
                                if (newObj.getWristbandCommandEnum() == currentTask.getWristbandCommandEnum()) {
                                    CYLog.logAndSave("当前同步任务接收到了对应的响应数据，继续下一个同步任务");
                                    if (syncCallback != null) {
                                        syncCallback.onTaskData(false, currentTask, newObj);
                                    }
                                    syncNextTask();
                                }
                            }
                        }
                    }
                }
            } else if (btData instanceof BsEcgData) {
                BsEcgData newObj = (BsEcgData) btData;
                {
                    CYLog.logAndSave("同步过程中,接收到数据:" + (newObj != null ? newObj.toString() : "null"));
                    // Any ECG data advances the queue without a task-data callback and without a
                    // check against currentTask.
                    syncNextTask();
                }
            }
        }

        @Override
        public void onTimeOut(WristbandTimeout wristbandTimeout) {
            if (!syncing) return;
            // For example, command 0x1A gives the enum name followed by "[1A]".
            String commandName = wristbandTimeout.getWristbandCommandEnum() + String.format(Locale.US, "[%02X]", wristbandTimeout.getCommand());
            CYLog.logAndSave(commandName + "指令超时，开始下一个任务");
            if (syncCallback != null) {
                // A timeout is reported with the flag true and null data before moving on.
                syncCallback.onTaskData(true, currentTask, null);
            }
            syncNextTask();
        }
    };

    /**
     * 释放单例的内部的标志信息
     */
    private void releaseParserFlag() {
        WristbandTimingDataParser.getInstance().releaseFlag();
    }

    /**
     * 同步下一个任务
     */
    protected void syncNextTask() {
        releaseParserFlag();
        WristbandTimingDataParser.getInstance().releaseFlag();
        int size = taskList.size();
        int index = taskIndex;
        CYLog.log("syncIndex = " + taskIndex + ", size = " + size + ", index = " + index);
        // An empty list finishes on the first call, so startSync reports onSuccess at once.
        if (index >= size) {
            //全部完成
            taskIndex = 0;
            syncing = false;
            CYLog.logAndSave("同步完成，结束");
            taskList.clear();
            // onSuccess must run before free, because free sets syncCallback to null.
            if (syncCallback != null) {
                syncCallback.onSuccess();
            }
            free();
            return;
        }
        WristbandTaskInfo task = taskList.get(index);
        currentTask = task;
        try {
            // A false result or an exception skips the task by recursing, so a long run of skipped
            // tasks deepens the call stack.
            boolean hasCommand = CommandAdapter.explainTranslation(task);
            //任务没有对应命令,跳转下一条任务
            if (!hasCommand) {
                taskIndex++;
                syncNextTask();
            } else {
                if (syncCallback != null) {
                    syncCallback.onCurrentTask(currentTask);
                }
                // Skipped tasks also raised taskIndex, so progress counts them too: with 4 tasks,
                // issuing the first reports 0.25 and issuing the last reports 1.0.
                float progress = (++taskIndex) / (size * 1.0f);
                if (syncCallback != null) {
                    syncCallback.onProgress(progress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            taskIndex++;
            syncNextTask();
        }
    }

}
