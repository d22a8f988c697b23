package com.zenrozo.ui

import com.garralia.icons.CleanCategory
import com.garralia.icons.Option

/** The "is a cache-section choice" predicate for [CleanChoicesActivity]. */
internal object CachesPredicate : (Option) -> Boolean {
    /**
     * True only for Caches. Other categories belong to other sections.
     */
    override fun invoke(option: Option) =
        option.category == CleanCategory.Caches
}
