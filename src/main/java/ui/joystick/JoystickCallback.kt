package ui.joystick

/**
 * Told what the driver does with the fake-location joystick: a press, each move with its heading
 * in degrees and its smoothed intensity, and the release.
 */
interface JoystickCallback {
    fun onJoystickPressed()

    fun onJoystickMoved(heading: Float, smoothedIntensity: Float)

    fun onJoystickReleased()
}
