// Stands in for OnTaskRet of the live-video SDK (no registry serves it): the result of one asynchronous SDK task.
package com.gensee.taskret;

public interface OnTaskRet {
    /** desc is never null: "" on success, the reason on failure. */
    void onTaskRet(boolean ret, int code, String desc);
}
