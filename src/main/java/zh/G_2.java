/*
 * Methods returning String or Object by ch.e_2 key, plus methods producing or taking S_2 values.
 */
package zh;

import Yh.S_2;

import java.util.Collection;

public interface G_2 {
    String a(ch.e_2 key);

    Object b(ch.e_2 key);

    String c(ch.e_2 key);

    S_2 d(Collection values);

    S_2 e(S_2 type);

    void f(S_2 type, ch.e_2 key);
}
