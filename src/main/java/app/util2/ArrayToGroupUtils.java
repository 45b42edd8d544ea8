/*
 * Builds a MemberGroup from varargs GroupMember values, passing the array through
 * kotlin.collections.c_2.a first.
 */
package app.util2;

import fonts.GroupMember;
import fonts.MemberGroup;

public abstract class ArrayToGroupUtils {
    public static final MemberGroup fromArray(GroupMember... members) {
        return new MemberGroup(kotlin.collections.c_2.a(members));
    }
}
