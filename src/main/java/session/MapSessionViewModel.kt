package session

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The map activity's session-scoped view model. The activity creates it with the application
 * through its own factory; it holds no state of its own yet.
 */
class MapSessionViewModel(application: Application) : AndroidViewModel(application)
