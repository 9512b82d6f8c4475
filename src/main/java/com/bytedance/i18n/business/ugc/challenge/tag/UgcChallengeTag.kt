/*
 * Marker interface with no members; DefaultUgcChallengeTag is its shown implementation.
 */
package com.bytedance.i18n.business.ugc.challenge.tag

interface UgcChallengeTag {
}
