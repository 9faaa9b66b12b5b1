/*
 * j_2 subclass; its int constructor turns index 3 into "An unknown field for index 3".
 */
package zi;

public final class n_2 extends j_2 {
   public n_2(String message) {
      super(message);
   }

   public n_2(int index) {
      this("An unknown field for index " + index);
   }
}
