/*
 * Nested visitor interfaces reached from x_2, whose c and e methods take a byte array together
 * with a d_2 or c_2 visitor; d_2 yields c_2 or e_2 visitors, and those yield a_2 visitors.
 */
package zh;

import ch.h0_2;

public interface x_2 {
    Gh.b_2 a();
    String b();
    void c(d_2 visitor, byte[] data);
    Ah.a_2 d();
    void e(c_2 visitor, byte[] data);

    interface a_2 {
        void a();
        /**
         * a_2 and b_2 return each other, and a_2.e returns another a_2, so visits can nest to any
         * depth.
         */
        b_2 b(Gh.f_2 name);
        void c(Gh.f_2 name, Gh.b_2 type, Gh.f_2 entry);
        void d(Gh.f_2 name, Mh.f_2 value);
        a_2 e(Gh.f_2 name, Gh.b_2 type);
        void f(Gh.f_2 name, Object value);
    }

    interface b_2 {
        void a();
        a_2 b(Gh.b_2 type);
        void c(Gh.b_2 type, Gh.f_2 entry);
        void d(Object value);
        void e(Mh.f_2 value);
    }

    interface c_2 {
        void a();
        a_2 b(Gh.b_2 type, h0_2 source);
    }

    interface d_2 {
        e_2 a(Gh.f_2 name, String desc);
        c_2 b(Gh.f_2 name, String desc, Object value);
    }

    interface e_2 extends c_2 {
        a_2 c(int index, Gh.b_2 type, h0_2 source);
    }
}
