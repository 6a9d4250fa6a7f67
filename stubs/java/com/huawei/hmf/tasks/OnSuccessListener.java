package com.huawei.hmf.tasks;

/** Stand-in for Huawei HMS's task success listener (HMS is not served by any registry). */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
