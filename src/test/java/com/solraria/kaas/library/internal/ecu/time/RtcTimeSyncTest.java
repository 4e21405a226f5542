/*
 * Runs RtcTimeSync.checkStatus against a hand-built box and a hand-built RtcSyncRepository, then
 * checks the result and what each side received. The box answers "time/st" with the status byte 1
 * and "time/seed" with the bytes of "seed". It records the content of any other request in posted.
 * The repository records each RtcSyncJsonRequest and returns whatever Single the test gave it. The
 * first test checks that the server request carries the key's shared device id and the NO_WRAP
 * Base64 of the seed, and that the time message reaches the box. The second checks that a
 * NetworkException becomes a result with nothing posted.
 */
package com.solraria.kaas.library.internal.ecu.time;

import android.os.Parcel;
import android.util.Base64;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.library.internal.ecu.Box;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.core.EcuMessagePrivate;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.RtcSyncRepository;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.core.repository.exception.NetworkException;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Single;

import static org.junit.Assert.assertEquals;

/**
 * A box whose clock needs setting sends its seed to the key server and gets the server's time message; a bad
 * connection to the server is a result (the box stays unsynchronised), not an error.
 */
@RunWith(RobolectricTestRunner.class)
public class RtcTimeSyncTest {

    /**
     * Content of each request the box got for a resource other than time/st and time/seed, as a
     * String; JUnit builds a new test instance per test method, so each test starts with an empty
     * list.
     */
    private final List<String> posted = new ArrayList<>();
    /**
     * Every request handed to getRtcSync, in call order; the assertions read only index 0.
     */
    private final List<RtcSyncJsonRequest> serverRequests = new ArrayList<>();

    @Test
    public void aBoxNeedingTheTimeGetsTheServersTimeMessage() {
        // blockingGet waits on the test thread until the Single completes, so the box and server
        // lists are complete before the assertions run.
        TimeSyncResult result = new RtcTimeSync(RuntimeEnvironment.getApplication(), server(Single.just(timeMessage())))
                .checkStatus(box(), key()).blockingGet();

        assertEquals(TimeSyncResult.DONE, result);
        assertEquals("box-1", serverRequests.get(0).getSharedDeviceId());
        // The seed bytes must reach the server as NO_WRAP Base64, so an encoding with line breaks
        // would not match.
        assertEquals(Base64.encodeToString("seed".getBytes(), Base64.NO_WRAP), serverRequests.get(0).getRtcRequestId());
        // The server's message holds "time message" Base64-encoded, while the box must receive the
        // plain text, so the message is posted decoded and exactly once.
        assertEquals(Arrays.asList("time message"), posted);
    }

    @Test
    public void aBadConnectionToTheServerIsReportedAsTheResult() {
        TimeSyncResult result = new RtcTimeSync(RuntimeEnvironment.getApplication(), server(Single.error(new NetworkException("unreachable"))))
                .checkStatus(box(), key()).blockingGet();

        assertEquals(TimeSyncResult.NEEDED_BUT_BAD_INTERNET_CONNECTION, result);
        // Status and seed requests are not recorded, so an empty list means no time message
        // reached the box.
        assertEquals(0, posted.size());
    }

    /** A box whose clock status is "needed" (1), with the seed "seed", that takes what it is sent. */
    private TransferService box() {
        return new Box() {
            @Override
            public Single<Response> send(Request request) {
                // Resources are matched by exact string equality, so "time/st" and "time/seed"
                // never catch each other.
                String resource = request.getUri().toString();
                if (resource.equals("time/st")) {
                    // A one-byte status of 1 is what marks the box's clock as needing a sync.
                    return Single.just(new Response(SegProtocolError.NO_ERROR, resource, new byte[]{1}));
                } else if (resource.equals("time/seed")) {
                    return Single.just(new Response(SegProtocolError.NO_ERROR, resource, "seed".getBytes()));
                }
                // Any other request counts as a post; new String decodes its content with the
                // platform's default charset.
                posted.add(new String(request.getContent()));
                // A post is acknowledged with NO_ERROR and no content.
                return Single.just(new Response(SegProtocolError.NO_ERROR, resource));
            }
        };
    }

    private RtcSyncRepository server(Single<RtcSyncPrivate> answer) {
        return new RtcSyncRepository() {
            @Override
            public Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest request) {
                // The request is recorded before the answer is returned, so it is captured in the
                // error case too.
                serverRequests.add(request);
                // The same Single is returned on every call; Single.just and Single.error deliver
                // their outcome again to each subscriber.
                return answer;
            }

            @Override
            public int describeContents() {
                // The Parcel methods exist only to satisfy the repository's type; neither test
                // parcels it.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        };
    }

    private static RtcSyncPrivate timeMessage() {
        EcuMessagePrivate message = new EcuMessagePrivate();
        // The message is stored as NO_WRAP Base64, the form the sync is expected to decode before
        // posting.
        message.setEncodedMessage(Base64.encodeToString("time message".getBytes(), Base64.NO_WRAP));
        return new RtcSyncPrivate(message);
    }

    private static VirtualKeyPrivate key() {
        VirtualKeyPrivate key = new VirtualKeyPrivate();
        // This id is what the first test expects to find in the server request.
        key.setSharedDeviceId("box-1");
        key.setSharedDeviceModuleType(ModuleType.RABBIT);
        return key;
    }
}
