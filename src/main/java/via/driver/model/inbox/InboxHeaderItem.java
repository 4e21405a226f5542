/*
 * Inbox entry that carries only a title and is used as a section header.
 */
package via.driver.model.inbox;

public class InboxHeaderItem extends InboxItem {
    public InboxHeaderItem(String title) {
        super(title);
    }
}
