/*
 * Forwards Aria download-task events to a GameActivity: setListener stores the activity, and then
 * running, complete and fail events call its downloading, downloadComplete and downloadFail
 * methods with the same task.
 */
package com.melroto.yayafootball.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class GameActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

  private GameActivity obj;

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.downloading(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.downloadComplete(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.downloadFail(task, e);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (GameActivity) obj;
  }
}
