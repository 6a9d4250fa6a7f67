package com.pridebex.whatson.network

/**
 * The server's answer to an avatar upload; the app reads nothing from it.
 */
class CreatedAvatar
