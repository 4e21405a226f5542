package via.driver.model.inbox;

/**
 * Base class for a inbox message item
 */

public  class InboxItem {
    /**
     * Protected so subclasses may read it; here only the constructor sets it.
     */
    protected String mTitle;

    public InboxItem(String title){
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
