/*
 * Implements SchemaNotifier with a notify that ignores the schema, context and source.
 */
package com.ss.android.application.app.schema.noop

import android.content.Context
import com.ss.android.application.app.schema.service.SchemaNotifier

class NoopSchemaNotifier : SchemaNotifier {
    override fun notify(schema: String?, context: Context?, source: String?) {
    }
}
