package com.bd.i18n.lib.slowboat.db

/**
 * The upload queue's data access; Room's UploadDaoImpl holds the statements for file_entity and
 * task_entity.
 */
abstract class UploadDao
