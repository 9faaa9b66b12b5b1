/*
 * Stateless singleton zero-argument function returning the result of n_2.b.
 */
package zh;

public class m_2 implements Mg.a_2 {
   public static final m_2 a = new m_2();

   @Override
   public Object invoke() {
      return n_2.b();
   }
}
