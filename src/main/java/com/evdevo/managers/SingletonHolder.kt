/*
 * Lazily builds one instance from the first argument passed to `getInstance`, using a volatile
 * field and double-checked locking; later arguments are ignored.
 */
package com.evdevo.managers

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Releases the creator once the instance exists.
                creator = null
                created
            }
        }
    }
}
