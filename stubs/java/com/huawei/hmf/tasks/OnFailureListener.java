package com.huawei.hmf.tasks;

/** Stand-in for Huawei HMS's task failure listener (HMS is not served by any registry). */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
