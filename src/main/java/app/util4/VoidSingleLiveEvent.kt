package app.util4

/** [SingleLiveEvent] that carries no value, only the event itself. */
class VoidSingleLiveEvent : SingleLiveEvent<Void?>() {
    /**
     * setValue needs the main thread; use postNullValue from other threads.
     */
    fun setNullValue() {
        value = null
    }

    fun postNullValue() {
        postValue(null)
    }
}
