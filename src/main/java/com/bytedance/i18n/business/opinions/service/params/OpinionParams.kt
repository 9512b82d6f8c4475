/*
 * Holds an optional pair of long values and optional text, all nullable.
 */
package com.bytedance.i18n.business.opinions.service.params

class OpinionParams(val first: Long?, val second: Long?, val text: String?)
