/*
 * Shows the in-app inbox filled from Leanplum. onCreate sends inbox statistics, records the inbox
 * time and builds items through loadMessages before setupViews hands that list to a new
 * InboxAdapter. While the fragment is started, inboxChangedCallback is registered with
 * AnalyticsTracker. Each inbox change rebuilds items, updates the empty state and gives the new
 * list to the adapter. The close icon refreshes tracker content and finishes the host activity.
 */
package via.driver.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import res.StringRes;

import com.leanplum.Leanplum;
import com.leanplum.LeanplumInbox;
import com.leanplum.LeanplumInboxMessage;
import com.leanplum.callbacks.InboxChangedCallback;

import app.ui.binding.BaseRideBinding;

import java.util.ArrayDeque;
import java.util.ArrayList;

import adapters.InboxAdapter;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.model.inbox.InboxHeaderItem;
import via.driver.model.inbox.InboxItem;
import via.driver.model.inbox.InboxMessageItem;

import app.common.AnalyticsTracker;
import app.common.EventParams;

public class AppInboxFragment extends BaseFragment<BaseRideBinding>
{
    private RecyclerView recyclerView;
    private InboxAdapter adapter;
    /**
     * Replaced with a new list on every loadMessages call, so the adapter has to be given the new
     * reference after a reload.
     */
    private ArrayList<InboxItem> items;

    private InboxChangedCallback inboxChangedCallback;

    ///region Leanplum Routines
    private LeanplumInbox getInbox()
    {
        return Leanplum.getInbox();
    }

    private void createInboxCallback()
    {
        // Created once in onCreate, so addInboxListener in onStart and removeInboxListener in
        // onStop always receive the same instance.
        inboxChangedCallback = new InboxChangedCallback()
        {
            @Override
            public void inboxChanged()
            {
                Timber.d("AppInboxFragment::InboxChangedEvent received.");
                loadMessages();
                updateEmptyState();

                AnalyticsTracker.getInstance().updateLastInboxTime();
                // loadMessages made a new list, and this call passes it to the adapter, which
                // otherwise keeps the old one.
                adapter.setItems(items);
            }
        };
    }
    ///endregion

    ///region Events handlers
    private void onCloseClicked(View usused)
    {
        closeInbox();
    }

    private void trackInboxStats()
    {
        boolean has_new_messages = AnalyticsTracker.getInstance().hasUnreadMessages();

        EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder();
        // The event carries the unread count, the total message count and the tracker's unread
        // flag, each converted to a string.
        paramsBuilder.putValue(getString(StringRes.x4), String.valueOf(getInbox().unreadCount()));
        paramsBuilder.putValue(getString(StringRes.u4), String.valueOf(getInbox().count()));
        paramsBuilder.putValue(getString(StringRes.g1), String.valueOf(has_new_messages));
        AnalyticsTracker.getInstance().sendEvent(StringRes.Q, paramsBuilder);
    }
    ///endregion

    ///region Helpers
    public static Fragment newInstance()
    {
        return new AppInboxFragment();
    }

    private void closeInbox()
    {
        AnalyticsTracker.getInstance().refreshContent();
        getActivity().finish();
    }

    /**
     * Empty is judged from Leanplum's allMessages, not from items. For example, 0 messages expands
     * the view, and 3 messages collapses it.
     */
    private void updateEmptyState()
    {
        // expand if the inbox is empty, otherwise collapse
        boolean expand = getInbox().allMessages().size() == 0;
        binding.setExpanded(expand);
    }
    ///endregion

    ///region BaseFragment
    @Override
    protected int getLayoutId()
    {
        return LayoutRes.n1;
    }

    @Override
    protected void setupViews()
    {
        super.setupViews();

        // binding already exists here, because BaseFragment inflates it before calling setupViews.
        updateEmptyState();
        recyclerView = binding.list;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // items is non-null here, because onCreate ran loadMessages before the view was created.
        adapter = new InboxAdapter(items);
        recyclerView.setAdapter(adapter);

        binding.secondaryIcon.setOnClickListener(view -> onCloseClicked(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        createInboxCallback();

        trackInboxStats();
        AnalyticsTracker.getInstance().updateLastInboxTime();

        // load messages from Leanplum
        loadMessages();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        AnalyticsTracker.getInstance().refreshContent();
        // Inbox changes are delivered only between onStart and onStop. Content is refreshed each
        // time the fragment starts.
        AnalyticsTracker.getInstance().addInboxListener(inboxChangedCallback);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        AnalyticsTracker.getInstance().removeInboxListener(inboxChangedCallback);
    }
    ///endregion

    public void loadMessages()
    {
        // Active messages and expired messages are collected in separate deques, so active ones
        // come first in the final list.
        ArrayDeque<InboxItem> triggered = new ArrayDeque<>();
        ArrayDeque<InboxItem> expired = new ArrayDeque<>();

        // get messages from Leanplum
        for (String messageID : getInbox().messagesIds())
        {
            LeanplumInboxMessage lpMessage = getInbox().messageForId(messageID);
            InboxMessageItem messageItem = new InboxMessageItem(lpMessage);

            if (messageItem.isActive())
            {
                // addFirst reverses the order from messagesIds within each group. For example,
                // active ids A, B, C end up as C, B, A.
                triggered.addFirst(messageItem);
            }
            else
            {
                expired.addFirst(messageItem);
            }
        }

        // adding header if expired messages exists
        if (expired.size() > 0)
        {
            String text = AppContext.getResources().getString(StringRes.Gd);
            InboxHeaderItem header = new InboxHeaderItem(text);
            // The header goes at the front of the expired group, and that group follows all active
            // items. For example, active A and expired X, Y give [A, header, Y, X]. No header is
            // added when no messages have expired.
            expired.addFirst(header);
        }

        items = new ArrayList<>();
        items.addAll(triggered);
        items.addAll(expired);
    }
}
