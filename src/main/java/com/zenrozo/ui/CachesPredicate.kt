package com.zenrozo.ui

import com.garralia.icons.CleanCategory
import com.garralia.icons.CleanGroup

/** The "is a cache-section choice" predicate for [CleanChoicesActivity]. */
internal object CachesPredicate : (CleanCategory) -> Boolean {
    /**
     * True only for Caches. Other categories belong to other sections.
     */
    override fun invoke(option: CleanCategory) =
        option.category == CleanGroup.Caches
}
