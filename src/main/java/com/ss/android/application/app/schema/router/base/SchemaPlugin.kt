package com.ss.android.application.app.schema.router.base

/**
 *  schema插件的标记接口
 */
interface SchemaPlugin
