/*
 * HomeService implementation with no members, since the interface declares none.
 */
package com.bytedance.i18n.business.home.service

class HomeServiceStub : HomeService
