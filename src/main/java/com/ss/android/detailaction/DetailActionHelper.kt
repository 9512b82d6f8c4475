package com.ss.android.detailaction

/**
 * The detail pages' action helper (share, favourite, ... of the article on screen), a service that
 * the title bars and players hold. No member of it is called in the build yet.
 */
interface DetailActionHelper

/** The registered DetailActionHelper. */
class DefaultDetailActionHelper : DetailActionHelper
