/*
 * CrashRecordDao that forwards clear, insert and getAll to a delegate, which defaults to the
 * shared database's DAO and builds that database on construction.
 */
package com.ss.android.application.startprotector.record

class CrashRecordStore(private val delegate: CrashRecordDao = CrashRecordDatabase.instance.crashRecordDao()) : CrashRecordDao {
    override fun clear() {
        delegate.clear()
    }

    override fun insert(crashRecord: CrashRecord) {
        delegate.insert(crashRecord)
    }

    override fun getAll(): List<CrashRecord> {
        return delegate.getAll()
    }
}
