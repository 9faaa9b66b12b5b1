/*
 * Combines k_2 and a_2, redeclaring the a() method that both parents declare.
 */
package zi;

import Bi.f_2;

public interface b_2 extends k_2, a_2 {
   @Override
   f_2 a();
}
