// Stand-in for Realm's RealmObject (Realm 0.8x API): the base class of stored models.
package io.realm;

/**
 * Empty here, unlike Realm's, which has methods such as isValid.
 */
public abstract class RealmObject {
}
