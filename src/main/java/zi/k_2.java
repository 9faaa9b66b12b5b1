/*
 * Interface pairing a Bi.f_2 accessor with a method taking a Ci.f_2 and a value.
 */
package zi;

import Bi.f_2;

public interface k_2 {
   f_2 a();

   void c(Ci.f_2 target, Object value);
}
