/*
 * Holds a ProfileEntranceDao; the default is read from BuzzDb at construction.
 */
package com.ss.android.buzz.db

class ProfileEntranceDaoWrapper(private val delegate: ProfileEntranceDao = BuzzDb.getDatabase().getProfileEntranceDao()) :
    ProfileEntranceDao
