/*
 * Marker interface with no members; DefaultUgcChallengeEntity is its shown implementation.
 */
package com.bytedance.i18n.business.ugc.challenge.entity

interface UgcChallengeEntity {
}
