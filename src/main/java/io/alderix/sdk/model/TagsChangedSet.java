package io.alderix.sdk.model;

import java.util.Date;
import java.util.Set;

/**
 * A class that represents the changed visible beacon tag set
 *
 */
public class TagsChangedSet {

    private final Set<String> mSet;
    private final Date mLastSeen;

    /**
     * Both values are kept as passed, not copied, so later changes to the caller's set show
     * through getTags.
     */
    public TagsChangedSet(Set<String> tagSet, Date timeSeen) {
        mSet = tagSet;
        mLastSeen = timeSeen;
    }

    public Set<String> getTags() {
        return mSet;
    }

    public Date getLastSeen() {
        return mLastSeen;
    }
}
