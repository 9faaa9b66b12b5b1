/*
 * Function bound to one d_2, passing it with each x_2 argument to d_2.B.
 */
package zh;

public class a_2 implements Mg.l_2 {
   public final d_2 a;

   public a_2(d_2 owner) {
      a = owner;
   }

   @Override
   public Object invoke(Object value) {
      return d_2.B(a, (x_2) value);
   }
}
