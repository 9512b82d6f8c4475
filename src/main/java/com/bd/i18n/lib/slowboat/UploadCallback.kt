/*
 * Declares an empty upload callback type with no members to implement.
 */
package com.bd.i18n.lib.slowboat

interface UploadCallback{
}
