package nestedscroll

import ui.ViewEventListener

/**
 * Wraps both arguments in a NestedScrollModifierElement, exposed as a ViewEventListener.
 */
fun create(connection: NestedScrollConnection, dispatcher: NestedScrollDispatcher): ViewEventListener =
    NestedScrollModifierElement(connection, dispatcher)
