/*
 * Reacts to drawer open and close events for the map fragment. When the menu drawer opens it
 * unlocks that edge and tells the menu view model; on any close it first runs the fragment's
 * pending menu action, then, for the menu drawer only, locks it closed and reports the close.
 */
package via.driver.v2.map

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.res.ResourceIds

class MenuDrawerListener internal constructor(
    private val layout: DrawerLayout,
    private val fragment: BaseMapFragment<*>
) : DrawerLayout.DrawerListener {

    override fun onDrawerOpened(drawerView: View) {
        val view: View = drawerView
        if (view.id == ResourceIds.menuDrawer) {
            // Lock mode 0 is DrawerLayout's unlocked mode, letting the user swipe the open menu
            // shut.
            layout.setDrawerLockMode(0, BaseMapFragment.DrawerEdge.MENU.gravity)
            fragment.menuViewModel.onMenuOpened()
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerClosed(drawerView: View) {
        // Runs before the id check, so the pending menu action is handled when any drawer closes.
        BaseMapFragment.handlePendingMenuActionOf(fragment)
        val view: View = drawerView
        if (view.id == ResourceIds.menuDrawer) {
            // Lock mode 1 keeps the menu locked closed until the drawer is opened again.
            layout.setDrawerLockMode(1, BaseMapFragment.DrawerEdge.MENU.gravity)
            fragment.menuViewModel.onMenuClosed()
        }
    }

    override fun onDrawerStateChanged(newState: Int) {
    }
}
