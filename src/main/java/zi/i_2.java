/*
 * Runtime-retained annotation whose with element names a class, b_2 by default.
 */
package zi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface i_2 {
   Class with() default b_2.class;
}
