/*
 * Same shape as b_2, but hands the g_2 and A_2 pair to d_2.D.
 */
package zh;

public class c_2 implements Mg.p_2 {
   public static final c_2 a = new c_2();

   @Override
   public Object invoke(Object config, Object handler) {
      return d_2.D((g_2) config, (A_2) handler);
   }
}
