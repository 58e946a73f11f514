/*
 * Gives the app's listener a before-and-after pair of tag sets, fixed once made, so the listener
 * can compare what was in range with what is now.
 */
package io.alderix.sdk.model;

/**
 * The tags of the beacons in range before and after a change, as the app's listener gets them.
 */
public class BeaconNotificationObject {

    private final TagsChangedSet oldTagsSet;
    private final TagsChangedSet newTagsSet;

    public BeaconNotificationObject(TagsChangedSet oldTagsSet, TagsChangedSet newTagsSet) {
        this.oldTagsSet = oldTagsSet;
        this.newTagsSet = newTagsSet;
    }

    public TagsChangedSet getOldTagsSet() {
        return oldTagsSet;
    }

    public TagsChangedSet getNewTagsSet() {
        return newTagsSet;
    }
}
