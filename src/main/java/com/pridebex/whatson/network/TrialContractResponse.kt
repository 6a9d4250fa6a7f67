package com.pridebex.whatson.network

/**
 * The server's answer to a trial contract; the app reads nothing from it.
 */
class TrialContractResponse
