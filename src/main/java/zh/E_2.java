/*
 * Stateless singleton that casts its argument to String and returns F_2.a of it.
 */
package zh;

public class E_2 implements Mg.l_2 {
   public static final E_2 a = new E_2();

   @Override
   public Object invoke(Object value) {
      return F_2.a((String) value);
   }
}
