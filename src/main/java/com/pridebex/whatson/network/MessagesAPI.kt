package com.pridebex.whatson.network

/**
 * No method of this API is called in the tree yet.
 */
interface MessagesAPI
