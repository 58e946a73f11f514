// Stand-in for Realm's PrimaryKey (Realm 0.8x API), which no registry serves in a form that runs
// here. See stubs/README in README.md.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the field whose value identifies a row: copyToRealmOrUpdate replaces the row with it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
