/*
 * Implements UgcChallengeEntity, which declares no members, so it adds nothing.
 */
package com.bytedance.i18n.business.ugc.challenge.entity

class DefaultUgcChallengeEntity : UgcChallengeEntity
