package com.zenrozo.ui

import com.garralia.icons.CleanCategory
import com.garralia.icons.Option

/** The "is a files-section choice" predicate for [CleanChoicesActivity]. */
internal object FilesPredicate : (Option) -> Boolean {
    /**
     * True only for Files. Other categories belong to other sections.
     */
    override fun invoke(option: Option) =
        option.category == CleanCategory.Files
}
