package com.pridebex.whatson.network

/**
 * The app calls no method of this API.
 */
interface MessagesAPI
