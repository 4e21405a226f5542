package via.driver.model.task

/**
 * The list of mappings of the server response codes to internal enum values.
 */
enum class TaskStatus {

    LIVE,

    COMPLETED,

    /**
     * Server code is the same as [CANCELLED].
     */
    NO_SHOW,

    /**
     * Server code is the same as [NO_SHOW].
     */
    CANCELLED,

    UNSUCCESSFUL;

    companion object {

        /**
         * The one-argument overloads treat the task as a pick-up.
         */
        @JvmStatic
        fun findByCode(serverCode: Int): TaskStatus? {
            return findByCode(false, serverCode)
        }

        @JvmStatic
        fun ordinal(status: TaskStatus): Int {
            return ordinal(false, status)
        }

        /**
         * Codes 2 and 3 depend on the side. On pick-up, 2 is NO_SHOW and 3 is CANCELLED; on
         * drop-off, 2 is CANCELLED and 3 is UNSUCCESSFUL. Unknown codes return null.
         */
        @JvmStatic
        fun findByCode(isDropOff: Boolean, serverCode: Int): TaskStatus? {
            when (serverCode) {
                0 -> return LIVE
                1 -> return COMPLETED
                2 -> return if (isDropOff) CANCELLED else NO_SHOW
                3 -> return if (isDropOff) UNSUCCESSFUL else CANCELLED
                else -> return null
            }
        }

        /**
         * This reverses findByCode, but not fully: NO_SHOW on drop-off gives 2, which reads back
         * as CANCELLED, and UNSUCCESSFUL on pick-up gives -1.
         */
        @JvmStatic
        fun ordinal(isDropOff: Boolean, status: TaskStatus): Int {
            return when (status) {
                LIVE -> 0
                COMPLETED -> 1
                NO_SHOW -> 2
                UNSUCCESSFUL -> if (isDropOff) 3 else -1
                CANCELLED -> if (isDropOff) 2 else 3
            }
        }
    }
}
