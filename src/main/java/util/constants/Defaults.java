package util.constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds NONE, which is always 0.
 */
public abstract class Defaults {
   public static final int NONE;

   /** An empty set that can't be changed (app.events.Dispatcher kind 10 starts with it). */
   public static final Set<Object> EMPTY;

   static {
      NONE = 0;
      EMPTY = Collections.unmodifiableSet(new HashSet<>());
      Collections.unmodifiableList(new ArrayList<>());
   }
}
