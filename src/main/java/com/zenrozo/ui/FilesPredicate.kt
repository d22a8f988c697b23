package com.zenrozo.ui

import com.garralia.icons.CleanCategory
import com.garralia.icons.CleanGroup

/** The "is a files-section choice" predicate for [CleanChoicesActivity]. */
internal object FilesPredicate : (CleanCategory) -> Boolean {
    /**
     * True only for Files. Other categories belong to other sections.
     */
    override fun invoke(option: CleanCategory) =
        option.category == CleanGroup.Files
}
