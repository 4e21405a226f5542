package app.menu.ui

/**
 * Hands the menu list's clicks on: item clicks by their type, header and footer link clicks by
 * their link.
 */
class MenuClickListener(
    private val itemClickListener: (MenuItemType) -> Unit,
    private val linkClickListener: (LinkType) -> Unit
) {
    fun onMenuItemClicked(type: MenuItemType) = itemClickListener(type)

    fun onLinkClicked(link: LinkType) = linkClickListener(link)
}
