/*
 * Declares one notify call taking a schema, context and source, all nullable.
 */
package com.ss.android.application.app.schema.service

import android.content.Context

interface SchemaNotifier {
    fun notify(schema: String?, context: Context?, source: String?)
}
