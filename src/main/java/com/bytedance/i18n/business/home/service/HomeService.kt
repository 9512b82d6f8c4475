/*
 * HomeService type with no members, implemented by HomeServiceStub.
 */
package com.bytedance.i18n.business.home.service

interface HomeService
