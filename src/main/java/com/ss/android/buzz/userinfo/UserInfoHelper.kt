/*
 * Class with an empty body: it holds no state and has no methods.
 */
package com.ss.android.buzz.userinfo

class UserInfoHelper {

}
