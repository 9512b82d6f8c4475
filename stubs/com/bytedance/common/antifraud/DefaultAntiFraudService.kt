// Stand-in for the company's anti-fraud SDK: its client factory. The client it makes keeps the application
// context and collects and uploads nothing.
package com.bytedance.common.antifraud

import android.content.Context

class DefaultAntiFraudService : AntiFraudService {

    override fun create(context: Context): AntiFraudClient = Client(context.applicationContext ?: context)

    class Client(val context: Context) : AntiFraudClient
}
