/*
 * Runs EcuMessageSync against an in-memory message repository and a fake box built on Box. The box
 * answers a read of se/msg_id with its last message id and records the content of every other
 * request as text in posted. That shared list shows which messages were sent and in what order,
 * while isSuccessful shows how the box's answers were judged. Each message holds the Base64 of
 * "message N", so the decoded bytes compare as strings.
 */
package com.solraria.kaas.library.internal.ecu;

import android.os.Parcel;
import android.util.Base64;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.EcuMessageRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The key server's stored messages reach the vehicle box: only those newer than the box's last message id,
 * in ascending serial order, each as its decoded bytes; a message the box refuses makes the sync unsuccessful.
 */
@RunWith(RobolectricTestRunner.class)
public class EcuMessageSyncTest {

    /**
     * Filled by the fake box as messages are sent; a new list for each test instance.
     */
    private final List<String> posted = new ArrayList<>();

    @Test
    public void onlyMessagesNewerThanTheBoxsAreSentInSerialOrder() {
        // Serials 5, 9 and 8 out of order; with the box at 7 only 8 and 9 are sent, in ascending
        // order.
        EcuMessageSync sync = new EcuMessageSync(repository(message(5), message(9), message(8)));

        boolean successful = sync.syncEcuMessages(box(7, SegProtocolError.NO_ERROR), key()).blockingGet().isSuccessful();

        assertTrue(successful);
        assertEquals(Arrays.asList("message 8", "message 9"), posted);
    }

    @Test
    public void aMessageTheBoxRefusesMakesTheSyncUnsuccessful() {
        EcuMessageSync sync = new EcuMessageSync(repository(message(3)));

        // Box at 0 answering NOT_ALLOWED: message 3 is still sent, but the sync reports failure.
        assertFalse(sync.syncEcuMessages(box(0, SegProtocolError.NOT_ALLOWED), key()).blockingGet().isSuccessful());
        assertEquals(Arrays.asList("message 3"), posted);
    }

    /** A box whose last message id is lastId and that answers each message it is sent with the given code. */
    private TransferService box(int lastId, SegProtocolError answer) {
        return new Box() {
            @Override
            public Single<Response> send(Request request) {
                String resource = request.getUri().toString();
                if (resource.equals("se/msg_id")) {
                    // Four bytes with lastId in the last one, so lastId must fit in a byte; 7
                    // gives {0, 0, 0, 7}, read as 7 when the bytes are taken big-endian, as the
                    // ordering test expects.
                    return Single.just(new Response(SegProtocolError.NO_ERROR, resource, new byte[]{0, 0, 0, (byte) lastId}));
                }
                // Any other resource is a message write whose content is the decoded text, hence
                // "message N".
                posted.add(new String(request.getContent()));
                return Single.just(new Response(answer, resource));
            }
        };
    }

    private static EcuMessagePrivate message(long serial) {
        EcuMessagePrivate message = new EcuMessagePrivate();
        message.setSharedDeviceId("box-1");
        message.setSerialNumber(serial);
        // NO_WRAP keeps line breaks out of the Base64 text the sync decodes.
        message.setEncodedMessage(Base64.encodeToString(("message " + serial).getBytes(), Base64.NO_WRAP));
        return message;
    }

    private static VirtualKeyPrivate key() {
        VirtualKeyPrivate key = new VirtualKeyPrivate();
        // Only the shared device id is set, matching the messages' box-1.
        key.setSharedDeviceId("box-1");
        return key;
    }

    private static EcuMessageRepository repository(EcuMessagePrivate... messages) {
        // Every lookup returns the same given messages whatever ids are asked for; evictAll and
        // the Parcelable methods do nothing.
        return new EcuMessageRepository() {
            @Override
            public Flowable<List<EcuMessagePrivate>> getEcuMessages(String appInstanceId) {
                // A new ArrayList on each call, so changing the list leaves the varargs array
                // untouched.
                return Flowable.just(new ArrayList<>(Arrays.asList(messages)));
            }

            @Override
            public Flowable<List<EcuMessagePrivate>> getEcuMessages() {
                return getEcuMessages("box-1");
            }

            @Override
            public Single<List<EcuMessagePrivate>> getEcuMessages(List<String> ecuIds) {
                return getEcuMessages("box-1").firstOrError();
            }

            @Override
            public void evictAll() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        };
    }
}
