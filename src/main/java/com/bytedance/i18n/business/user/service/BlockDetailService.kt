package com.bytedance.i18n.business.user.service

/** The blocked users' details, as the user service hands them out (BlockDetailManager). */
interface BlockDetailService
