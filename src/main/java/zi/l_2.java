/*
 * Static helpers passing a Tg.d_2 to m_2.a or m_2.b and returning a b_2.
 */
package zi;

public abstract class l_2 {
   public static final b_2 a(Tg.d_2 type) {
      return m_2.a(type);
   }

   public static final b_2 b(Tg.d_2 type) {
      return m_2.b(type);
   }
}
