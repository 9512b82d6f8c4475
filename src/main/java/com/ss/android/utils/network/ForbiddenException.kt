package com.ss.android.utils.network

/**
 * The server refused the request for the user's permissions (permission_status 403 in a BaseResp).
 */
class ForbiddenException(val permissionStatus: Int) :
    Exception("forbidden, permission status $permissionStatus")
