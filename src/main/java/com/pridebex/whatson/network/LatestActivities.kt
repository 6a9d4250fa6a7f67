/*
 * Mutable pair of session start and finish Long values; either may be null.
 */
package com.pridebex.whatson.network

data class LatestActivities(
        var lastSessionStart: Long?,
        var lastSessionFinish: Long?)
