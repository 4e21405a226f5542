/*
 * A RandomSource backed by the calling thread's ThreadLocalRandom. nextInt covers from inclusive
 * to until exclusive, and javaRandom returns that same per-thread instance.
 */
package app.random

import app.platform.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun javaRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
