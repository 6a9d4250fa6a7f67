/*
 * Immutable wrapper around a single license text string.
 */
package com.pridebex.whatson.network

data class LicenseAgreement(
        val licenseInfo: String)
