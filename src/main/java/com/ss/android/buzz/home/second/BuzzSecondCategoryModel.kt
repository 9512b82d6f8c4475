package com.ss.android.buzz.home.second

/**
 * A second-level feed category under [parentCategoryId], in the order [position], for one
 * [locale]; a row of the feedcategory table.
 */
data class BuzzSecondCategoryModel(
    val categoryId: String,
    val name: String,
    val englishName: String? = null,
    val parentCategoryId: String,
    val locale: String,
    val position: Int = 0
)
