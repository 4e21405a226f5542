/*
 * Checks how InspectionUrlsMapper turns the server's list of pre-signed upload URLs into
 * PreSignedUrls: a map from the wheel named in each object key to that URL and its form fields as
 * request bodies. parse wraps URL objects in a SUCCESS response, and text reads a body back as
 * UTF-8 so field values can be compared.
 */
package app.rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import json.GsonProvider;
import okhttp3.RequestBody;
import okio.Buffer;
import org.junit.Test;

import via.driver.v2.network.rental.InspectionUrlsResponse;

/** The server's pre-signed upload URLs of an inspection, turned into the form fields of each wheel's photo upload. */
public class InspectionUrlsMapperTest {

    private final InspectionUrlsMapper mapper = new InspectionUrlsMapper();

    private static InspectionUrlsResponse parse(String urls) {
        return GsonProvider.getGson().fromJson("{\"status\":\"SUCCESS\",\"urls\":[" + urls + "]}", InspectionUrlsResponse.class);
    }

    private static String text(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void eachUrlIsKeyedByTheFirstWheelItsKeyNamesAndCarriesTheLegacySignature() throws IOException {
        PreSignedUrls result = mapper.mapToUploadData(parse(
                "{\"url\":\"https://s3/a\",\"awsData\":{\"key\":\"r/front_left.jpg\",\"x-amz-security-token\":\"tok\","
                        + "\"policy\":\"pol\",\"AWSAccessKeyId\":\"AK\",\"signature\":\"sig\",\"x-amz-signature\":\"xs\"}},"
                        + "{\"url\":\"https://s3/b\",\"awsData\":{\"key\":\"r/rear.jpg\",\"x-amz-security-token\":\"tok2\"}}"));

        // Keys come out in the response's order: r/front_left.jpg gives front_left and r/rear.jpg
        // gives rear.
        assertEquals(Arrays.asList("front_left", "rear"), Arrays.asList(result.getUrls().keySet().toArray()));
        PreSignedUrlData front = result.getUrls().get("front_left");
        assertEquals("https://s3/a", front.getUrl());
        // With AWSAccessKeyId and signature present, x-amz-signature is left out; rear, which has
        // only key and token, keeps just those two.
        assertEquals(new HashSet<>(Arrays.asList("key", "x-amz-security-token", "policy", "AWSAccessKeyId", "signature")),
                front.getParams().keySet());
        assertEquals("r/front_left.jpg", text(front.getParams().get("key")));
        assertEquals("sig", text(front.getParams().get("signature")));
        assertEquals(new HashSet<>(Arrays.asList("key", "x-amz-security-token")),
                result.getUrls().get("rear").getParams().keySet());
    }

    @Test
    public void withoutTheLegacySignatureTheAmzFieldsGoAndAnEmptyPolicyStaysOut() throws IOException {
        PreSignedUrls result = mapper.mapToUploadData(parse(
                "{\"url\":\"https://s3/c\",\"awsData\":{\"key\":\"r/front_right.jpg\",\"x-amz-security-token\":\"t\","
                        + "\"policy\":\"\",\"signature\":\"sig\",\"x-amz-signature\":\"xs\",\"x-amz-algorithm\":\"AWS4\","
                        + "\"x-amz-credential\":\"cred\",\"x-amz-date\":\"20260101\"}}"));

        // This object has signature but no AWSAccessKeyId: signature and the empty policy are
        // dropped, and all four x-amz fields are kept.
        PreSignedUrlData data = result.getUrls().get("front_right");
        assertEquals(new HashSet<>(Arrays.asList("key", "x-amz-security-token", "x-amz-signature",
                "x-amz-algorithm", "x-amz-credential", "x-amz-date")), data.getParams().keySet());
        assertEquals("cred", text(data.getParams().get("x-amz-credential")));
    }

    @Test
    public void urlsWithoutAWheelShareTheEmptyKeyAndNoUrlsGiveNothing() {
        PreSignedUrls result = mapper.mapToUploadData(parse(
                "{\"url\":\"https://s3/1\",\"awsData\":{\"key\":\"r/dash.jpg\",\"x-amz-security-token\":\"t\"}},"
                        + "{\"url\":\"https://s3/2\",\"awsData\":{\"key\":\"r/seat.jpg\",\"x-amz-security-token\":\"t\"}}"));

        // Neither dash nor seat names a wheel, so both land on the empty key and the later URL
        // replaces the earlier one.
        assertEquals(1, result.getUrls().size());
        assertEquals("https://s3/2", result.getUrls().get("").getUrl());
        // A response with no urls field maps to an empty map rather than failing.
        assertTrue(mapper.mapToUploadData(GsonProvider.getGson().fromJson("{\"status\":\"SUCCESS\"}",
                InspectionUrlsResponse.class)).getUrls().isEmpty());
    }
}
