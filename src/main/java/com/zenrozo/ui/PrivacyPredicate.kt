package com.zenrozo.ui

import com.garralia.icons.CleanCategory
import com.garralia.icons.CleanGroup

/** The "is a privacy-section choice" predicate for [CleanChoicesActivity]. */
internal object PrivacyPredicate : (CleanCategory) -> Boolean {
    /**
     * True only for Privacy. Other categories belong to other sections.
     */
    override fun invoke(option: CleanCategory) =
        option.category == CleanGroup.Privacy
}
