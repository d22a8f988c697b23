package com.zenrozo.ui

import com.garralia.icons.CleanCategory
import com.garralia.icons.Option

/** The "is a privacy-section choice" predicate for [CleanChoicesActivity]. */
internal object PrivacyPredicate : (Option) -> Boolean {
    /**
     * True only for Privacy. Other categories belong to other sections.
     */
    override fun invoke(option: Option) =
        option.category == CleanCategory.Privacy
}
