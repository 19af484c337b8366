/*
 * Single callback for both the successful and the 412 replies from ApiRequest.
 */
package com.valdero.vtcdrivertransport.restapi;

public interface ApiResponseInterface {
    void getApiResponse(ApiResponseManager<?> apiResponseManager);
}
