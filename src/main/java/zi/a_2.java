/*
 * Interface pairing a Bi.f_2 accessor with a method that takes a Ci.e_2 and returns an Object.
 */
package zi;

import Bi.f_2;

import Ci.e_2;

public interface a_2 {
   f_2 a();

   Object b(e_2 source);
}
