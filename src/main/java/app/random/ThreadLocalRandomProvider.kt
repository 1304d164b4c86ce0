/*
 * a() returns whatever Random the b_2 created with 0 yields from get().
 */
package app.random

import Ec.a_2
import Ec.b_2
import java.util.Random

public class ThreadLocalRandomProvider() : a_2() {
    private val randoms = b_2(0)

    public override fun a(): Random {
        return randoms.get()
    }

}
