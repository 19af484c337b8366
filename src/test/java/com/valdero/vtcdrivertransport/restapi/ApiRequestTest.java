/*
 * Sends two requests through ApiRequest, each callback storing its reply in one shared field that
 * waitUntil polls; the test then checks the type the request was sent with, the code and the class
 * of the body.
 */
package com.valdero.vtcdrivertransport.restapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;

import org.junit.Test;

/** A request through ApiInitialize reaches the listener with the parsed body, or an ApiError on 412. */
public class ApiRequestTest extends AppTest {
    private ApiResponseManager<?> reply;

    @Test
    public void bodyOn200AndApiErrorOn412() throws Exception {
        Activity activity = open(Activity.class, null);
        new ApiRequest<>(activity, ApiInitialize.initializes().SyncAPiReg("1", "Android", "driver"),
                106, false, r -> reply = r);
        waitUntil(() -> reply != null);
        assertEquals(106, reply.getType());
        assertEquals("200", reply.getCode());
        SyncAPiResponse sync = (SyncAPiResponse) reply.getResponse();
        assertFalse(sync.data.method.isEmpty());

        // Reset so the second waitUntil waits for the new reply instead of passing at once on the
        // old one.
        reply = null;
        new ApiRequest<>(activity, ApiInitialize.initializes().SetDefaultDeliveryMethod("Bearer nobody", "0", "0", "en", "1", "Android", "driver", "1"),
                149, false, r -> reply = r);
        waitUntil(() -> reply != null);
        // On 412 the body is an ApiError, not the typed response, so the cast below depends on
        // this code.
        assertEquals("412", reply.getCode());
        assertTrue(((ApiError) reply.getResponse()).message.error.length() > 0);
    }
}
