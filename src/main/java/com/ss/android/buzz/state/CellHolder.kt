/*
 * Holds an optional BuzzArticle cell that starts null; only this class can set it.
 */
package com.ss.android.buzz.state

import com.ss.android.buzz.BuzzArticle

class CellHolder {

    var cell: BuzzArticle? = null
        private set
}
