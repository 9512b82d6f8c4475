package com.bytedance.common.antifraud

/**
 * The anti-fraud client that AntiFraudService.create makes and AntiFraudHolder keeps.
 */
interface AntiFraudClient
