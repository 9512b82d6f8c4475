package com.ss.android.application.userguide.event

/**
 * 默认上报实现
 * 功能：默认不做任何处理
 */
class DefaultEventReporter : EventReporter {

}
