package com.huawei.hmf.tasks;

/** Stand-in for Huawei HMS's task factory (HMS is not served by any registry). */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> fromResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> fromException(Exception exception) {
        return new Task<>(null, exception);
    }
}
