/*
 * Stateless singleton casting its two arguments to g_2 and A_2 for d_2.C.
 */
package zh;

public class b_2 implements Mg.p_2 {
   public static final b_2 a = new b_2();

   @Override
   public Object invoke(Object config, Object handler) {
      return d_2.C((g_2) config, (A_2) handler);
   }
}
