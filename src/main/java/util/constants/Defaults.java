package util.constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Holds NONE, which is always 0.
 */
public abstract class Defaults {
   public static final int NONE;

   static {
      NONE = 0;
      Collections.unmodifiableSet(new HashSet<>());
      Collections.unmodifiableList(new ArrayList<>());
   }
}
