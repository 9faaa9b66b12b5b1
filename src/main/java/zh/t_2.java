/*
 * Interface with String-to-Object and Object-to-String methods, one taking a Zg.l_2.
 */
package zh;

public interface t_2 {
    Object a(String text);

    Object b(Object value);

    Object c(Zg.l_2 type);

    String d(Object value);

    Object e(String text);

    Object f();
}
