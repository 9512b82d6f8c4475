package com.bytedance.i18n

/** Marks a class as one of the app's services (held once for the process). */
interface Service
