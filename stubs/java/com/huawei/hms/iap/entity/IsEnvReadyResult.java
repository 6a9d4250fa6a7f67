package com.huawei.hms.iap.entity;

/** Stand-in for Huawei HMS's purchase environment check result (HMS is not served by any registry). */
public class IsEnvReadyResult {
}
